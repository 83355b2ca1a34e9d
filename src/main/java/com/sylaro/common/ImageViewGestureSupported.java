/*
 * Shows a zoomable, draggable map image and draws a numbered circle badge over each region whose
 * status is positive. Region points are fractions of the image's width and height, mapped to the
 * screen through the view's image matrix. The inner touch listener edits a working matrix rebuilt
 * from a snapshot taken at finger down and applies it after every event. It turns a short tap into
 * a region lookup that is reported to OnStationClickListener. Each measure pass refits the image
 * and resets the scale limits, and the attached pager may scroll only while the image sits at its
 * minimum scale.
 */
package com.sylaro.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.FloatMath;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.sylaro.R;
import com.sylaro.listener.Region;
import com.sylaro.listener.RegionRegistry;

import java.util.List;

public class ImageViewGestureSupported extends ImageView {
	private int imageIntrinsicWidth;
	private int imageIntrinsicHeight;
	private int viewWidth;
	private int viewHeight;
	/**
	 * Decoded once and shared by every instance; the half sizes centre the badge on a region
	 * point.
	 */
	private static Bitmap circleBitmap = null;
	private static int circleHalfWidth = 0;
	private static int circleHalfHeight = 0;
	private OnStationClickListener stationClickListener;
	private Region selectedStation = null;
	private ScrollableViewPager pagerScrollController;
	private List<Region> stations;
	private GestureTouchListener touchListener;
	private float minScale = 1f;
	private float maxScale = 5f;
	/**
	 * Decides whether fitImage starts at the width-fit scale or the height-fit scale, so it must
	 * be set before the view is measured.
	 */
	private boolean scaleXForInitialized = false;

	public void setOnSubwayStationClickListener(
			OnStationClickListener onStationClickListener) {
		this.stationClickListener = onStationClickListener;
	}

	public void setScaleXForInitialized(boolean flag) {
		this.scaleXForInitialized = flag;
	}

	@Override
	public void setImageResource(int resId) {
		super.setImageResource(resId);
	}

	public void setViewPagerImproved(ScrollableViewPager scroll) {
		this.pagerScrollController = scroll;
	}

	public interface OnStationClickListener {

		public void onClick(Region region);

	}
	@Override
	public void setImageURI(Uri uri) {

		super.setImageURI(uri);

	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		viewWidth = MeasureSpec.getSize(widthMeasureSpec);
		viewHeight = MeasureSpec.getSize(heightMeasureSpec);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		long t = System.currentTimeMillis();

		// Refitting on every measure replaces any zoom or drag with the fitted matrix.
		updateFit();
	}

	private void updateFit() {
		if (getDrawable() != null) {
			fitImage(getDrawable().getIntrinsicWidth(), getDrawable()
					.getIntrinsicHeight());
		}
	}

	public ImageViewGestureSupported(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);

	}

	public ImageViewGestureSupported(Context context) {
		super(context);
		initView(context);
	}

	Paint textPaint = new Paint();
	Rect bounds = new Rect();
	private float density = 1f;

	private void initView(Context context) {
		if (circleBitmap == null) {
			circleBitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.circle);
			circleHalfWidth = circleBitmap.getWidth() / 2;
			circleHalfHeight = circleBitmap.getHeight() / 2;

		}
		// The context must be an Activity, because the cast is needed to read display metrics;
		// with density 2, for example, the badge text is 22 pixels.
		DisplayMetrics metrics = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay()
				.getMetrics(metrics);
		density = metrics.density;

		textPaint.setColor(Color.WHITE);
		textPaint.setTypeface(Typeface.DEFAULT_BOLD);
		textPaint.setTextSize(11 * density);
		textPaint.setAntiAlias(true);

		setScaleType(ScaleType.MATRIX);
		touchListener = new GestureTouchListener();
		setOnTouchListener(touchListener);

		setLongClickable(true);
		stations = RegionRegistry.getRegions();

	}

	/**
	 * Handles one gesture at a time: one finger drags and a second finger switches to pinch zoom.
	 * A release counts as a tap only when no second finger touched and neither axis moved 20
	 * pixels.
	 */
	private class GestureTouchListener implements OnTouchListener {

		private static final int MODE_NONE = 0;
		private static final int MODE_DRAG = 1;
		private static final int MODE_ZOOM = 2;

		/**
		 * Each move rebuilds matrix from savedMatrix, so offsets are measured from the gesture
		 * start rather than added up event by event.
		 */
		private Matrix matrix = new Matrix();
		private Matrix savedMatrix = new Matrix();

		/**
		 * clickPending records that a second finger came down, and moved that the finger travelled
		 * 20 pixels or more; either one suppresses the tap on release.
		 */
		private boolean clickPending = false;
		private boolean moved = false;
		private int mode = MODE_NONE;

		// drag
		private PointF startPoint = new PointF();

		// zoom
		private PointF midPoint = new PointF();
		private float oldDist = 1f;

		private long lastTouchTime = 0l;
		private long lastClickTime = 0l;

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction() & MotionEvent.ACTION_MASK) {

			// first finger down => pending click
			case MotionEvent.ACTION_DOWN:

				matrix.set(ImageViewGestureSupported.this.getImageMatrix());
				savedMatrix.set(matrix);
				startPoint.set(event.getX(), event.getY());
				mode = MODE_DRAG;
				break;

			// first finger up => resolve the pending click
			case MotionEvent.ACTION_UP:

				if (clickPending == false && moved == false) {
					checkClick(event);

					matrix.set(ImageViewGestureSupported.this.getImageMatrix());
					savedMatrix.set(matrix);

				}
				clickPending = false;
				moved = false;
				mode = MODE_NONE;
				break;

			case MotionEvent.ACTION_POINTER_UP: // Secondary pointer up
				mode = MODE_NONE;

				break;

			// second finger down => cancel click and drag
			case MotionEvent.ACTION_POINTER_DOWN:
				Log.v("clickCheck", "ACTION_POINTER_DOWN");
				clickPending = true;
				oldDist = spacing(event);
				// Fingers 10 pixels apart or less give no stable ratio, so the listener stays in
				// drag mode.
				if (oldDist > 10f) {
					savedMatrix.set(matrix);
					midPoint(midPoint, event);
					mode = MODE_ZOOM;
				}
				break;
			case MotionEvent.ACTION_MOVE:

				if (mode == MODE_DRAG) {

					matrix.set(savedMatrix);
					float[] matrixValues = new float[9];
					matrix.getValues(matrixValues);
					float cTransX = matrixValues[Matrix.MTRANS_X];
					float cTransY = matrixValues[Matrix.MTRANS_Y];
					float cSxX = matrixValues[Matrix.MSCALE_X];
					float cSxY = matrixValues[Matrix.MSCALE_Y];
					float transX = event.getX() - startPoint.x;
					if (Math.abs(transX) >= 20) {
						Log.v("clickCheck", "transX 20");
						moved = true;
					}
					// The clamp keeps the left edge at or left of 0 and the right edge at or right
					// of the view edge. Example: scaled width 2160, view 1080, translateX -500. A
					// drag of +600 is cut to +500, so the left edge lands at 0. A drag of -700 is
					// cut to -580, so the right edge lands at 1080.
					if (cTransX + transX - 0 > 0) {
						transX = 0 - cTransX;
					} else if ((cTransX + transX + (cSxX * imageIntrinsicWidth)) < (viewWidth - 0)) {
						transX = (viewWidth - 0 - (cSxX * imageIntrinsicWidth) - cTransX);
					}
					float transY = 0f;
					transY = event.getY() - startPoint.y;
					if (Math.abs(transY) >= 20) {
						Log.v("clickCheck", "transY 20");
						moved = true;
					}

					// When the scaled image is shorter than the view, vertical dragging is
					// disabled; otherwise the top and bottom edges are clamped the same way.
					if (cSxY < viewHeight * 1f / imageIntrinsicHeight) {

						transY = 0f;
					} else if (cTransY + transY - 0 > 0) {
						transY = 0 - cTransY;
					} else if ((cTransY + transY + (cSxY * imageIntrinsicHeight)) < (viewHeight - 0)) {
						transY = (viewHeight - 0 - (cSxY * imageIntrinsicHeight) - cTransY);
					}

					matrix.postTranslate(transX, transY);

				}
				// scaling mode, zoom
				else if (mode == MODE_ZOOM) {

					float newDist = spacing(event);

					if (newDist > 10f) {
						matrix.set(savedMatrix);
						// The pinch ratio multiplies the scale held when the second finger came
						// down. Example: fingers going from 200 to 300 pixels apart at scale 0.54
						// ask for 0.81, which is then held between minScale and maxScale.
						float newScale = newDist / oldDist;
						// check scale range

						float[] matrixValuse = new float[9];
						matrix.getValues(matrixValuse);
						float currentScale = matrixValuse[Matrix.MSCALE_X];
						newScale *= currentScale;

						if (newScale > maxScale) {
							newScale = maxScale;
						}

						else if (newScale < minScale) {
							newScale = minScale;
						}

						// The matrix is rebuilt from scratch, centred and scaled about the view
						// centre, so any drag offset is dropped while zooming.
						matrix.reset();

						matrix.postTranslate((viewWidth - imageIntrinsicWidth) / 2,
								(viewHeight - imageIntrinsicHeight) / 2);

						matrix.postScale(newScale, newScale, viewWidth / 2, viewHeight / 2);
					}

				}

				break;
			}

			setImageMatrix(matrix);
			if (pagerScrollController != null) {

				float[] matr = new float[9];
				matrix.getValues(matr);
				// The comparison is exact float equality on the horizontal scale; for example, a
				// pinch clamped to minScale lets the pager scroll again.
				if (minScale == matr[0]) {
					pagerScrollController.setScrollable(true);
				}
				else {
					pagerScrollController.setScrollable(false);
				}

			}

			return true;
		}

		public void zoomIn() {
			matrix.set(ImageViewGestureSupported.this.getImageMatrix());
			float[] matrixValues = new float[9];
			matrix.getValues(matrixValues);
			float cSxX = matrixValues[Matrix.MSCALE_X];
			float zoomOutScale = 1.3f;
			// Button zoom steps are all or nothing: a step that would pass the limit is skipped,
			// not clamped.
			if ((cSxX * zoomOutScale) <= maxScale) {

				matrix.postScale(zoomOutScale, zoomOutScale, viewWidth / 2, viewHeight / 2);
				setImageMatrix(matrix);
				savedMatrix.set(matrix);
				ImageViewGestureSupported.this.postInvalidate();

			}
		}

		public void zoomOut() {
			matrix.set(ImageViewGestureSupported.this.getImageMatrix());

			float[] matrixValues = new float[9];
			matrix.getValues(matrixValues);
			float cSxX = matrixValues[Matrix.MSCALE_X];
			float zoomOutScale = 0.7f;
			// Example: at scale 0.6 with minScale 0.54, 0.6 × 0.7 = 0.42 falls below the limit, so
			// nothing changes.
			if (cSxX * zoomOutScale >= minScale) {

				matrix.postScale(zoomOutScale, zoomOutScale, viewWidth / 2, viewHeight / 2);
				setImageMatrix(matrix);
				savedMatrix.set(matrix);
				ImageViewGestureSupported.this.postInvalidate();
			}

		}

		// distance between the first two fingers
		private float spacing(MotionEvent event) {
			float x = event.getX(0) - event.getX(1);
			float y = event.getY(0) - event.getY(1);
			return FloatMath.sqrt(x * x + y * y);
		}

		// get center of the two fingers
		private void midPoint(PointF point, MotionEvent event) {
			float x = event.getX(0) + event.getX(1);
			float y = event.getY(0) + event.getY(1);
			point.set(x / 2, y / 2);
		}

		private float distance(float x1, float y1, float x2, float y2) {
			float x = x1 - x2;
			float y = y1 - y2;
			return FloatMath.sqrt(x * x + y * y);
		}

		/**
		 * Returns the first region in registry order whose left-top or right-bottom point lies
		 * closer than twice the radius to the point; every value here is an image fraction.
		 */
		private Region findStationAt(float x, float y, float radius) {
			List<Region> regions = RegionRegistry.getRegions();
			Region result = null;
			for (Region reg : regions) {
				if ((radius * 2 > distance(reg.getLeft(), reg.getTop(), x, y))
						|| radius * 2 > distance(reg.getRight(), reg.getBottom(), x, y)) {
					result = reg;
					break;

				}

			}
			return result;
		}

		private void checkClick(MotionEvent event) {

			long startTime = System.currentTimeMillis();
			Log.v("clickCheck", "clickCheck");
			float[] matrixValues = new float[9];
			matrix.set(savedMatrix);
			matrix.getValues(matrixValues);
			float cTransX = matrixValues[Matrix.MTRANS_X];
			float cTransY = matrixValues[Matrix.MTRANS_Y];
			float cSxX = matrixValues[Matrix.MSCALE_X];
			float cSxY = matrixValues[Matrix.MSCALE_Y];
			// Converts the touch into image fractions using the matrix saved at finger down.
			// Example: x 500, translateX -580, scale 1.08 and width 2000 give 1080 / 2160 = 0.5.
			float imageX = (event.getX() - cTransX) / (cSxX * imageIntrinsicWidth);
			float imageY = (event.getY() - cTransY) / (cSxY * imageIntrinsicHeight);

			// Dividing by the scale keeps the hit area the same size on screen, so in image terms
			// it narrows as the user zooms in.
			selectedStation = findStationAt(imageX, imageY, 0.0152f / cSxX);

			if (selectedStation != null) {
				ImageViewGestureSupported.this.postInvalidate();
				if (stationClickListener != null) {
					stationClickListener.onClick(selectedStation);
				}
			}

			long endMadCheckPaid = System.currentTimeMillis();
			Log.v("clickCheck", "clickCheck : " + (endMadCheckPaid - startTime));

		}

	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int i = 0;
		for (i = 0; i < stations.size(); i++) {

			Region st = stations.get(i);
			// Only regions with a positive status get a badge; a status of 1000 or more, such as
			// 1250, shows as 1K+.
			if (st.getStatus() > 0) {

				float[] matrixValues = new float[9];
				getImageMatrix().getValues(matrixValues);

				float cTransX = matrixValues[Matrix.MTRANS_X];
				float cTransY = matrixValues[Matrix.MTRANS_Y];
				float cSxX = matrixValues[Matrix.MSCALE_X];
				float cSxY = matrixValues[Matrix.MSCALE_Y];

				String status = "";
				if (st.getStatus() < 1000) {
					status = "" + st.getStatus();
				}
				else {
					status = "1K+";
				}

				// Maps the region's left-top fraction to the screen. Example: left 0.5, scale
				// 1.08, width 2000 and translateX -580 give 500, and the bitmap is then shifted by
				// half its width so it is centred there.
				canvas.drawBitmap(circleBitmap, st.getLeft() * (cSxX * imageIntrinsicWidth) + cTransX
						- circleHalfWidth, st.getTop() * (cSxY * imageIntrinsicHeight) + cTransY
						- circleHalfHeight, null);
				String text = status;
				textPaint.getTextBounds(text, 0, text.length(), bounds);
				int tw = bounds.width() / 2;
				int th = bounds.height() / 2;

				canvas.drawText(text, st.getLeft() * (cSxX * imageIntrinsicWidth) + cTransX - tw,
						st.getTop() * (cSxY * imageIntrinsicHeight) + cTransY + th, textPaint);

			}
		}

	}

	/**
	 * Records the intrinsic size, centres the image and scales it about the view centre; minScale
	 * fits the whole image and maxScale is three times the larger fit. Example: a 1080×1920 view
	 * and a 2000×1000 image give scaleX 0.54 and scaleY 1.92, so minScale is 0.54 and maxScale is
	 * 5.76.
	 */
	private void fitImage(int imageWidth, int imageHeight) {
		imageIntrinsicWidth = imageWidth;
		imageIntrinsicHeight = imageHeight;
		Matrix matrix = new Matrix();
		matrix.postTranslate((viewWidth - imageWidth) / 2, (viewHeight - imageHeight) / 2);
		float scaleX = viewWidth * 1f / imageWidth;
		float scaleY = viewHeight * 1f / imageHeight;

		minScale = scaleX > scaleY ? scaleY : scaleX;
		maxScale = (scaleX > scaleY ? scaleX : scaleY) * 3;

		// With the numbers above, true starts at 0.54 and false starts at 1.92.
		if (scaleXForInitialized == true) {
			matrix.postScale(scaleX, scaleX, viewWidth / 2, viewHeight / 2);
		}
		else {
			matrix.postScale(scaleY, scaleY, viewWidth / 2, viewHeight / 2);
		}

		setImageMatrix(matrix);

	}

	public void zoomIn() {
		touchListener.zoomIn();
	}

	public void zoomOut() {
		touchListener.zoomOut();
	}

}

/*
 * Keeps one Matrix that maps the drawable onto the view. fit() resets it to show the whole picture
 * centred whenever the drawable or the view size changes. The gesture listeners set up in init()
 * then scale the matrix around a focus point or move it with the finger. Each scale or drag ends
 * in keepInside(), which maps the drawable's bounds through the matrix and shifts them so the
 * picture stays over the view. zoom tracks the scale relative to the fitted size, between 1 and
 * maxZoom.
 */
package com.sylaro.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView that fits its picture, zooms it with two fingers (up to the max zoom) or a double tap,
 * and lets a zoomed picture be dragged. A single tap counts as a click.
 */
public class TouchImageView extends ImageView {

	private final Matrix matrix = new Matrix();
	private final RectF bounds = new RectF();
	private float maxZoom = 3f;
	/**
	 * Scale relative to the fitted picture, where 1 means fitted; dragging and the double-tap
	 * choice both test whether it is above 1.
	 */
	private float zoom = 1f;
	private ScaleGestureDetector scaleDetector;
	private GestureDetector gestureDetector;

	public TouchImageView(Context context) {
		super(context);
		init(context);
	}

	public TouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setScaleType(ScaleType.MATRIX);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
				return true;
			}
		});
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// Claiming the down event keeps the detector receiving the rest of the gesture,
				// which taps, double taps and scrolls all need.
				return true;
			}

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				// Runs only once a double tap is ruled out, so a double tap never also clicks.
				return performClick();
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				if (zoom > 1f) {
					fit();
				} else {
					zoomBy(Math.min(2f, maxZoom), e.getX(), e.getY());
				}
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
				if (zoom > 1f) {
					// dx and dy are the distance scrolled since the last event, opposite to the
					// finger's motion, hence the negation.
					matrix.postTranslate(-dx, -dy);
					keepInside();
				}
				return true;
			}
		});
	}

	/** Largest zoom allowed, as a multiple of the fitted size. */
	public void setMaxZoom(float max) {
		this.maxZoom = max;
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		fit();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		fit();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Both detectors see every event; returning true keeps the rest of each gesture coming to
		// this view.
		scaleDetector.onTouchEvent(event);
		gestureDetector.onTouchEvent(event);
		return true;
	}

	/** Shows the whole picture centred, at zoom 1. */
	private void fit() {
		Drawable d = getDrawable();
		// zoom resets even when no matrix can be computed yet (no drawable, no size or no
		// intrinsic size).
		zoom = 1f;
		if (d == null || getWidth() == 0 || getHeight() == 0 || d.getIntrinsicWidth() <= 0
				|| d.getIntrinsicHeight() <= 0) {
			return;
		}
		matrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
				new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
		setImageMatrix(matrix);
	}

	private void zoomBy(float factor, float focusX, float focusY) {
		// Clamps the resulting zoom, then recomputes the factor actually applied: at zoom 2 with
		// factor 2 and maxZoom 3, target is 3 and the matrix scales by 1.5.
		float target = Math.max(1f, Math.min(zoom * factor, maxZoom));
		factor = target / zoom;
		zoom = target;
		matrix.postScale(factor, factor, focusX, focusY);
		keepInside();
	}

	/** Keeps the picture over the view: no gap on a side the picture is larger than. */
	private void keepInside() {
		Drawable d = getDrawable();
		if (d == null) {
			return;
		}
		bounds.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		matrix.mapRect(bounds);
		float dx = shift(bounds.left, bounds.right, getWidth());
		float dy = shift(bounds.top, bounds.bottom, getHeight());
		matrix.postTranslate(dx, dy);
		setImageMatrix(matrix);
	}

	private static float shift(float start, float end, float size) {
		if (end - start <= size) {
			// No larger than the view on this axis, so centre it: size 1000, start 100, end 700
			// gives (1000 - 600) / 2 - 100 = 100, moving the start to 200.
			return (size - (end - start)) / 2 - start;
		}
		// Larger than the view: an edge that left a gap is pulled back to the view's edge, the
		// start edge checked first.
		if (start > 0) {
			return -start;
		}
		if (end < size) {
			return size - end;
		}
		return 0;
	}
}

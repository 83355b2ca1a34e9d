/*
 * Frames a subclass-built view in a RelativeLayout and turns a vertical drag into a zoom gesture.
 * onInterceptTouchEvent watches drags and, once one passes the touch slop vertically while
 * canPullDown or canPullUp allows it, sets pullingZoom and takes the gesture from the child.
 * onTouchEvent then records each move and calls updateZoom, which converts the travel since the
 * down point into a zoomBy or onPullUp call; on release it calls smoothScrollToDefault or
 * onPullUpRelease and tells the PullZoomListener. Subclasses supply the root view, the zoom and
 * header handling and the pull checks.
 */
package com.sylaro.widget.pulltozoomview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

import com.sylaro.R;
import com.sylaro.common.MainApplication;
import com.sylaro.util.AppLogger;

public abstract class PullToZoomBase<T extends View> extends RelativeLayout
		implements PullToZoomable<T> {

	private static final float ZOOM_FACTOR = 2.0F;
	
	AppLogger logger = AppLogger.getLogger();

	private boolean zoomEnabled = true;
	private boolean parallaxEnabled = true;
	private boolean pulling = false;
	private boolean headerHidden = false;

	private int touchSlop;
	/**
	 * The down coordinates are the origin for the zoom distance; the last coordinates are the
	 * reference for slop checks and later track the latest move.
	 */
	private float downX;
	private float lastX;
	private float downY;
	private float lastY;
	private float deltaY;
	private boolean dragging = false;
	private boolean pullingZoom = false;
	private boolean pullingUp = false;
	private PullZoomListener pullZoomListener;

	protected int screenWidth;
	protected int screenHeight;

	protected T rootView;
	protected View zoomView;
	protected View headerView;

	public PullToZoomBase(Context context) {
		this(context, null);
	}

	public PullToZoomBase(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PullToZoomBase(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		ViewConfiguration config = ViewConfiguration.get(context);
		touchSlop = config.getScaledTouchSlop();

		// The screen size is copied once from MainApplication at construction.
		screenWidth = MainApplication.screenWidth;
		screenHeight = MainApplication.screenHeight;

		// createRootView runs inside the base constructor, so fields declared in the subclass are
		// not yet initialized when it is called.
		rootView = createRootView(context, attrs);

		if (attrs != null) {
			
			TypedArray ta = getContext().obtainStyledAttributes(attrs,
					R.styleable.PullToZoomView);

			// styleable index of the zoom view layout
			int zoomID = ta.getResourceId(2, 0);
			// A resource id of 0 is the default when the attribute is absent, so the view stays
			// null.
			if (zoomID > 0) {
				zoomView = inflater.inflate(zoomID, null, false);
			}

			// styleable index of the header layout
			int headerLayoutID = ta.getResourceId(0, 0);
			if (headerLayoutID > 0) {
				headerView = inflater.inflate(
						headerLayoutID, null, false);
			}

			// styleable index of the parallax flag
			parallaxEnabled = ta.getBoolean(3, true);

			// Subclasses read their own attributes here; the array is recycled right after, so
			// applyAttributes must not keep it.
			applyAttributes(ta);
			ta.recycle();
		}

		// -1 is MATCH_PARENT, so the root view fills this layout in both directions.
		addView(rootView, -1, -1);
	}

	protected abstract T createRootView(Context paramContext,
			AttributeSet paramAttributeSet);

	public void setOnPullZoomListener(PullZoomListener paramPullZoomListener) {
		this.pullZoomListener = paramPullZoomListener;
	}

	public abstract void setZoomView(View paramView);

	public abstract void setHeaderView(View paramView);

	@Override
	public T getRootView() {
		return this.rootView;
	}

	@Override
	public View getZoomView() {
		return this.zoomView;
	}

	@Override
	public View getHeaderView() {
		return this.headerView;
	}

	@Override
	public boolean isZoomEnabled() {
		return this.zoomEnabled;
	}

	@Override
	public boolean isPulling() {
		return this.pulling;
	}

	@Override
	public boolean isParallax() {
		return this.parallaxEnabled;
	}

	@Override
	public boolean isHeaderHidden() {
		return this.headerHidden;
	}

	public void setZoomEnabled(boolean paramBoolean) {
		this.zoomEnabled = paramBoolean;
	}

	public void setParallax(boolean paramBoolean) {
		this.parallaxEnabled = paramBoolean;
	}

	public void setHideHeader(boolean paramBoolean) {
		this.headerHidden = paramBoolean;
	}

	protected abstract boolean canPullDown();

	/**
	 * Upward pulls are off by default; a subclass overrides this, together with onPullUp and
	 * onPullUpRelease, to allow them.
	 */
	protected boolean canPullUp() {
		return false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent paramMotionEvent) {
		// With zoom disabled or the header hidden, touches always pass through to the child.
		if (isZoomEnabled() == false || isHeaderHidden()) {
			return false;
		}
		int action = paramMotionEvent.getAction();
		// once a pull is in progress, keep intercepting the gesture
		if (action != MotionEvent.ACTION_CANCEL
				&& action != MotionEvent.ACTION_UP
				&& action != MotionEvent.ACTION_DOWN && pullingZoom) {
			return true;
		}
		switch (action) {
		default:
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			pullingZoom = false;
			pullingUp = false;
			return false;
		case MotionEvent.ACTION_DOWN:
			// The start point is recorded only when a pull is possible, and both flags are cleared
			// so each gesture starts fresh.
			if ((canPullDown()) || (canPullUp())) {
				downY = paramMotionEvent.getY();
				lastY = downY;
				downX = paramMotionEvent.getX();
				lastX = downX;
				pullingZoom = false;
				pullingUp = false;
			}

			break;
		case MotionEvent.ACTION_MOVE:
			if ((canPullDown()) || (canPullUp())) {
				float y = paramMotionEvent.getY();
				float x = paramMotionEvent.getX();
				deltaY = (y - lastY);
				float absDeltaY = Math.abs(deltaY);
				// Example: with touchSlop 8, a move of 12 down and 5 sideways starts a pull, while
				// 12 down and 15 sideways, or 6 down, leaves the gesture to the child. lastY moves
				// only once a pull starts, so the slop is measured from the down point until then.
				if ((absDeltaY <= touchSlop) || (absDeltaY <= Math.abs(x - lastX))) {
					break;
				}
				if ((deltaY >= 1.0F) && (canPullDown())) {
					lastY = y;
					lastX = x;
					pullingZoom = true;
					pullingUp = false;
				} else if ((deltaY <= -1.0F) && (canPullUp())) {
					lastY = y;
					lastX = x;
					pullingZoom = true;
					pullingUp = true;
				}
			}

		}

		// Returning true takes the rest of the gesture from the child so onTouchEvent receives the
		// moves.
		return pullingZoom;
	}

	@Override
	public boolean onTouchEvent(MotionEvent paramMotionEvent) {
		// A down event flagged as touching a screen edge is ignored.
		if ((isZoomEnabled() == false) || (isHeaderHidden())
				|| ((paramMotionEvent.getAction() == MotionEvent.ACTION_DOWN)
						&& (paramMotionEvent.getEdgeFlags() != 0))) {
			return false;
		}
		switch (paramMotionEvent.getAction()) {
		default:
			break;
		case MotionEvent.ACTION_DOWN:
			// Claiming the down event only when a pull is possible keeps the following events
			// coming to this view.
			if ((canPullDown()) || (canPullUp())) {
				downY = paramMotionEvent.getY();
				lastY = downY;
				downX = paramMotionEvent.getX();
				lastX = downX;
				return true;
			}

			break;
		case MotionEvent.ACTION_MOVE:
			if (pullingZoom) {
				lastY = paramMotionEvent.getY();
				lastX = paramMotionEvent.getX();
				updateZoom();
				// pulling turns true only after a zoom update, so a release with no tracked move
				// skips the release handling and onPullZoomEnd.
				this.pulling = true;
				return true;
			}

			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			dragging = false;
			if (pullingZoom) {
				pullingZoom = false;
				if (isPulling()) {
					if (pullingUp) {
						onPullUpRelease();
						pullingUp = false;
					} else {
						smoothScrollToDefault();
					}

					if (pullZoomListener != null) {
						pullZoomListener.onPullZoomEnd();
					}
					pulling = false;
					return true;
				}

				return true;
			}

			break;
		}
		return false;
	}

	private void updateZoom() {
		// Example for a downward pull: downY 100 and lastY 180 give min(-80, 0) / 2 = -40, so
		// zoomBy gets a negative value half the finger travel, and a finger above its start gives
		// 0. An upward pull passes lastY - downY unhalved, negative as the finger rises.
		float startY = downY;
		float stopY = lastY;
		int distance = 0;
		if (pullingUp) {
			distance = Math.round(stopY - startY);
			onPullUp(distance);
		} else {
			distance = Math.round(Math.min(startY - stopY, 0.0F) / 2.0F);
			zoomBy(distance);
		}

		if (pullZoomListener != null) {
			// deltaY is the value captured in onInterceptTouchEvent when the pull began, since
			// onTouchEvent never updates it.
			pullZoomListener.onPullZoom(distance, (int) deltaY);
		}
	}

	protected abstract void zoomBy(int paramInt);

	protected void onPullUp(int paramInt) {
	}

	protected void onPullUpRelease() {
	}

	/**
	 * Called when a downward pull is released, to bring the zoom view back.
	 */
	protected abstract void smoothScrollToDefault();

	public interface PullZoomListener {
		public abstract void onPullZoom(int newScrollValue, int oldScrollValue);

		public abstract void onPullZoomEnd();
	}
}

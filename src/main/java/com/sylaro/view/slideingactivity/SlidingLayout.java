/*
 * Measures every child to the full size of the layout and places the last child, the panel,
 * slideOffset times the width to the right. onInterceptTouchEvent takes over only rightward
 * horizontal drags. onTouchEvent then moves the panel with the finger and, on release, settleTo
 * animates to 0 or 1. setSlideOffset is the one place the offset changes: it clamps it, moves the
 * panel and tells the listener. Drawing reads the same offset to fade the tint over the child
 * behind and to place the shadow.
 */
package com.sylaro.view.slideingactivity;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Two children filling the layout: the first stays behind, the last is a panel that the user can
 * drag to the right. Released past half its width (or flung right) it slides off (offset 1);
 * otherwise it slides back (offset 0). A shadow is drawn along the panel's left edge and the part
 * behind is tinted with the fade colour, less as the panel opens.
 */
public class SlidingLayout extends ViewGroup {

	/** Told how far the panel is slid: 0 covering, 1 slid off. */
	public static class PanelSlideListener {
		/**
		 * Does nothing here; a subclass overrides it to follow the slide.
		 */
		public void onPanelSlide(View panel, float slideOffset) {
		}
	}

	private static final int SETTLE_DURATION = 250;

	private PanelSlideListener panelSlideListener;
	private Drawable shadowDrawable;
	/**
	 * ARGB; its alpha is the strength of the tint while the panel covers fully.
	 */
	private int sliderFadeColor = 0xCCCCCCCC;
	private boolean slideable = true;
	private float slideOffset = 0f;

	private final int touchSlop;
	private final int minFlingVelocity;
	private float downX;
	private float downY;
	/**
	 * Offset when the touch began, so a drag adds to wherever the panel already was.
	 */
	private float downOffset;
	private boolean dragging = false;
	private VelocityTracker velocityTracker;
	private ValueAnimator settleAnimator;

	public SlidingLayout(Context context) {
		this(context, null);
	}

	public SlidingLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		ViewConfiguration config = ViewConfiguration.get(context);
		touchSlop = config.getScaledTouchSlop();
		// Four times the system minimum, so only a clearly fast swipe counts as a fling.
		minFlingVelocity = config.getScaledMinimumFlingVelocity() * 4;
		setWillNotDraw(false);
	}

	public void setPanelSlideListener(PanelSlideListener listener) {
		this.panelSlideListener = listener;
	}

	public void setShadowResource(int resId) {
		shadowDrawable = getResources().getDrawable(resId);
		invalidate();
	}

	public void setSliderFadeColor(int color) {
		this.sliderFadeColor = color;
		invalidate();
	}

	/** Whether the panel can be dragged at all. */
	public void setSlideable(boolean slideable) {
		this.slideable = slideable;
	}

	private View panel() {
		return getChildCount() > 0 ? getChildAt(getChildCount() - 1) : null;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		setMeasuredDimension(width, height);
		int childWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
		int childHeight = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(childWidth, childHeight);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		int height = b - t;
		View panel = panel();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// Layout keeps the panel where the current offset puts it, so a relayout does not snap
			// it back.
			int left = child == panel ? (int) (slideOffset * width) : 0;
			child.layout(left, 0, left + width, height);
		}
	}

	private void setSlideOffset(float offset) {
		View panel = panel();
		if (panel == null) {
			return;
		}
		// Clamped to 0..1; with width 1080 an offset of 0.25 puts the panel's left edge at 270.
		slideOffset = Math.max(0f, Math.min(1f, offset));
		int left = (int) (slideOffset * getWidth());
		// Moves the panel by its distance from where it is now, without a new layout pass.
		panel.offsetLeftAndRight(left - panel.getLeft());
		invalidate();
		if (panelSlideListener != null) {
			panelSlideListener.onPanelSlide(panel, slideOffset);
		}
	}

	private void settleTo(float target) {
		// A new settle replaces any running one, so two animators never both set the offset.
		if (settleAnimator != null) {
			settleAnimator.cancel();
		}
		settleAnimator = ValueAnimator.ofFloat(slideOffset, target);
		settleAnimator.setDuration(SETTLE_DURATION);
		settleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				setSlideOffset((Float) animation.getAnimatedValue());
			}
		});
		settleAnimator.start();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (!slideable || panel() == null) {
			return false;
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			downOffset = slideOffset;
			dragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = ev.getX() - downX;
			float dy = ev.getY() - downY;
			// Only a move to the right past the touch slop, and more horizontal than vertical,
			// takes the gesture; leftward or vertical moves stay with the children.
			if (dx > touchSlop && dx > Math.abs(dy)) {
				dragging = true;
				if (settleAnimator != null) {
					settleAnimator.cancel();
				}
			}
			break;
		default:
			dragging = false;
			break;
		}
		// Once true, the rest of the gesture goes to onTouchEvent, which then gets no DOWN of its
		// own and uses the downX and downOffset recorded here.
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!slideable || panel() == null) {
			return super.onTouchEvent(ev);
		}
		// Obtained on the first event this view handles, which is a MOVE when the gesture was
		// intercepted.
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(ev);
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			if (settleAnimator != null) {
				settleAnimator.cancel();
			}
			downX = ev.getX();
			downY = ev.getY();
			downOffset = slideOffset;
			break;
		case MotionEvent.ACTION_MOVE:
			if (getWidth() > 0) {
				// Finger distance as a fraction of the width: 540 px on a 1080-wide layout from
				// offset 0 gives 0.5.
				setSlideOffset(downOffset + (ev.getX() - downX) / getWidth());
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			velocityTracker.computeCurrentVelocity(1000);
			float velocity = velocityTracker.getXVelocity();
			velocityTracker.recycle();
			velocityTracker = null;
			dragging = false;
			// A fast rightward fling opens and a fast leftward one closes; otherwise the nearer
			// end wins. Offset 0.7 released slowly goes to 1, but offset 0.7 flung left faster
			// than minFlingVelocity goes to 0.
			settleTo(velocity > minFlingVelocity || (velocity > -minFlingVelocity && slideOffset > 0.5f) ? 1f : 0f);
			break;
		default:
			break;
		}
		return true;
	}

	@Override
	protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
		boolean result = super.drawChild(canvas, child, drawingTime);
		View panel = panel();
		// Tints each child but the panel; the panel is drawn last, so it covers the tint. A fade
		// colour with zero alpha skips the tint.
		if (child != panel && panel != null && (sliderFadeColor >>> 24) > 0) {
			// The alpha fades with the offset: 0xCC (204) at offset 0, 102 at 0.5, 0 when slid
			// off.
			int alpha = (int) ((sliderFadeColor >>> 24) * (1f - slideOffset));
			canvas.drawColor((alpha << 24) | (sliderFadeColor & 0xFFFFFF));
		}
		return result;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		View panel = panel();
		// Drawn after all children, just left of the panel's left edge, and only while the panel
		// is slid at all.
		if (shadowDrawable != null && panel != null && slideOffset > 0f) {
			int right = panel.getLeft();
			shadowDrawable.setBounds(right - shadowDrawable.getIntrinsicWidth(), panel.getTop(), right,
					panel.getBottom());
			shadowDrawable.draw(canvas);
		}
	}
}

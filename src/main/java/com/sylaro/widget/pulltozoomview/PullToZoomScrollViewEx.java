package com.sylaro.widget.pulltozoomview;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * A ScrollView whose top part (the zoom view, with an optional header over it) stretches while the
 * list is pulled down past its top and springs back on release. Scrolling moves the top part at a
 * slower pace (parallax) and is reported to an {@link OnScrollViewChangedListener}. When bottom
 * move is on, the content can also be pulled up past the end and springs back.
 */
public class PullToZoomScrollViewEx extends PullToZoomBase<ScrollView> {

	/** Told of every scroll of the inner ScrollView. */
	public interface OnScrollViewChangedListener {
		void onScrollChanged(int l, int t, int oldl, int oldt);
	}

	private static final Interpolator INTERPOLATOR = new DecelerateInterpolator();
	private static final long SCALE_DURATION = 200L;

	// These fields are filled from createRootView, which runs inside the super constructor, so
	// they must have no initializers.
	private LinearLayout rootContainer;
	private FrameLayout headerContainer;
	private View contentView;
	private int headerHeight;
	private boolean customHeaderHeight;
	private boolean keepZoomViewHeight;
	private boolean bottomMoveDisabled;
	private OnScrollViewChangedListener scrollListener;
	private ScalingRunnable scalingRunnable;

	public PullToZoomScrollViewEx(Context context) {
		this(context, null);
	}

	public PullToZoomScrollViewEx(Context context, AttributeSet attrs) {
		super(context, attrs);
		scalingRunnable = new ScalingRunnable();
	}

	@Override
	protected ScrollView createRootView(Context context, AttributeSet attrs) {
		ScrollView scrollView = new InternalScrollView(context);
		scrollView.setFillViewport(true);
		rootContainer = new LinearLayout(context);
		rootContainer.setOrientation(LinearLayout.VERTICAL);
		headerContainer = new FrameLayout(context);
		rootContainer.addView(headerContainer);
		scrollView.addView(rootContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		return scrollView;
	}

	@Override
	public void applyAttributes(TypedArray a) {
		// styleable index of the content layout
		int contentId = a.getResourceId(1, 0);
		if (contentId > 0) {
			setScrollContentView(LayoutInflater.from(getContext()).inflate(contentId, null, false));
		}
		updateHeaderView();
	}

	private void updateHeaderView() {
		headerContainer.removeAllViews();
		if (zoomView != null) {
			headerContainer.addView(zoomView);
		}
		if (headerView != null) {
			headerContainer.addView(headerView);
		}
	}

	@Override
	public void setZoomView(View view) {
		if (view != null) {
			zoomView = view;
			updateHeaderView();
		}
	}

	@Override
	public void setHeaderView(View view) {
		if (view != null) {
			headerView = view;
			updateHeaderView();
		}
	}

	/** The part under the zoom view that scrolls. */
	public void setScrollContentView(View view) {
		if (contentView != null) {
			rootContainer.removeView(contentView);
		}
		contentView = view;
		if (view != null) {
			rootContainer.addView(view);
		}
	}

	/** Size of the top part at rest; its height is where a pull starts from and springs back to. */
	public void setHeaderLayoutParams(LinearLayout.LayoutParams params) {
		headerContainer.setLayoutParams(params);
		headerHeight = params.height;
		customHeaderHeight = true;
		if (zoomView != null && !keepZoomViewHeight) {
			ViewGroup.LayoutParams zoomParams = zoomView.getLayoutParams();
			if (zoomParams != null) {
				zoomParams.width = params.width;
				zoomParams.height = params.height;
				zoomView.setLayoutParams(zoomParams);
			}
		}
	}

	/** When false, the zoom view keeps its own height and a pull only opens the room above it. */
	public void setCanChangeZoomViewHeight(boolean canChange) {
		this.keepZoomViewHeight = !canChange;
	}

	/** Whether the content can be pulled up past its end (it springs back on release). */
	public void setIsBottomMove(boolean bottomMove) {
		this.bottomMoveDisabled = !bottomMove;
	}

	public void setOnScrollViewChangedListener(OnScrollViewChangedListener listener) {
		this.scrollListener = listener;
	}

	@Override
	protected boolean canPullDown() {
		return rootView.getScrollY() == 0;
	}

	@Override
	protected boolean canPullUp() {
		if (bottomMoveDisabled || contentView == null) {
			return false;
		}
		return rootView.getScrollY() + rootView.getHeight() >= rootContainer.getHeight();
	}

	@Override
	protected void zoomBy(int value) {
		if (scalingRunnable != null && !scalingRunnable.isFinished()) {
			scalingRunnable.abort();
		}
		if (headerHeight <= 0) {
			headerHeight = headerContainer.getHeight();
		}
		setTopHeight(Math.abs(value) + headerHeight);
	}

	private void setTopHeight(int height) {
		ViewGroup.LayoutParams lp = headerContainer.getLayoutParams();
		if (lp == null) {
			return;
		}
		lp.height = height;
		headerContainer.setLayoutParams(lp);
		if (customHeaderHeight && zoomView != null && !keepZoomViewHeight) {
			ViewGroup.LayoutParams zoomLp = zoomView.getLayoutParams();
			if (zoomLp != null) {
				zoomLp.height = height;
				zoomView.setLayoutParams(zoomLp);
			}
		}
	}

	@Override
	protected void onPullUp(int distance) {
		rootContainer.setTranslationY(distance / 2f);
	}

	@Override
	protected void onPullUpRelease() {
		rootContainer.animate().translationY(0).setDuration(SCALE_DURATION).start();
	}

	@Override
	protected void smoothScrollToDefault() {
		scalingRunnable.startAnimation(SCALE_DURATION);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (headerHeight == 0 && headerContainer != null) {
			headerHeight = headerContainer.getHeight();
		}
	}

	/** Brings the top part back to its rest height. */
	class ScalingRunnable implements Runnable {
		private long duration;
		private boolean finished = true;
		private float startHeight;
		private long startTime;

		void abort() {
			finished = true;
		}

		boolean isFinished() {
			return finished;
		}

		@Override
		public void run() {
			if (finished) {
				return;
			}
			float t = (SystemClock.uptimeMillis() - startTime) / (float) duration;
			if (t >= 1f) {
				finished = true;
				setTopHeight(headerHeight);
				return;
			}
			float h = startHeight - (startHeight - headerHeight) * INTERPOLATOR.getInterpolation(t);
			setTopHeight((int) h);
			post(this);
		}

		void startAnimation(long duration) {
			startTime = SystemClock.uptimeMillis();
			this.duration = duration;
			startHeight = headerContainer.getHeight();
			if (startHeight <= headerHeight) {
				setTopHeight(headerHeight);
				return;
			}
			finished = false;
			post(this);
		}
	}

	/** The inner ScrollView: moves the top part at a slower pace and reports its scrolls. */
	class InternalScrollView extends ScrollView {

		InternalScrollView(Context context) {
			super(context);
		}

		@Override
		protected void onScrollChanged(int l, int t, int oldl, int oldt) {
			super.onScrollChanged(l, t, oldl, oldt);
			if (isParallax() && headerHeight > 0 && t >= 0 && t <= headerHeight) {
				headerContainer.scrollTo(0, -(int) (0.65f * t));
			}
			if (scrollListener != null) {
				scrollListener.onScrollChanged(l, t, oldl, oldt);
			}
		}
	}
}

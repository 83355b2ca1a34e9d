package com.sylaro.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * ListView with a pull-down header that refreshes and a footer that loads the next page (tapped,
 * or reached by scrolling to the end while auto load-more is on). Which job a listener does is
 * decided by the setter it is given to: {@link #setonRefreshListener} or {@link #setonLoadListener}.
 */
public class CustomListView extends ListView implements AbsListView.OnScrollListener {

	/**
	 * The type every listener of this list has. The screens name their one method onRefresh,
	 * onLoadMore, loadMore or onLoad; whichever one is written is the one that runs.
	 */
	public interface PullListener {
		default void onRefresh() {
		}

		default void onLoadMore() {
		}

		default void loadMore() {
		}

		default void onLoad() {
		}
	}

	public interface OnRefreshListener extends PullListener {
	}

	public interface RefreshListener extends PullListener {
	}

	public interface OnLoadMoreListener extends PullListener {
	}

	public interface LoadMoreListener extends PullListener {
	}

	public interface LoadListener extends PullListener {
	}

	private static final int DONE = 0;
	private static final int PULL_TO_REFRESH = 1;
	private static final int RELEASE_TO_REFRESH = 2;
	private static final int REFRESHING = 3;
	/** The header moves a third of the finger's distance. */
	private static final int RATIO = 3;

	private LinearLayout headerView;
	private TextView headerTips;
	private ProgressBar headerProgress;
	private int headerHeight;

	private LinearLayout footerView;
	private LinearLayout footerContent;
	private TextView footerTips;
	private ProgressBar footerProgress;

	private PullListener refreshListener;
	private PullListener loadListener;

	private boolean canRefresh = true;
	private boolean canLoadMore = false;
	private boolean autoLoadMore = true;
	private boolean loadingMore = false;
	private boolean loadFailed = false;

	private int state = DONE;
	private boolean recording = false;
	private float startY;

	private LinearLayout menuView;
	private LinearLayout topView;
	private boolean hideMenuOnScroll;
	private boolean showTopView;
	private int scrollState = SCROLL_STATE_IDLE;
	private int lastFirstVisible = 0;

	public CustomListView(Context context) {
		super(context);
		init(context);
	}

	public CustomListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public CustomListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		int pad = dp(12);
		headerView = new LinearLayout(context);
		headerView.setGravity(Gravity.CENTER);
		headerView.setOrientation(LinearLayout.HORIZONTAL);
		headerProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		headerProgress.setVisibility(View.GONE);
		headerView.addView(headerProgress);
		headerTips = new TextView(context);
		headerTips.setTextColor(Color.GRAY);
		headerTips.setPadding(pad, pad, pad, pad);
		headerView.addView(headerTips);
		headerView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		headerHeight = headerView.getMeasuredHeight();
		addHeaderView(headerView, null, false);
		showHeader(DONE);

		footerView = new LinearLayout(context);
		footerContent = new LinearLayout(context);
		footerContent.setGravity(Gravity.CENTER);
		footerContent.setOrientation(LinearLayout.HORIZONTAL);
		footerProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		footerContent.addView(footerProgress);
		footerTips = new TextView(context);
		footerTips.setTextColor(Color.GRAY);
		footerTips.setPadding(pad, pad, pad, pad);
		footerContent.addView(footerTips);
		footerView.addView(footerContent, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		footerView.setOnClickListener(new CustomListClickListener(this));
		addFooterView(footerView, null, false);
		updateFooter();

		super.setOnScrollListener(this);
	}

	private int dp(int v) {
		return (int) (v * getResources().getDisplayMetrics().density + 0.5f);
	}

	public void setonRefreshListener(PullListener listener) {
		this.refreshListener = listener;
	}

	public void setonLoadListener(PullListener listener) {
		this.loadListener = listener;
	}

	private static void fire(PullListener listener) {
		if (listener == null) {
			return;
		}
		listener.onRefresh();
		listener.onLoadMore();
		listener.loadMore();
		listener.onLoad();
	}

	/** Turns pulling the header down to refresh on or off. */
	public void setCanRefresh(boolean canRefresh) {
		this.canRefresh = canRefresh;
	}

	/** Shows the load-more footer (more rows exist) or hides it; either way a running load ends. */
	public void setCanLoadMore(boolean canLoadMore) {
		this.canLoadMore = canLoadMore;
		this.loadingMore = false;
		updateFooter();
	}

	/** Whether reaching the end of the list by scrolling starts a load by itself. */
	public void setAutoLoadMore(boolean autoLoadMore) {
		this.autoLoadMore = autoLoadMore;
	}

	public void setLoadingMore(boolean loadingMore) {
		this.loadingMore = loadingMore;
		updateFooter();
	}

	public void setRefreshing(boolean refreshing) {
		if (refreshing) {
			showHeader(REFRESHING);
		} else {
			onRefreshComplete();
		}
	}

	/** A failed load leaves the footer offering a retry and stops loading by scrolling. */
	public void setLoadSucceeded(boolean succeeded) {
		this.loadFailed = !succeeded;
		updateFooter();
	}

	public void onRefreshComplete() {
		showHeader(DONE);
	}

	public void onLoadComplete() {
		loadingMore = false;
		updateFooter();
	}

	public void onLoadComplete(boolean succeeded) {
		setLoadSucceeded(succeeded);
		onLoadComplete();
	}

	/**
	 * menuView hides while the list is scrolled towards its end and comes back when scrolled
	 * towards the start (when hideMenu); topView shows once the first screen is scrolled past and
	 * takes the list back to its top when tapped (when showTop).
	 */
	public void setTopViews(LinearLayout menuView, LinearLayout topView, boolean hideMenu, boolean showTop) {
		this.menuView = menuView;
		this.topView = topView;
		this.hideMenuOnScroll = hideMenu;
		this.showTopView = showTop;
		if (topView != null && showTop) {
			topView.setVisibility(View.GONE);
			topView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					setSelection(0);
					v.setVisibility(View.GONE);
					if (CustomListView.this.menuView != null && hideMenuOnScroll) {
						CustomListView.this.menuView.setVisibility(View.VISIBLE);
					}
				}
			});
		}
	}

	/** The footer was tapped: load the next page, or retry the one that failed. */
	void handleClick() {
		startLoadMore();
	}

	private void startLoadMore() {
		if (!canLoadMore || loadingMore || state == REFRESHING || loadListener == null) {
			return;
		}
		loadingMore = true;
		loadFailed = false;
		updateFooter();
		fire(loadListener);
	}

	private void startRefresh() {
		showHeader(REFRESHING);
		fire(refreshListener);
	}

	private void updateFooter() {
		footerContent.setVisibility(canLoadMore || loadingMore ? View.VISIBLE : View.GONE);
		footerProgress.setVisibility(loadingMore ? View.VISIBLE : View.GONE);
		if (loadingMore) {
			footerTips.setText("正在加载...");
		} else if (loadFailed) {
			footerTips.setText("加载失败，点击重试");
		} else {
			footerTips.setText("点击加载更多");
		}
	}

	private void showHeader(int newState) {
		state = newState;
		switch (newState) {
		case PULL_TO_REFRESH:
			headerProgress.setVisibility(View.GONE);
			headerTips.setText("下拉刷新");
			break;
		case RELEASE_TO_REFRESH:
			headerProgress.setVisibility(View.GONE);
			headerTips.setText("松开刷新");
			break;
		case REFRESHING:
			headerProgress.setVisibility(View.VISIBLE);
			headerTips.setText("正在刷新...");
			headerView.setPadding(0, 0, 0, 0);
			break;
		default:
			headerProgress.setVisibility(View.GONE);
			headerTips.setText("下拉刷新");
			headerView.setPadding(0, -headerHeight, 0, 0);
			break;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (canRefresh && state != REFRESHING && refreshListener != null) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				if (getFirstVisiblePosition() == 0) {
					recording = true;
					startY = ev.getY();
				}
				break;
			case MotionEvent.ACTION_MOVE:
				if (!recording && getFirstVisiblePosition() == 0) {
					recording = true;
					startY = ev.getY();
				}
				if (recording) {
					int offset = (int) ((ev.getY() - startY) / RATIO);
					if (offset > 0 && getFirstVisiblePosition() == 0) {
						showHeader(offset >= headerHeight ? RELEASE_TO_REFRESH : PULL_TO_REFRESH);
						headerView.setPadding(0, offset - headerHeight, 0, 0);
						setSelection(0);
						return true;
					} else if (state != DONE) {
						showHeader(DONE);
					}
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				recording = false;
				if (state == RELEASE_TO_REFRESH) {
					startRefresh();
				} else if (state == PULL_TO_REFRESH) {
					showHeader(DONE);
				}
				break;
			default:
				break;
			}
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		this.scrollState = scrollState;
		if (scrollState == SCROLL_STATE_IDLE && autoLoadMore && !loadFailed
				&& getLastVisiblePosition() == getCount() - 1) {
			startLoadMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (scrollState == SCROLL_STATE_IDLE) {
			lastFirstVisible = firstVisibleItem;
			return;
		}
		if (menuView != null && hideMenuOnScroll && firstVisibleItem != lastFirstVisible) {
			menuView.setVisibility(firstVisibleItem > lastFirstVisible ? View.GONE : View.VISIBLE);
		}
		if (topView != null && showTopView) {
			topView.setVisibility(firstVisibleItem > visibleItemCount ? View.VISIBLE : View.GONE);
		}
		lastFirstVisible = firstVisibleItem;
	}
}

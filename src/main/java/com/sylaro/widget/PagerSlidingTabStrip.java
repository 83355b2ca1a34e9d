/*
 * setViewPager builds one equal-width text tab per adapter page and registers a PageListener on
 * the pager. During swipes the listener feeds currentPosition and currentPositionOffset, and
 * onDraw reads them to draw a gray base line and an indicator bar that slides between the current
 * tab and the next. When a page is selected, updateTabStyles recolours the tab texts. When the
 * pager comes to rest, the strip scrolls to centre the current tab. Until setViewPager runs,
 * tabCount stays zero and nothing is drawn.
 */
package com.sylaro.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of tabs, one per page of a ViewPager (titled by the adapter's page titles), with an
 * indicator line under the current tab that follows the pager while it is swiped. Tapping a tab
 * selects its page.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

	private static final int INDICATOR_COLOR = 0xFFFF7F00;
	private static final int TEXT_COLOR = 0xFF666666;

	private final LinearLayout tabsContainer;
	private final Paint paint = new Paint();
	ViewPager pager;

	private int tabCount;
	private int currentPosition = 0;
	private float currentPositionOffset = 0f;
	private int indicatorPadding = 0;
	private int indicatorHeight;
	private int tabTextSize;

	public PagerSlidingTabStrip(Context context) {
		this(context, null);
	}

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Fill-viewport lets the weighted tabs share the full width when they fit.
		// setWillNotDraw(false) is needed because a ViewGroup skips onDraw by default, and without
		// it the indicator would never appear.
		setFillViewport(true);
		setWillNotDraw(false);
		setHorizontalScrollBarEnabled(false);
		tabsContainer = new LinearLayout(context);
		tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
		tabsContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(tabsContainer);
		float density = getResources().getDisplayMetrics().density;
		// Three density-independent pixels; at density 2 this is 6 px.
		indicatorHeight = (int) (3 * density);
		tabTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
				getResources().getDisplayMetrics());
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL);
	}

	/** Space in pixels left free on each side of the indicator inside its tab. */
	public void setIndicatorPadding(int padding) {
		this.indicatorPadding = padding;
		invalidate();
	}

	/** Text size of the tabs in pixels. */
	public void setTabTextSize(int size) {
		this.tabTextSize = size;
		updateTabStyles();
	}

	public void setViewPager(ViewPager pager) {
		this.pager = pager;
		// setOnPageChangeListener replaces any listener already set on the pager.
		pager.setOnPageChangeListener(new PageListener());
		tabsContainer.removeAllViews();
		// The pager must already have an adapter, or this line fails.
		tabCount = pager.getAdapter().getCount();
		for (int i = 0; i < tabCount; i++) {
			TextView tab = new TextView(getContext());
			CharSequence title = pager.getAdapter().getPageTitle(i);
			tab.setText(title == null ? "" : title);
			tab.setGravity(Gravity.CENTER);
			tab.setSingleLine();
			tab.setFocusable(true);
			tab.setOnClickListener(new TabClickListener(this, i));
			// Zero width with weight 1 splits the container's width evenly among the tabs.
			tabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f));
		}
		currentPosition = pager.getCurrentItem();
		updateTabStyles();
	}

	private void updateTabStyles() {
		for (int i = 0; i < tabsContainer.getChildCount(); i++) {
			TextView tab = (TextView) tabsContainer.getChildAt(i);
			tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);
			tab.setTextColor(i == currentPosition ? INDICATOR_COLOR : TEXT_COLOR);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Also guards getChildAt below, which has no tab to return before a pager is attached.
		if (isInEditMode() || tabCount == 0) {
			return;
		}
		final int height = getHeight();
		paint.setColor(Color.LTGRAY);
		// A one-pixel light gray line along the bottom, across the whole container width.
		canvas.drawRect(0, height - 1, tabsContainer.getWidth(), height, paint);

		View currentTab = tabsContainer.getChildAt(currentPosition);
		float left = currentTab.getLeft();
		float right = currentTab.getRight();
		// The indicator blends toward the next tab only while a swipe is in progress, and the last
		// tab has no next tab to blend toward.
		if (currentPositionOffset > 0f && currentPosition < tabCount - 1) {
			View nextTab = tabsContainer.getChildAt(currentPosition + 1);
			// Example: current tab spans 0-100, next spans 100-200, offset 0.25 gives left 25 and
			// right 125.
			left = currentPositionOffset * nextTab.getLeft() + (1f - currentPositionOffset) * left;
			right = currentPositionOffset * nextTab.getRight() + (1f - currentPositionOffset) * right;
		}
		paint.setColor(INDICATOR_COLOR);
		// indicatorPadding narrows the bar by that many pixels on each side.
		canvas.drawRect(left + indicatorPadding, height - indicatorHeight, right - indicatorPadding, height, paint);
	}

	private void scrollToChild(int position) {
		View tab = tabsContainer.getChildAt(position);
		if (tab != null) {
			// Scrolls so the tab is centred: tab left 300, tab width 100 and strip width 400 give
			// scroll x 150.
			smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
		}
	}

	private class PageListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			// The pager reports the page at its left edge and the fraction swiped toward the next
			// page; onDraw interpolates with these.
			currentPosition = position;
			currentPositionOffset = positionOffset;
			invalidate();
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			if (state == ViewPager.SCROLL_STATE_IDLE) {
				// Scrolling the strip waits until the swipe settles, so it does not chase every
				// frame.
				scrollToChild(pager.getCurrentItem());
			}
		}

		@Override
		public void onPageSelected(int position) {
			currentPosition = position;
			currentPositionOffset = 0f;
			updateTabStyles();
			invalidate();
		}
	}
}

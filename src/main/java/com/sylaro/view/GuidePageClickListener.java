package com.sylaro.view;

import android.view.View;

/**
 * Handles taps on one guide page. A tap is forwarded only for the last guide image and only when
 * the pager has a click listener; with four images, only position 3 fires.
 */
class GuidePageClickListener implements View.OnClickListener {
	final GuideViewPager.GuidePagerAdapter adapter;
	final int position;

	GuidePageClickListener(GuideViewPager.GuidePagerAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (adapter.guideViewPager.clickListener != null && position == adapter.guideViewPager.guideImages.length - 1) {
			adapter.guideViewPager.clickListener.onClick();
		}
	}
}

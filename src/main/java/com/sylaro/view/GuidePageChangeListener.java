package com.sylaro.view;

import android.support.v4.view.ViewPager;
import android.util.Log;

/**
 * Passes each page selection on the guide pager to setTipIndex2 with the selected index and logs
 * it. Scroll callbacks are ignored.
 */
class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
	final GuideViewPager pager;

	GuidePageChangeListener(GuideViewPager pager) {
		this.pager = pager;
	}

	@Override
	public void onPageScrollStateChanged(int index) {
	}

	@Override
	public void onPageScrolled(int index, float x, int y) {
	}

	@Override
	public void onPageSelected(int index) {
		pager.setTipIndex2(index);
		Log.v("uuu", "setTipIndex2(x)=" + index);
	}
}

/*
 * On each page selection, stores the new index in the activity's currentIndex before calling
 * start, so start sees the selected page; scroll callbacks are ignored.
 */
package com.sylaro.activity;

import android.support.v4.view.ViewPager;

class TouchImagePageListener implements ViewPager.OnPageChangeListener {

	final TouchImageViewActivity activity;

	TouchImagePageListener(TouchImageViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int pageIndex) {
		activity.currentIndex = pageIndex;
		this.activity.start();
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

}

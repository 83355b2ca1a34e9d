/*
 * Keeps the shortcut-page indicators in step with the pager by passing each selected position to
 * setTipIndex2; the scroll callbacks do nothing.
 */
package com.sylaro.view;

import android.support.v4.view.ViewPager;

class TipsPageChangeListener implements
		ViewPager.OnPageChangeListener {
	final HomeView homeView;

	TipsPageChangeListener(HomeView homeView) {
		this.homeView = homeView;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		homeView.setTipIndex2(position);
	}

}

package com.sylaro.view;

import android.support.v4.view.ViewPager;

/**
 * Lights the home banner's indicator dot of the page that is shown.
 */
class BannerPageChangeListener implements ViewPager.OnPageChangeListener {

	final HomeView homeView;

	BannerPageChangeListener(HomeView homeView) {
		this.homeView = homeView;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		homeView.setTipIndex(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}

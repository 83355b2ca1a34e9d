package com.sylaro.view;

import android.support.v4.view.ViewPager;

class TipsPageChangeListener implements
		ViewPager.f {
	final HomeView homeView;

	TipsPageChangeListener(HomeView homeView) {
		this.homeView = homeView;
	}

	@Override
	public void b(int state) {
	}

	@Override
	public void a(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void a(int position) {
		homeView.setTipIndex2(position);
	}

}

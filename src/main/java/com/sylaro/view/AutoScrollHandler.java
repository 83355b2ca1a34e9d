/*
 * Advances the home banner pager one page per message, wrapping past the end.
 */
package com.sylaro.view;

import android.os.Handler;
import android.os.Message;

class AutoScrollHandler extends Handler {

	final HomeView homeView;

	AutoScrollHandler(HomeView homeView) {
		this.homeView = homeView;
	}

	@Override
	public void handleMessage(Message msg) {
		homeView.currentIndex = homeView.topPager.getCurrentItem();
		homeView.currentIndex++;

		// With 4 banners on page 3, the index becomes 4 and resets to 0.
		if (homeView.currentIndex >= homeView.bannerAdapter.getCount()) {
			homeView.currentIndex = 0;
		}
		homeView.topPager.setCurrentItem(homeView.currentIndex, true);

	}
}

package com.sylaro.view;

import java.util.TimerTask;

/**
 * Timer tick of the home banner: asks HomeView's handler (AutoScrollHandler) to show the next page.
 */
class AutoScrollTask extends TimerTask {

	final HomeView homeView;

	AutoScrollTask(HomeView homeView) {
		this.homeView = homeView;
	}

	@Override
	public void run() {
		homeView.scrollHandler.sendEmptyMessage(0);
	}
}

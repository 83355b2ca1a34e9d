/*
 * Records each pull offset and delta on the HomeView; when the pull ends below
 * HomeView.PULL_THRESHOLD with a positive last delta, it shows the spinner and requests home data
 * with the view as listener.
 */
package com.sylaro.view;

import android.view.View;

import com.sylaro.h.api.UserApi;
import com.sylaro.widget.pulltozoomview.PullToZoomBase;

class HomeZoomListener implements PullToZoomBase.PullZoomListener {

	final HomeView homeView;

	HomeZoomListener(HomeView homeView) {
		this.homeView = homeView;
	}

	@Override
	public void onPullZoom(int pullY, int deltaY) {
		homeView.pullY = pullY;
		homeView.pullDeltaY = deltaY;
	}

	@Override
	public void onPullZoomEnd() {

		if (homeView.pullY < HomeView.PULL_THRESHOLD && homeView.pullDeltaY > 0) {
			homeView.progressBar.setVisibility(View.VISIBLE);
			UserApi.getHomeDataList(homeView, 0, 1, 5);
		}
	}
}

package com.sylaro.activity;

import com.sylaro.widget.CustomListView;

class RestaurantLoadMoreListener implements CustomListView.OnLoadMoreListener {

	final ChannelRestaurantActivity	activity;

	RestaurantLoadMoreListener(ChannelRestaurantActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadMore() {
		activity.entityAdapter.setClearOnAdd(true);
		activity.pageIndex = 1;
		activity.loadNextPage();
	}

}

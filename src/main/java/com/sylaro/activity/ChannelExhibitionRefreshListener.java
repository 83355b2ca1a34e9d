package com.sylaro.activity;

import com.sylaro.widget.CustomListView;

class ChannelExhibitionRefreshListener implements CustomListView.OnRefreshListener {

	final ChannelExhibitionActivity activity;

	ChannelExhibitionRefreshListener(ChannelExhibitionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		this.activity.entityAdapter.setClearOnAdd(true);
		// Page counter: reset to 1 so the refresh reloads from the first page.
		this.activity.pageIndex = 1;
		this.activity.loadNextPage();
	}

}

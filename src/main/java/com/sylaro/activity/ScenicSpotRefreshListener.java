/*
 * Pull-to-refresh for the scenic-spot list: the adapter is set to clear on its next add, pageIndex
 * returns to 1, and loadPage requests it.
 */
package com.sylaro.activity;

import com.sylaro.widget.CustomListView;

class ScenicSpotRefreshListener implements CustomListView.OnRefreshListener {

	final ChannelScenicSpotActivity	activity;

	ScenicSpotRefreshListener(ChannelScenicSpotActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.shopListAdapter.setClearOnAdd(true);
		activity.pageIndex = 1;
		activity.loadPage();
	}

}

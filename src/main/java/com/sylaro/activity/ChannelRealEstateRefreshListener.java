package com.sylaro.activity;

import com.sylaro.widget.CustomListView;

class ChannelRealEstateRefreshListener implements CustomListView.OnRefreshListener {

	final ChannelRealEstateActivity activity;

	ChannelRealEstateRefreshListener(ChannelRealEstateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.listAdapter.setClearOnAdd(true);
		// Page counter: reset to 1 so the refresh reloads from the first page.
		activity.pageIndex = 1;
		activity.loadList();
	}

}

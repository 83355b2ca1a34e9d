/*
 * Passes the list view's load-more event to the activity's loadList; the activity holds pageIndex,
 * so no paging state is kept here.
 */
package com.sylaro.activity;

import com.sylaro.widget.CustomListView;

class ChannelRealEstateLoadMoreListener implements CustomListView.LoadMoreListener {

	final ChannelRealEstateActivity activity;

	ChannelRealEstateLoadMoreListener(ChannelRealEstateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadMore() {
		activity.loadList();
	}
}

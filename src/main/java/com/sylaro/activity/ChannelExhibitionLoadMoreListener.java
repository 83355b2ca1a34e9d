/*
 * Passes the list view's load-more event straight to the activity's loadNextPage, with no state
 * change of its own.
 */
package com.sylaro.activity;

import com.sylaro.widget.CustomListView;

class ChannelExhibitionLoadMoreListener implements CustomListView.LoadMoreListener {

	final ChannelExhibitionActivity activity;

	ChannelExhibitionLoadMoreListener(ChannelExhibitionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadMore() {
		activity.loadNextPage();
	}
}

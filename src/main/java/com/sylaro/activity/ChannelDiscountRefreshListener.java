/*
 * Pull-to-refresh handler for the channel discount list: it tells the adapter to clear on the next
 * add, resets pageIndex to 1 and requests the list again.
 */
package com.sylaro.activity;

import com.sylaro.widget.CustomListView;

class ChannelDiscountRefreshListener implements CustomListView.OnRefreshListener {

	final ChannelDiscountActivity activity;

	ChannelDiscountRefreshListener(ChannelDiscountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		this.activity.adapter.setClearOnAdd(true);
		this.activity.pageIndex = 1;
		this.activity.requestList();
	}

}

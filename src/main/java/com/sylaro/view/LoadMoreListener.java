package com.sylaro.view;

import com.sylaro.widget.CustomListView;

/**
 * Fetches the next search page with the stored comma-separated keyword; pageIndex was already
 * advanced by the last successful parse.
 */
class LoadMoreListener implements CustomListView.LoadMoreListener {
	final TopSearchLayout owner;

	LoadMoreListener(TopSearchLayout owner) {
		this.owner = owner;
	}

	@Override
	public void loadMore() {
		owner.requestDiscounts(owner.keyword);
	}
}

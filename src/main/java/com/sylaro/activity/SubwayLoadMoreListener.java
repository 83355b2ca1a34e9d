/*
 * Load-more handler for the subway list that calls loadNextPage. The refresh listener calls the
 * same method after resetting pageIndex to 1.
 */
package com.sylaro.activity;

import com.sylaro.widget.CustomListView;

class SubwayLoadMoreListener implements CustomListView.LoadMoreListener {
    final SubwayDetailsActivity activity;

    SubwayLoadMoreListener(SubwayDetailsActivity activity) {
        this.activity = activity;
    }

    /**
     * LoadMoreListener的方法
     */
    @Override
    public void onLoadMore() {
        activity.loadNextPage();
    }
}

package com.sylaro.activity;

import com.sylaro.widget.CustomListView;

class SubwayRefreshListener implements CustomListView.LoadMoreListener {
    final SubwayDetailsActivity activity;

    SubwayRefreshListener(SubwayDetailsActivity activity) {
        this.activity = activity;
    }

    /**
     * LoadMoreListener的方法
     */
    @Override
    public void onRefresh() {
        // Continues with the next page without resetting pageIndex.
        activity.loadNextPage();
    }
}

package com.sylaro.activity;

import com.sylaro.widget.CustomListView;

class SubwayLoadMoreListener implements CustomListView.OnLoadMoreListener {
    final SubwayDetailsActivity activity;

    SubwayLoadMoreListener(SubwayDetailsActivity activity) {
        this.activity = activity;
    }


    /**
     * OnLoadMoreListener的方法
     */
    @Override
    public void onLoadMore() {

        // Restarts loading: the adapter is marked refreshing and pageIndex is reset to 1.
        activity.entityAdapter.setClearOnAdd(true);
        activity.pageIndex = 1;
        activity.loadNextPage();
    }
}

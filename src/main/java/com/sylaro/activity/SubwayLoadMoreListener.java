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

        // Restarts loading: the adapter is marked refreshing and the static pageIndex, shared by
        // all instances, is reset to 1.
        activity.entityAdapter.setClearOnAdd(true);
        SubwayDetailsActivity.pageIndex = 1;
        activity.loadNextPage();
    }
}

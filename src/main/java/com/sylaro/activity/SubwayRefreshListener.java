package com.sylaro.activity;

import com.sylaro.widget.CustomListView;

class SubwayRefreshListener implements CustomListView.OnRefreshListener {
    final SubwayDetailsActivity activity;

    SubwayRefreshListener(SubwayDetailsActivity activity) {
        this.activity = activity;
    }


    /**
     * OnRefreshListener的方法
     */
    @Override
    public void onRefresh() {

        // Restarts loading: the adapter is marked refreshing and pageIndex is reset to 1.
        activity.entityAdapter.setClearOnAdd(true);
        activity.pageIndex = 1;
        activity.loadNextPage();
    }
}

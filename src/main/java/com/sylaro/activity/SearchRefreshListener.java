package com.sylaro.activity;

import com.sylaro.widget.CustomListView;

class SearchRefreshListener implements CustomListView.LoadMoreListener {

    final ClassificationSearch activity;

    SearchRefreshListener(ClassificationSearch activity) {
        this.activity = activity;
    }

    /**
     * Searches in refresh mode from the first page again, replacing the shown results.
     */
    @Override
    public void onRefresh() {
        activity.offset = 1;
        activity.pageNumber = 1;
        activity.hideClassification();
        activity.search(true, ClassificationSearch.MODE_REFRESH, true);
    }
}

package com.sylaro.activity;

import com.sylaro.widget.CustomListView;

class SearchRefreshListener implements CustomListView.LoadMoreListener {

    final ClassificationSearch activity;

    SearchRefreshListener(ClassificationSearch activity) {
        this.activity = activity;
    }

    /**
     * Searches in refresh mode without resetting offset or pageNumber.
     */
    @Override
    public void onRefresh() {
        activity.hideClassification();
        activity.search(false, ClassificationSearch.MODE_REFRESH, true);
    }
}

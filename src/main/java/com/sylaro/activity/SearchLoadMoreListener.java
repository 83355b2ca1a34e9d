package com.sylaro.activity;

import com.sylaro.widget.CustomListView;

class SearchLoadMoreListener implements CustomListView.OnLoadMoreListener {

    final ClassificationSearch activity;

    SearchLoadMoreListener(ClassificationSearch activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        // Load more keeps offset and pageNumber, which handleResult advanced, and appends the next page.
        activity.hideClassification();
        activity.search(false, ClassificationSearch.MODE_LOAD_MORE, true);
    }
}

package com.sylaro.activity;

import com.sylaro.widget.CustomListView;

class SearchLoadMoreListener implements CustomListView.OnLoadMoreListener {

    final ClassificationSearch activity;

    SearchLoadMoreListener(ClassificationSearch activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        // Load more resets offset and pageNumber to 1 before searching in MODE_LOAD_MORE.
        activity.offset = 1;
        activity.pageNumber = 1;
        activity.hideClassification();
        activity.search(true, ClassificationSearch.MODE_LOAD_MORE, true);
    }
}

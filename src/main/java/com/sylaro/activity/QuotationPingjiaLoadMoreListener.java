package com.sylaro.activity;

import com.sylaro.widget.CustomListView;

class QuotationPingjiaLoadMoreListener implements CustomListView.OnLoadMoreListener {
    final QuotationPingjiaListActivity activity;

    QuotationPingjiaLoadMoreListener(QuotationPingjiaListActivity activity){
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        // Load-more here restarts from page 1: items are cleared and pageIndex reset before
        // start().
        if (activity.items.size() != 0)
            activity.items.clear();

        activity.pageIndex = 1;
        activity.start();
    }
}

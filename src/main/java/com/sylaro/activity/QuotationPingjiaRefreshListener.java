package com.sylaro.activity;

import com.sylaro.widget.CustomListView;

class QuotationPingjiaRefreshListener implements CustomListView.OnRefreshListener {
    final QuotationPingjiaListActivity activity;

    QuotationPingjiaRefreshListener(QuotationPingjiaListActivity activity){
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // Refresh restarts from page 1: items are cleared and pageIndex reset before
        // start().
        if (activity.items.size() != 0)
            activity.items.clear();

        activity.pageIndex = 1;
        activity.start();
    }
}

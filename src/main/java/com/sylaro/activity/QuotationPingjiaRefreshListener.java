package com.sylaro.activity;

import com.sylaro.widget.CustomListView;

class QuotationPingjiaRefreshListener implements CustomListView.LoadMoreListener {
    final QuotationPingjiaListActivity activity;

    QuotationPingjiaRefreshListener(QuotationPingjiaListActivity activity){
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // Fetches using the current pageIndex, which the list callback advances after each
        // success.
        activity.start();
    }
}

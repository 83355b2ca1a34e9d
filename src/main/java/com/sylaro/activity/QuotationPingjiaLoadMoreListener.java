/*
 * Load-more handler for the review list. It only calls start(); QuotationPingjiaListCallback
 * advances pageIndex after each successful page.
 */
package com.sylaro.activity;

import com.sylaro.widget.CustomListView;

class QuotationPingjiaLoadMoreListener implements CustomListView.LoadMoreListener {
    final QuotationPingjiaListActivity activity;

    QuotationPingjiaLoadMoreListener(QuotationPingjiaListActivity activity){
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        activity.start();
    }
}

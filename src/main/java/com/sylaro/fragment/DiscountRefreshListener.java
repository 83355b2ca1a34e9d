/*
 * On pull-to-refresh, marks the discount adapter to replace its rows and resets the static page
 * index to 1, then requests the list again.
 */
package com.sylaro.fragment;

import com.sylaro.widget.CustomListView;

class DiscountRefreshListener implements CustomListView.OnRefreshListener {
    final DiscountFragment fragment;

    DiscountRefreshListener(DiscountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.discountAdapter.setClearOnUpdate(true);
        DiscountFragment.pageIndex = 1;
        fragment.requestDataList();
    }
}

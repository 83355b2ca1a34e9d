/*
 * Retry handler for the product detail screen: it asks the selector to reload the detail, shows
 * the loading state, and clears the fragment's click listener so further taps do nothing while
 * loading.
 */
package com.sylaro.activity;

import android.view.View;

class LePaiDetailClickListener implements View.OnClickListener {
    final LePaiCommodityDetail detailActivity;

    LePaiDetailClickListener(LePaiCommodityDetail activity) {
        detailActivity = activity;
    }

    @Override
    public void onClick(View v) {
        detailActivity.selector.reloadDetail();
        detailActivity.norecordFragment.showLoading();
        detailActivity.norecordFragment.setClickListener((View.OnClickListener) null);
    }
}

/*
 * Receives the discount detail reply. Both outcomes hide the progress bar, and only a success
 * hands the body, cast to String, to the activity's detail parser.
 */
package com.sylaro.activity;

import android.view.View;

import net.tsz.afinal.http.AjaxCallBack;

/**
 * Discount detail callback
 */
class DiscountDetailCallback extends AjaxCallBack<Object> {
    final DetailDiscountActivity activity;

    DiscountDetailCallback(DetailDiscountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object t) {
        activity.progressBar.setVisibility(View.GONE);
        activity.onDetailResponse((String) t);
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        // On failure nothing is parsed, so the screen keeps whatever it showed before the request.
        super.onFailure(t, errorNo, strMsg);
        activity.progressBar.setVisibility(View.GONE);
    }
}

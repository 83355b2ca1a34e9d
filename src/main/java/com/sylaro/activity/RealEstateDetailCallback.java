/*
 * Handles the real estate detail reply. Success hides the progress layout, parses the body and
 * saves it. Failure hides the layout and parses the result loaded by loadHttpResult instead.
 */
package com.sylaro.activity;

import android.view.View;

import net.tsz.afinal.http.AjaxCallBack;

/**
 * Real estate details callback
 */
class RealEstateDetailCallback extends AjaxCallBack<Object> {
    final DetailRealEstateActivity activity;

    RealEstateDetailCallback(DetailRealEstateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object t) {
        activity.progressBarLayout.setVisibility(View.GONE);
        activity.parseDetailResponse((String) t);
        // Saving comes after parsing, so a body that makes the parser throw is never saved for the
        // failure path.
        activity.saveHttpResult((String) t);
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        activity.progressBarLayout.setVisibility(View.GONE);
        String dataStr = activity.loadHttpResult();
        activity.parseDetailResponse(dataStr);
    }
}

package com.sylaro.activity;

import android.view.View;

import net.tsz.afinal.http.AjaxCallBack;

/**
 * HTTP response handler for detailed quotation page
 */
class QuotationDetailCallback extends AjaxCallBack<Object> {
    final DetailQuotationActivity activity;

    QuotationDetailCallback(DetailQuotationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object t) {
        activity.progressBarRl.setVisibility(View.GONE);
        // Category 10 is parsed with parseResultListResponse. Every other category uses
        // parseDatasResponse.
        if (activity.quotationCategory == 10) {
            activity.parseResultListResponse((String) t);

        } else {
            activity.parseDatasResponse((String) t);
        }
        // Stores the result
        activity.saveHttpResult((String) t);
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        // The no-record view is shown first. The cached result is then parsed as its category's
        // reply.
        activity.progressBarRl.setVisibility(View.GONE);
        activity.noRecordRl.setVisibility(View.VISIBLE);
        // Falls back to the cached result
        String dataStr = activity.getHttpResult();
        if (activity.quotationCategory == 10) {
            activity.parseResultListResponse(dataStr);
        } else {
            activity.parseDatasResponse(dataStr);
        }
    }
}

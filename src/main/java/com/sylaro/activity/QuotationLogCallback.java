/*
 * Logs a quotation reply under the DDHK tag and passes the body, cast to String, to the activity's
 * comment parser. A failure only runs the base library handling, so nothing on screen changes.
 */
package com.sylaro.activity;

import android.util.Log;

import net.tsz.afinal.http.AjaxCallBack;

/**
 * Passes the response on to the activity for parsing
 */
class QuotationLogCallback extends AjaxCallBack<Object> {
    final DetailQuotationActivity activity;

    QuotationLogCallback(DetailQuotationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object t) {
        String result = (String) t;
        Log.v("DDHK", "r=" + result);
        activity.parseComments(result);
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
    }
}

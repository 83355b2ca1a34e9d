/*
 * Receives a reply and discards it. Success only casts the body to String, and a failure goes only
 * to the base library handling.
 */
package com.sylaro.activity;

import net.tsz.afinal.http.AjaxCallBack;

/**
 * Ignores the response
 */
class QuotationNoopCallback extends AjaxCallBack<Object> {
    final DetailQuotationActivity activity;

    QuotationNoopCallback(DetailQuotationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object t) {
        String result = (String) t;
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
    }
}

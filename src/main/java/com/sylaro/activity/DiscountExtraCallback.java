/*
 * Passes a second discount reply's body, cast to String, to the activity's onRelatedResponse. A
 * failure only runs the base library handling, so the screen does not change.
 */
package com.sylaro.activity;

import net.tsz.afinal.http.AjaxCallBack;

class DiscountExtraCallback extends AjaxCallBack<Object> {
    final DetailDiscountActivity activity;

    DiscountExtraCallback(DetailDiscountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object t) {
        activity.onRelatedResponse((String) t);
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
    }
}

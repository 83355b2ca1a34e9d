/*
 * Receives the brand list reply for the quotation menu screen, parses the body as brand JSON and
 * hands the brand data to the activity, which builds its brand views from it.
 */
package com.sylaro.activity;

import android.view.View;

import com.sylaro.entity.QuoBrandInfo;

import net.tsz.afinal.http.AjaxCallBack;

/**
 * Handles loaded brand data
 */
class BrandDataCallback extends AjaxCallBack<Object> {
    final DetailQuotationActivityForMenu menuActivity;

    BrandDataCallback(DetailQuotationActivityForMenu menuActivity) {
        this.menuActivity = menuActivity;
    }

    @Override
    public void onSuccess(Object t) {
        // The top bar is shown before parsing, so it stays visible even when the body cannot be
        // parsed and the method returns early.
        menuActivity.menuTopLayout.setVisibility(View.VISIBLE);
        // Adding the reply object to an empty string turns it into text for the JSON parser, and a
        // null reply becomes the text null.
        final QuoBrandInfo brandInfo =
                QuoBrandInfo.createInstanceByJson("" + t);
        if (brandInfo == null) {
            return;
        }
        menuActivity.setupBrandViews(brandInfo
                .getData());
    }
}

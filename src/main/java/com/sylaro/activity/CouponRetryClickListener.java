/*
 * Retries the first coupon load from the failure message. It removes its own click handling from
 * the empty view, shows the loading state and requests a fresh list.
 */
package com.sylaro.activity;

import android.view.View;

class CouponRetryClickListener implements View.OnClickListener {
    final CouponListCallback parent;

    CouponRetryClickListener(CouponListCallback couponListCallback) {
        this.parent = couponListCallback;
    }

    @Override
    public void onClick(View v) {
        // Removing the listener first means further taps do nothing until a new failure sets the
        // retry handler again.
        parent.couponActivity.notRecordFragment.setRootClickListener((View.OnClickListener) null);
        parent.couponActivity.notRecordFragment.showLoading();

        // Reload coupons
        parent.couponActivity.loadCoupons(false);
    }
}

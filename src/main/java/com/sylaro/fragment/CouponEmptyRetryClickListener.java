/*
 * Retry handler for the coupon list's empty or error overlay. It detaches itself, shows loading,
 * and asks again for page 1 of the coupons.
 */
package com.sylaro.fragment;

import android.view.View;

class CouponEmptyRetryClickListener implements View.OnClickListener {
    final CouponLoadCallback callback;

    CouponEmptyRetryClickListener(CouponLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        // With the root listener cleared first, further taps send no extra requests while this one
        // is pending.
        this.callback.fragment.networkErrorFragment.setRootClickListener(null);
        this.callback.fragment.networkErrorFragment.showLoading();
        this.callback.fragment.requestCoupons(false);
    }
}

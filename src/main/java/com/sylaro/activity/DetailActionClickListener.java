/*
 * On a tap of the coupon detail action, shows a loading state and asks the coupon API to obtain
 * the coupon by the detail's coupon id, passing the detail activity as the last argument. The tap
 * does nothing while couponData is null.
 */
package com.sylaro.activity;

import android.view.View;

class DetailActionClickListener implements View.OnClickListener {
    final CouponDetailAct.DetailHolder detailPanel;
    final CouponDetailAct detailActivity;

    DetailActionClickListener(CouponDetailAct.DetailHolder detailPanel, CouponDetailAct detailActivity) {
        this.detailPanel = detailPanel;
        this.detailActivity = detailActivity;
    }

    @Override
    public void onClick(View v) {
        if (detailActivity.couponData == null) {
            return;
        }
        detailActivity.showLoading();
        detailActivity.couponApi.obtainCoupon(
                detailActivity.detailData.getCouponId(), 2,
                detailActivity);
    }
}

/*
 * Toolbar action for the coupon screen. It opens UseRegulationsAct with an empty title and, as
 * content, whatever helpText holds on the activity at the moment of the tap.
 */
package com.sylaro.activity;

import android.content.Intent;

class MyCouponRulesListener implements BaseFragmentActivity.Callback {
    final MyCouponAct.ViewInjector couponHolder;
    final MyCouponAct couponActivity;

    MyCouponRulesListener(MyCouponAct.ViewInjector holder, MyCouponAct activity) {
        couponHolder = holder;
        couponActivity = activity;
    }

    @Override
    public void onAction() {
        Intent intent = new Intent(couponActivity, UseRegulationsAct.class);
        intent.putExtra("title", "");
        intent.putExtra("content", couponActivity.helpText);
        couponActivity.startActivity(intent);
    }
}

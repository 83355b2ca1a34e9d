/*
 * Opens CouponAct from the hosting fragment's activity when a coupon row is clicked. The intent
 * carries no extras, so the held CouponHolder has no effect on which screen opens.
 */
package com.sylaro.fragment;

import android.content.Intent;
import android.view.View;

import com.sylaro.activity.CouponAct;

class CouponClickListener implements View.OnClickListener {
    final HomeFastFragment.CouponHolder holder;
    final HomeFastFragment fragment;

    CouponClickListener(HomeFastFragment.CouponHolder holder, HomeFastFragment fragment) {
        this.holder = holder;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startActivity(new Intent(fragment.getActivity(), CouponAct.class));
    }
}

/*
 * Mirrors the category fragment's show and hide events onto the coupon screen's category panel by
 * switching the panel's parent view between visible and gone.
 */
package com.sylaro.activity;

import android.view.View;

import com.sylaro.fragment.CommonTypeFragment;

class CategoryVisibilityListener implements CommonTypeFragment.VisibilityListener {
    final CouponAct.CategoryHolder categoryPanel;
    final CouponAct couponActivity;

    CategoryVisibilityListener(CouponAct.CategoryHolder categoryPanel, CouponAct couponActivity) {
        this.categoryPanel = categoryPanel;
        this.couponActivity = couponActivity;
    }

    @Override
    public void onShow() {
        categoryPanel.parentView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onHide() {
        // GONE rather than INVISIBLE, so the hidden panel takes no layout space.
        categoryPanel.parentView.setVisibility(View.GONE);
    }
}

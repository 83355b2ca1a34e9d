/*
 * Handles a pick in the category fragment on the coupon screen. It stores the picked category id
 * on the activity, shows the category name in the panel's right text, hides the panel and starts a
 * fresh coupon load.
 */
package com.sylaro.activity;

import android.view.View;

import com.sylaro.entity.CouponCategoryInfo;
import com.sylaro.fragment.CommonTypeFragment;

class CategorySelectedListener implements CommonTypeFragment.CategorySelectListener {
    final CouponAct.CategoryHolder categoryPanel;
    final CouponAct couponActivity;

    CategorySelectedListener(CouponAct.CategoryHolder categoryPanel, CouponAct couponActivity) {
        this.categoryPanel = categoryPanel;
        this.couponActivity = couponActivity;
    }

    @Override
    public void onCategoryClick(
            CouponCategoryInfo.CouponCategoryData category) {
        couponActivity.categoryId = category
                .getCouponCategoryId();
        categoryPanel.rightText.setText(category.getCategoryName());
        categoryPanel.parentView.setVisibility(View.GONE);
        // false asks for a fresh list rather than a next page, the same flag the pull-to-refresh
        // handler passes.
        couponActivity.loadCoupons(false);
    }
}

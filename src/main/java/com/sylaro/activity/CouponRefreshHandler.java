/*
 * Connects pull-to-refresh on the coupon grid to a fresh coupon load. A pull may start only when
 * the grid is at its top.
 */
package com.sylaro.activity;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class CouponRefreshHandler implements PtrHandler {
    final CouponAct.GridHolder listPanel;

    CouponRefreshHandler(CouponAct.GridHolder listPanel) {
        this.listPanel = listPanel;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        listPanel.couponActivity.loadCoupons(false);
    }


    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content,
            View header) {
        // The grid view is tested instead of the content argument, so the grid's own scroll
        // position decides whether a pull may begin.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, listPanel.gridView,
                header);
    }
}

/*
 * Connects pull-to-refresh on the coupon grid to a page-1 reload. CouponLoadCallback handles the
 * reply and ends the refresh.
 */
package com.sylaro.fragment;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class CouponRefreshListener implements PtrHandler {
    final CouponFragment.CouponViewHolder holder;

    final CouponFragment fragment;

    CouponRefreshListener(CouponFragment.CouponViewHolder holder, CouponFragment fragment) {
        this.holder = holder;
        this.fragment = fragment;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        this.fragment.requestCoupons(false);
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // The pull starts only when the grid itself, rather than the content argument, cannot
        // scroll up any further.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, this.holder.gridView, header);
    }
}

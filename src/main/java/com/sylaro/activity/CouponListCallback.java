/*
 * Handles the reply to a first-page coupon load. The status callback parses the body and shows an
 * empty-state message when parsing fails or the total is zero. Otherwise it resets paging to page
 * 1, appends the page to the adapter with the clear flag set and enables load-more. The error
 * callback shows a tappable retry message when no coupons are held, or only a toast with the
 * server message when some are.
 */
package com.sylaro.activity;

import android.view.View;

import com.sylaro.util.ToastUtil;
import com.sylaro.R;
import com.sylaro.entity.CouponInfo;
import com.sylaro.network.ResponseListener;

/**
 * Handles coupon list callback
 */
class CouponListCallback implements ResponseListener {
    final CouponAct couponActivity;

    CouponListCallback(CouponAct couponActivity) {
        this.couponActivity = couponActivity;
    }

    @Override
    public void onStatusError(int stateCode, String bodyStr) {
        // Both callbacks first clear the empty-state views and end any running pull-to-refresh, so
        // the refresh spinner stops whatever the reply is.
        couponActivity.notRecordFragment.hideAll();
        if (couponActivity.gridHolder.ptrFrame.isRefreshing()) {
            couponActivity.gridHolder.ptrFrame.refreshComplete();
        }

        // Process coupon info
        final CouponInfo couponInfo = CouponInfo.createInstanceByJson(bodyStr);
        if (couponInfo == null) {
            couponActivity.adapter.clearCoupons();
            couponActivity.notRecordFragment.showNoRecordWithText(couponActivity
                    .getString(R.string.request_update));
            return;
        }

        // Check whether no discount
        if (couponInfo.getTotal() == 0) {
            couponActivity.adapter.clearCoupons();
            couponActivity.notRecordFragment.showNoRecordWithText("暂无优惠劵");
            return;
        }

        // Initialize data
        couponActivity.pageIndex = 1;
        // Ceiling division of the total by the page size. Example: total 25 with pageSize 10 gives
        // 24 / 10 + 1 = 3 pages, and total 20 gives 2.
        couponActivity.totalPages = (couponInfo.getTotal() - 1)
                / couponActivity.pageSize + 1;
        couponActivity.coupons = couponInfo.getData();
        couponActivity.adapter.setClearPending(true);
        couponActivity.adapter.appendCoupons(couponActivity.coupons);
        couponActivity.gridHolder.loadMoreContainer.setVisibility(View.VISIBLE);
        // With one page or fewer there is nothing more to fetch, so load-more is closed at once.
        if (couponActivity.totalPages <= 1) {
            couponActivity.gridHolder.loadMoreContainer.loadMoreFinish(false, false);
        } else {
            couponActivity.gridHolder.loadMoreContainer.loadMoreFinish(false, true);
        }
    }

    @Override
    public void onError(int errorCode, int customCode,
            String responseMessage) {
        couponActivity.notRecordFragment.hideAll();
        if (couponActivity.gridHolder.ptrFrame.isRefreshing()) {
            couponActivity.gridHolder.ptrFrame.refreshComplete();
        }
        // coupons holds the last page received. When it is empty, the whole grid gives way to a
        // failure message whose tap retries the load.
        if (couponActivity.coupons.isEmpty()) {
            couponActivity.adapter.clearCoupons();
            couponActivity.notRecordFragment.showNoRecordWithText("加载失败");
            couponActivity.notRecordFragment
                    .setRootClickListener(new CouponRetryClickListener(this));
        } else {
            ToastUtil.showToast(couponActivity, responseMessage);
        }
    }
}

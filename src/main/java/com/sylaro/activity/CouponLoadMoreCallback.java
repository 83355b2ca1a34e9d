/*
 * Handles the reply to a next-page coupon request. A parsed reply advances pageIndex, closes
 * load-more once the last page is reached and appends the page to the adapter. A body that cannot
 * be parsed, or an error, ends the load with both flags set, and an error also shows the server
 * message.
 */
package com.sylaro.activity;

import com.sylaro.util.ToastUtil;
import com.sylaro.entity.CouponInfo;
import com.sylaro.network.ResponseListener;

class CouponLoadMoreCallback implements ResponseListener {
    final CouponAct couponActivity;

    CouponLoadMoreCallback(CouponAct couponActivity) {
        this.couponActivity = couponActivity;
    }

    @Override
    public void onStatusError(int errorCode, String bodyStr) {
        final CouponInfo currentCouponInfo =
                CouponInfo.createInstanceByJson(bodyStr);
        if (currentCouponInfo == null) {
            couponActivity.gridHolder.loadMoreContainer.loadMoreFinish(true, true);
            return;
        }
        couponActivity.pageIndex++;
        // Example: with totalPages 3, pageIndex goes from 2 to 3 and this is the last page. If the
        // grid then holds at least 10 items the finish is reported with the first flag clear; with
        // fewer items it is set.
        if (couponActivity.pageIndex >= couponActivity.totalPages) {
            if (couponActivity.adapter.getCount() + currentCouponInfo
                    .getData().size() >= 10) {
                couponActivity.gridHolder.loadMoreContainer.loadMoreFinish(false, false);
            } else {
                couponActivity.gridHolder.loadMoreContainer.loadMoreFinish(true, false);
            }
        } else {
            couponActivity.gridHolder.loadMoreContainer.loadMoreFinish(false, true);
        }

        // coupons is overwritten with just this page, not the whole list.
        couponActivity.coupons = currentCouponInfo.getData();
        couponActivity.adapter.appendCoupons(couponActivity.coupons);
    }

    @Override
    public void onError(int errorCode, int customCode,
            String responseMessage) {
        couponActivity.gridHolder.loadMoreContainer.loadMoreFinish(true, true);
        ToastUtil.showToast(couponActivity, responseMessage);
    }
}

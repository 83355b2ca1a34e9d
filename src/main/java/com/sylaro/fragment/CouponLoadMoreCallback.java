/*
 * Handles replies to load-more requests. A parsed reply advances page, tells the footer whether
 * more pages remain, and appends the page to the adapter. Any failure leaves page unchanged, so
 * the next scroll asks for the same page again.
 */
package com.sylaro.fragment;

import com.sylaro.util.ToastUtil;
import com.sylaro.entity.CouponInfo;
import com.sylaro.network.ResponseListener;

class CouponLoadMoreCallback implements ResponseListener {
    final CouponFragment fragment;

    CouponLoadMoreCallback(CouponFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStatusError(int statusCode, String jsonString) {
        CouponInfo about = CouponInfo.createInstanceByJson(jsonString);
        if (about == null) {
            // An unparsable body ends with emptyResult set and more still available, leaving page
            // as it was.
            this.fragment.vh.loadMore.loadMoreFinish(true, true);
            return;
        }
        this.fragment.page++;
        // Example: with pageCount 3, page moves to 2 and then to 3, and at 3 no more pages are
        // offered.
        if (this.fragment.page >= this.fragment.pageCount) {
            // On the last page, emptyResult is set only when the shown count plus this page comes
            // to fewer than 10 items.
            if (this.fragment.adapter.getCount() + about.getData().size() >= 10) {
                this.fragment.vh.loadMore.loadMoreFinish(false, false);
            } else {
                this.fragment.vh.loadMore.loadMoreFinish(true, false);
            }
        } else {
            this.fragment.vh.loadMore.loadMoreFinish(false, true);
        }
        this.fragment.coupons = about.getData();
        this.fragment.adapter.appendCoupons(this.fragment.coupons);
    }

    @Override
    public void onError(int error, int statusCode, String message) {
        this.fragment.vh.loadMore.loadMoreFinish(true, true);
        ToastUtil.showToast(this.fragment.getActivity(), message);
    }
}

/*
 * Handles replies to full (page 1) coupon loads. onStatusError parses the body, hides the overlay
 * and ends any running pull-to-refresh. It then either shows an empty message or hands the first
 * page to the adapter and sets up paging. onError also ends the refresh. It shows a tappable retry
 * overlay when nothing has loaded yet and only a toast otherwise.
 */
package com.sylaro.fragment;

import android.view.View;

import com.sylaro.util.ToastUtil;
import com.sylaro.R;
import com.sylaro.entity.CouponInfo;
import com.sylaro.network.ResponseListener;

class CouponLoadCallback implements ResponseListener {
    final CouponFragment fragment;

    CouponLoadCallback(CouponFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStatusError(int statusCode, String jsonString) {
        this.fragment.networkErrorFragment.hideAll();
        // Ending the refresh only if one is running covers both the initial load and a
        // pull-to-refresh that use this callback.
        if (this.fragment.vh.pullRefresh.isRefreshing()) {
            this.fragment.vh.pullRefresh.refreshComplete();
        }
        CouponInfo about = CouponInfo.createInstanceByJson(jsonString);
        // A body that does not parse clears the list and shows the request_update text.
        if (about == null) {
            this.fragment.adapter.clearCoupons();
            this.fragment.networkErrorFragment.showNoRecordWithText(this.fragment.getString(R.string.request_update));
        } else if (about.getTotal() == 0) {
            this.fragment.adapter.clearCoupons();
            if (this.fragment.fragmentIndex == 1) {
                this.fragment.networkErrorFragment.showNoRecordWithText("亲，暂时没有可使用的优惠劵哦！");
            } else {
                this.fragment.networkErrorFragment.showNoRecordWithText("亲，暂时没有已过期的优惠劵哦！");
            }
        } else {
            // page is reset here, so a refresh that follows several load-mores starts paging from
            // 1 again.
            this.fragment.page = 1;
            // Ceiling division: a total of 25 with pageSize 10 gives (24 / 10) + 1 = 3 pages, and
            // a total of 10 gives 1.
            this.fragment.pageCount = ((about.getTotal() - 1) / this.fragment.pageSize) + 1;
            this.fragment.coupons = about.getData();
            // The pending-clear flag is set before the append. Load-more appends without it.
            this.fragment.adapter.setClearPending(true);
            this.fragment.adapter.appendCoupons(this.fragment.coupons);
            this.fragment.vh.loadMore.setVisibility(View.VISIBLE);
            // In the library's loadMoreFinish(emptyResult, hasMore), more pages are offered only
            // when pageCount is above 1.
            if (this.fragment.pageCount <= 1) {
                this.fragment.vh.loadMore.loadMoreFinish(false, false);
            } else {
                this.fragment.vh.loadMore.loadMoreFinish(false, true);
            }
        }
    }

    @Override
    public void onError(int error, int statusCode, String message) {
        this.fragment.networkErrorFragment.hideAll();
        if (this.fragment.vh.pullRefresh.isRefreshing()) {
            this.fragment.vh.pullRefresh.refreshComplete();
        }
        // coupons is still the empty list from the view holder when no load has succeeded, so the
        // failure switches to the retry overlay.
        if (this.fragment.coupons.isEmpty()) {
            this.fragment.adapter.clearCoupons();
            this.fragment.networkErrorFragment.showNoRecord();
            // Tapping the overlay runs CouponEmptyRetryClickListener, which detaches itself and
            // asks for page 1 again.
            this.fragment.networkErrorFragment.setRootClickListener(new CouponEmptyRetryClickListener(this));
            return;
        }
        // When some coupons have already loaded, the error is only shown as a toast and the list
        // stays as it is.
        ToastUtil.showToast(this.fragment.getActivity(), message);
    }
}

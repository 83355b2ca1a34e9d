/*
 * Decides whether reaching the bottom of the coupon grid should fetch another page.
 */
package com.sylaro.fragment;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

class CouponLoadMoreListener implements LoadMoreHandler {
    final CouponFragment.CouponViewHolder holder;

    final CouponFragment fragment;

    CouponLoadMoreListener(CouponFragment.CouponViewHolder holder, CouponFragment fragment) {
        this.holder = holder;
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(LoadMoreContainer container) {
        // The request is skipped while a pull-to-refresh is running, so load-more does not start
        // during a page-1 reload.
        if (!this.holder.pullRefresh.isRefreshing()) {
            // Example: page 2 of pageCount 3 asks for page 3. Page 3 of 3, or a pageCount still at
            // -1, ends with no more to load.
            if (this.fragment.page + 1 <= this.fragment.pageCount) {
                this.fragment.requestCoupons(true);
            } else {
                this.holder.loadMore.loadMoreFinish(false, false);
            }
        }
    }
}

/*
 * Decides what a load-more request from the coupon grid does. It ignores the request while a
 * pull-to-refresh runs, fetches the next page when one exists and otherwise closes load-more.
 */
package com.sylaro.activity;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

class CouponLoadMoreHandler implements LoadMoreHandler {
    final CouponAct.GridHolder listPanel;

    CouponLoadMoreHandler(CouponAct.GridHolder listPanel) {
        this.listPanel = listPanel;
    }

    @Override
    public void onLoadMore(final LoadMoreContainer container) {
        if (!listPanel.ptrFrame.isRefreshing()) {
            // Example: pageIndex 2 with totalPages 3 gives 3 <= 3, so page 3 is requested; at
            // pageIndex 3 load-more is closed instead.
            if (listPanel.couponActivity.pageIndex + 1 <= listPanel.couponActivity.totalPages) {
                listPanel.couponActivity.loadCoupons(true);
            } else {
                listPanel.loadMoreContainer.loadMoreFinish(false, false);
            }
        }
    }
}

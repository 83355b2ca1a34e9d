/*
 * Decides whether a load-more request for comments goes ahead: it is ignored while a
 * pull-to-refresh runs, ends with no more data once the last page is passed, and otherwise asks
 * the activity to append.
 */
package com.sylaro.activity;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

/**
 * 评论加载更多
 */
class CommentLoadMoreListener implements LoadMoreHandler {

    final CommentActivity activity;

    CommentLoadMoreListener(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(LoadMoreContainer loadMoreContainer) {
        if (activity.refreshLayout.isRefreshing()) {
            return;
        }
        int currentPage = activity.currentPage + 1;
        // Example: currentPage 3 and totalPages 3 give 4 > 3, so the container is told loading has
        // finished with both flags false.
        if (currentPage > activity.totalPages) {
            activity.loadMoreContainer.loadMoreFinish(false, false);
        } else {
            activity.loadComments(true);
        }
    }
}

/*
 * Handles the comment list reply. Both paths first end any running pull-to-refresh. A parsed reply
 * either shows the update prompt, an empty message, or resets paging and replaces the shown
 * comments. A failure shows a retry screen, wired back through CommentsRetryClickListener, when
 * nothing is listed yet, and only a toast otherwise.
 */
package com.sylaro.activity;

import android.view.View;

import com.sylaro.R;
import com.sylaro.entity.Comments;
import com.sylaro.callback.ResponseListener;

/**
 * 评论列表回调
 */
class CommentsResponseHandler implements ResponseListener {

    final CommentActivity activity;

    CommentsResponseHandler(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, String content) {
        if(activity.refreshLayout.isRefreshing()) {
            activity.refreshLayout.refreshComplete();
        }

        Comments comments = Comments.createInstanceByJson(content);
        // A null parse result puts the request_update string both in a toast and on the empty
        // screen.
        if(comments == null) {
            activity.showToast(activity.getString(R.string.request_update));
            activity.norecordFragment.showEmptyMessage(activity.getString(R.string.request_update));
        } else if(comments.getTotal() == 0) {
            activity.norecordFragment.showEmptyMessage("暂时还没有评论哦！", R.drawable.quotation_nopingjia_icon);
        } else {
            activity.currentPage = 1;
            // Ceiling division: total 25 with pageSize 10 gives 24 / 10 + 1 = 3 pages; total 10
            // gives 9 / 10 + 1 = 1.
            activity.totalPages = (comments.getTotal() - 1) / activity.pageSize + 1;

            // Clearing first leaves only this reply's comments in the list.
            activity.comments.clear();
            activity.comments.addAll(comments.getComments());
            activity.commentAdapter.notifyDataSetInvalidated();
            activity.getFragmentManager().beginTransaction().hide(activity.norecordFragment).commit();
            activity.loadMoreContainer.setVisibility(View.VISIBLE);

            // With one page, load-more is closed and the footer is taken away; otherwise it stays
            // open.
            if(activity.totalPages <= 1) {
                activity.loadMoreContainer.loadMoreFinish(false,false);
                activity.commentListView.removeFooterView(activity.loadMoreView);
            } else {
                activity.loadMoreContainer.loadMoreFinish(false,true);
                // Removing before adding keeps the footer attached at most once across repeated
                // replies.
                activity.commentListView.removeFooterView(activity.loadMoreView);
                activity.commentListView.addFooterView(activity.loadMoreView);
            }
        }

    }

    @Override
    public void onFailure(int statusCode, int returnCode, String errorMessage) {
        if(activity.refreshLayout.isRefreshing())
            activity.refreshLayout.refreshComplete();
        if(activity.comments.isEmpty()) {
            activity.norecordFragment.showLoadFailed();
            activity.norecordFragment.setClickListener(new CommentsRetryClickListener(this));
        } else {
            activity.showToast("加载失败");
        }
    }
}

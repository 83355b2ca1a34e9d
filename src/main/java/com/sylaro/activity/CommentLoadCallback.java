/*
 * Handles each next-page reply for the comment list. A parsed reply advances the page counter,
 * tells the load-more container whether pages remain and appends the comments to the activity's
 * list. A body that cannot be parsed and a failed request both show a toast and end the load with
 * the first flag set and more still allowed.
 */
package com.sylaro.activity;

import com.sylaro.R;
import com.sylaro.callback.ResponseListener;
import com.sylaro.entity.Comments;

/**
 * Appends a loaded page of comments
 */
class CommentLoadCallback implements ResponseListener {
    final CommentActivity activity;

    CommentLoadCallback(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int code, String bodyStr) {
        // Parses and append new data
        final Comments commentData =
                Comments.createInstanceByJson(bodyStr);
        if (commentData == null) {
            activity.showToast(activity
                    .getString(R.string.request_update));
            activity.loadMoreContainer.loadMoreFinish(true, true);
            return;
        }
        // currentPage advances only after a successful parse, so a failed page can be requested
        // again. Example: with totalPages 3 and currentPage 2, the counter becomes 3 and load-more
        // is closed.
        activity.currentPage++;

        // Checks whether more pages remain
        if (activity.currentPage == activity.totalPages) {
            activity.loadMoreContainer.loadMoreFinish(false, false);
        } else {
            activity.loadMoreContainer.loadMoreFinish(false, true);
        }
        // Rows are appended to the activity's list and the adapter is then notified so the new
        // rows are drawn.
        activity.comments.addAll(commentData.getComments());
        activity.commentAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(int errorCode, int code, String responseMessage) {
        activity.loadMoreContainer.loadMoreFinish(true, true);
        activity.showToast("加载失败");
    }
}

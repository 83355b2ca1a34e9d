/*
 * Retries a failed comment load on tap: clears the empty screen's click listener so further taps
 * do nothing, shows the loading state, and calls loadComments(false) as pull-to-refresh does.
 */
package com.sylaro.activity;

import android.view.View;

/**
 * 评论列表加载失败点击重试
 */
class CommentsRetryClickListener implements View.OnClickListener {

    final CommentsResponseHandler owner;

    CommentsRetryClickListener(CommentsResponseHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.activity.norecordFragment.setClickListener((View.OnClickListener)null);
        owner.activity.norecordFragment.showLoading();
        owner.activity.loadComments(false);
    }
}

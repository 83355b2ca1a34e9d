/*
 * Connects pull-to-refresh to the comment list: a pull is allowed only when the comment list can
 * be pulled down, and a started refresh calls loadComments(false).
 */
package com.sylaro.activity;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * 评论下拉刷新
 */
class CommentPullToRefreshHandler implements PtrHandler {

    final CommentActivity activity;

    CommentPullToRefreshHandler(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        activity.loadComments(false);
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Checks the activity's comment list view rather than the content view passed in.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, activity.commentListView, header);
    }
}

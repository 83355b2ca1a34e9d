/*
 * Handles the shopping list request. A success logs the raw reply and passes it to
 * onListDataLoaded. A failure stops the list's load-more and refresh indicators, hides the
 * progress bar, shows the no-record view if nothing is listed, and may show a no-network hint.
 */
package com.sylaro.activity;

import android.net.ConnectivityManager;
import android.util.Log;
import android.view.View;

import net.tsz.afinal.http.AjaxCallBack;

import com.sylaro.util.ToastUtil;
import com.sylaro.prefs.UserInfoManager;

/**
 * 列表请求回调
 */
class ShoppingRequestCallback extends AjaxCallBack<Object> {

    final ChannelShoppingActivity activity;

    ShoppingRequestCallback(ChannelShoppingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object t) {
        Log.v("DDHK", (String)t);
        activity.onListDataLoaded((String) t);
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        activity.entityListView.setLoadingMore(false);
        activity.entityListView.onRefreshComplete();
        // The progress bar is hidden either way; the no-record view appears only when the adapter
        // holds no items.
        if (activity.entityAdapter.getCount() == 0) {
            activity.progressBarLayout.setVisibility(View.GONE);
            activity.noRecordLayout.setVisibility(View.VISIBLE);
        } else{
            activity.progressBarLayout.setVisibility(View.GONE);
        }
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(ChannelShoppingActivity.CONNECTIVITY_SERVICE);
        // The hint shows only when there is no active network and the stored offLine flag is
        // false.
        if(cm.getActiveNetworkInfo() == null && !UserInfoManager.getInstance(activity).getBoolean("offLine")) {
            ToastUtil.showLayoutToast(activity, "暂无网络，可在个人中心开启离线功能");
        }
    }
}

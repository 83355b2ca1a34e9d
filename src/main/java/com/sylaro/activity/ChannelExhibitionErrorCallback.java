/*
 * Handles the exhibition list request. A success passes the String body to parseListJson. A
 * failure ends the list's load-more and refresh states, hides the progress bar and shows the
 * empty-record view when the adapter is empty. It also shows a toast when no network is active and
 * the "offLine" preference is false.
 */
package com.sylaro.activity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.sylaro.util.ToastUtil;
import com.sylaro.prefs.UserInfoManager;

import net.tsz.afinal.http.AjaxCallBack;

class ChannelExhibitionErrorCallback extends AjaxCallBack<Object> {

	final ChannelExhibitionActivity activity;

	ChannelExhibitionErrorCallback(ChannelExhibitionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object arg0) {
		String resultJson = (String) arg0;
		activity.parseListJson(resultJson);
	}

	@Override
	public void onFailure(Throwable arg0, int errorNo, String strMsg) {
		activity.entityListView.setLoadingMore(false);
		activity.entityListView.onRefreshComplete();
		if (activity.entityAdapter.getCount() == 0) {
			activity.progressBarRl.setVisibility(View.GONE);
			activity.noRecordRl.setVisibility(View.VISIBLE);
		} else {
			activity.progressBarRl.setVisibility(View.GONE);
		}
		// getActiveNetworkInfo returns null when no network is connected, which is the only case
		// that can raise the toast.
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		if (ni == null && !UserInfoManager.getInstance(activity).getBoolean("offLine")) {
			ToastUtil.showLayoutToast(activity, "暂无网络，可在个人中心开启离线功能");
		}
	}

}

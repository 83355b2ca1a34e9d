/*
 * Handles the reply to the discount list request. A successful body is cast to String and passed
 * to the activity's onListLoaded. A failure ends the list's loading state, hides the progress
 * layout and shows the empty-record layout if needed. It also shows a toast when no network is
 * active and the "offLine" preference is false.
 */
package com.sylaro.activity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.sylaro.util.ToastUtil;
import com.sylaro.prefs.UserInfoManager;

import net.tsz.afinal.http.AjaxCallBack;

class ChannelDiscountErrorCallback extends AjaxCallBack<Object> {

	final ChannelDiscountActivity activity;

	ChannelDiscountErrorCallback(ChannelDiscountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object arg0) {
		String responseContent = (String) arg0;
		activity.onListLoaded(responseContent);
	}

	@Override
	public void onFailure(Throwable arg0, int errorNo, String strMsg) {
		activity.listView.setLoadingMore(false);
		activity.listView.onLoadComplete();

		// The progress layout is hidden in both branches; the empty-record layout appears only
		// when no rows were loaded before the failure.
		if (activity.adapter.getCount() == 0) {
			activity.progressLayout.setVisibility(View.GONE);
			activity.noRecordLayout.setVisibility(View.VISIBLE);
		} else {
			activity.progressLayout.setVisibility(View.GONE);
		}
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		if (ni == null && !UserInfoManager.getInstance(activity).getBoolean("offLine")) {
			ToastUtil.showLayoutToast(activity, "暂无网络，可在个人中心开启离线功能");
		}
	}

}

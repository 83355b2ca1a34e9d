/*
 * Completes a scenic-spot list request: a success passes the raw string to parseResponse, and a
 * failure ends the refresh and load-more states, hides the progress view, shows the no-record view
 * only if the adapter is empty, and may warn about the network.
 */
package com.sylaro.activity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import net.tsz.afinal.http.AjaxCallBack;

import com.sylaro.prefs.UserInfoManager;
import com.sylaro.util.ToastUtil;

class ScenicSpotRequestCallback extends AjaxCallBack<Object> {

	final ChannelScenicSpotActivity	activity;
	
	
	ScenicSpotRequestCallback(ChannelScenicSpotActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(final Object t) {
		activity.parseResponse((String)t);
	}
	
	@Override
	public void onFailure(final Throwable t, final int errorNo, final String strMsg) {
		
		activity.listView.setRefreshing(false);
		activity.listView.onLoadComplete();
		if (activity.shopListAdapter.getCount() == 0) {
			activity.progressBarLayout.setVisibility(View.GONE);
			activity.noRecordLayout.setVisibility(View.VISIBLE);
			
		} else {
			activity.progressBarLayout.setVisibility(View.GONE);
		}
		// 判断手机是不是有网络
		ConnectivityManager manager = (ConnectivityManager) activity
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo is null when no network is active; the toast appears only then and
		// only while the offLine preference is false.
		NetworkInfo gprs = manager.getActiveNetworkInfo();
		if (gprs == null
				&& UserInfoManager.getInstance(activity)
						.getBoolean("offLine") == false) {
			ToastUtil.showLayoutToast(activity, "暂无网络，可在个人中心开启离线功能");
		}
	}
}

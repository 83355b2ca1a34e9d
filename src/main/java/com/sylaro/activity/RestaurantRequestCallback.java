/*
 * Completes a restaurant list request: a success passes the raw string to parseListResponse, and a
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

class RestaurantRequestCallback extends AjaxCallBack<Object> {

	final ChannelRestaurantActivity	activity;
	
	
	RestaurantRequestCallback(ChannelRestaurantActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(final Object t) {
		activity.parseListResponse((String)t);
	}
	
	@Override
	public void onFailure(final Throwable t, final int errorNo, final String strMsg) {
		
		activity.entityListView.setRefreshing(false);
		activity.entityListView.onLoadComplete();
		if (activity.entityAdapter.getCount() == 0) {
			activity.progressBarRl.setVisibility(View.GONE);
			activity.noRecordRl.setVisibility(View.VISIBLE);
			
		} else {
			activity.progressBarRl.setVisibility(View.GONE);
			
		}
		// 判断手机是不是有网络
		ConnectivityManager manager = (ConnectivityManager) activity
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo is null when no network is active; the toast appears only then and
		// only while the offLine preference is false.
		NetworkInfo gprs = manager.getActiveNetworkInfo();
		if (gprs == null
				&& UserInfoManager.getInstance(
						activity)
						.getBoolean("offLine") == false) {
			ToastUtil.showLayoutToast(activity, "暂无网络，可在个人中心开启离线功能");
		}
	}
}

/*
 * Handles the result of ChannelRealEstateActivity's list request: on success the raw response text
 * goes to the activity's parser. On failure it turns off load-more, ends the refresh, shows the
 * empty-record layout only when the adapter holds no rows, and warns about having no network
 * unless offline mode is on.
 */
package com.sylaro.activity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.sylaro.util.ToastUtil;
import com.sylaro.prefs.UserInfoManager;

import net.tsz.afinal.http.AjaxCallBack;

class ChannelRealEstateCallback extends AjaxCallBack<Object> {
	final ChannelRealEstateActivity activity;

	ChannelRealEstateCallback(ChannelRealEstateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object t) {
		// The response is cast to String, so any other response type fails here with
		// ClassCastException.
		activity.parseListItems((String) t);
	}

	@Override
	public void onFailure(Throwable t, int errorCode, String strMsg) {
		activity. entityListView.setCanLoadMore(false);
        activity. entityListView.onRefreshComplete();
		if (activity. listAdapter.getCount() == 0) {
			activity. progressBarLayout.setVisibility(View.GONE);
			activity. noRecordLayout.setVisibility(View.VISIBLE);
		}else{
			activity. progressBarLayout.setVisibility(View.GONE);
		}

		// 判断网络情况和离线模式
		ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		if (info == null && !UserInfoManager.getInstance(activity).getBoolean("offLine")) {
			ToastUtil.showLayoutToast(activity, "暂无网络，可在个人中心开启离线功能");
		}
	}
}

/*
 * Reacts to each connectivity broadcast with a toast that points the user to the offline setting.
 * With an active network and offline mode on, it suggests turning offline mode off. With no active
 * network and offline mode off, it suggests turning it on. The other two combinations show
 * nothing.
 */
package com.sylaro.server;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.sylaro.util.ToastUtil;
import com.sylaro.prefs.UserInfoManager;

public class NetReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		ConnectivityManager connectivity = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		//获取网络状态信息
		NetworkInfo info = connectivity.getActiveNetworkInfo();
		if (info != null) {
			if(UserInfoManager.getInstance(context).getBoolean("offLine"))
			{
				ToastUtil.showToast(context, "网络已连接，可在个人中心关闭离线功能。");
			}
		} else {
			if(!UserInfoManager.getInstance(context).getBoolean("offLine"))
			{
				ToastUtil.showToast(context, "暂无网络连接，可在个人中心开启离线功能。");
			}
		}
	}

}

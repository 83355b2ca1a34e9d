/*
 * On success, logs the String body and saves it under the "toolSubWebDeatail" preference key, then
 * passes it to parseToolData. The copy is saved before parsing begins.
 */
package com.sylaro.activity;

import android.util.Log;

import com.sylaro.prefs.UserInfoManager;

import net.tsz.afinal.http.AjaxCallBack;

class ToolSubResponseCallback extends AjaxCallBack<Object> {

	final ToolSubActivity activity;

	ToolSubResponseCallback(ToolSubActivity activity) {
		this.activity = activity;
	}

	@Override
	public void  onSuccess(Object arg0) {
		String result = (String) arg0;
		Log.v("result", "aggregation_list = " + result);
		UserInfoManager.getInstance(this.activity).putString("toolSubWebDeatail", result);
		activity.parseToolData(result);
	}
}

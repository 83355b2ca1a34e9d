package com.sylaro.activity;

import android.app.Activity;
import android.content.Intent;

import com.sylaro.common.MainApplication;

/**
 * Guards an action that needs a signed-in user: without one it opens the login screen (on the tab
 * given by type, the login screen's "Type") for a result and answers false.
 */
public class AuthenicateCenter {

	public static boolean isLogin(Activity activity, int requestCode, int type) {
		if (MainApplication.isLogin) {
			return true;
		}
		Intent intent = new Intent(activity, LoginFragmentActivity.class);
		intent.putExtra("Type", type);
		activity.startActivityForResult(intent, requestCode);
		return false;
	}
}

/*
 * Handles a click by starting OffLineSettingActivity from the activity the listener was built
 * with, using an explicit intent that carries no extras.
 */
package com.sylaro.common;

import android.content.Intent;
import android.view.View;

import com.sylaro.activity.OffLineSettingActivity;

class OfflineSettingClickListener implements View.OnClickListener {

	final BaseActivity activity;

	OfflineSettingClickListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity, OffLineSettingActivity.class);
		activity.startActivity(intent);
	}

}

/*
 * Opens the offline settings screen on any click, using an explicit Intent with the given activity
 * as the context.
 */
package com.sylaro.activity;

import android.content.Intent;
import android.view.View;

class OpenOfflineSettingListener implements View.OnClickListener {
    final BaseFragmentActivity activity;

    OpenOfflineSettingListener(BaseFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent mintent = new Intent();
        mintent.setClass(activity, OffLineSettingActivity.class);
        activity.startActivity(mintent);
    }
}

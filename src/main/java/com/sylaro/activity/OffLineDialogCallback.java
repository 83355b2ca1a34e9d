/*
 * Listener for the offline download dialog. When the dialog is dismissed, the activity re-reads
 * "isOFFDataOk" from stored preferences, refreshes its status display and removes the download
 * view from its root frame. The start of a download needs no action here.
 */
package com.sylaro.activity;

import com.sylaro.prefs.UserInfoManager;

class OffLineDialogCallback implements DownloadDialogListener {
    final OffLineSettingActivity offLineActivity;

    OffLineDialogCallback(OffLineSettingActivity activity) {
        offLineActivity = activity;
    }

    @Override
    public void onDismiss() {
        offLineActivity.isOfflineDataOk = UserInfoManager.getInstance(offLineActivity).getBoolean("isOFFDataOk");
        offLineActivity.refreshDataStatus();
        offLineActivity.rootFrame.removeView(offLineActivity.offlineDataView);
    }

    @Override
    public void onDownloadStart() {
    }
}

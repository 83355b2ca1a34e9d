/*
 * Confirm and cancel actions for the offline-mode dialog. Confirming turns offline mode off, saves
 * that choice, calls start, shows the progress layout and runs an OfflineDataTask in the
 * background. Both actions dismiss the dialog.
 */
package com.sylaro.activity;

import android.view.View;

import com.sylaro.prefs.UserInfoManager;
import com.sylaro.view.DeleteAddressDialog;

class OffLineConfirmListener implements DeleteAddressDialog.ActionListener {
    final OffLineSettingActivity offLineActivity;
    final DeleteAddressDialog dialog;

    OffLineConfirmListener(OffLineSettingActivity activity, DeleteAddressDialog dialog) {
        offLineActivity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onConfirm() {
        offLineActivity.offLine = false;
        UserInfoManager.getInstance(offLineActivity).putBoolean("offLine", Boolean.valueOf(offLineActivity.offLine));
        offLineActivity.start();
        offLineActivity.progressBarLayout.setVisibility(View.VISIBLE);
        // OfflineDataTask is an inner class of the activity, so it is created through the activity
        // instance; it runs with a single empty string argument.
        offLineActivity.new OfflineDataTask(offLineActivity).execute("");
        dialog.dismiss();
    }

    @Override
    public void onCancel() {
        dialog.dismiss();
    }
}

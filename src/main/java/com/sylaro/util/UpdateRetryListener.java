package com.sylaro.util;

import com.sylaro.activity.DownloadDialogListener;
import com.sylaro.view.UpdateDownloadDialog;

/**
 * Listener for the confirm dialog shown in the statusOne mode: opens the download dialog.
 */
class UpdateRetryListener implements DownloadDialogListener {

    final UpdateCheckCallback owner;
    final String title;
    final String message;

    UpdateRetryListener(UpdateCheckCallback owner, String title, String message) {
        this.owner = owner;
        this.title = title;
        this.message = message;
    }

    @Override
    public void onDownloadStart() {
        new UpdateDownloadDialog(owner.context, title, message).show();
    }

    @Override
    public void onDismiss() {
    }
}

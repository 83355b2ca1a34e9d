/*
 * When the confirm dialog starts a download, this listener opens an UpdateDownloadDialog in the
 * owning callback's context with the two stored strings; dismissal does nothing.
 */
package com.sylaro.util;

import com.sylaro.activity.DownloadDialogListener;
import com.sylaro.view.UpdateDownloadDialog;

/**
 * Listener for the confirm dialog: opens the download dialog.
 */
class UpdateConfirmListener implements DownloadDialogListener {

    final UpdateCheckCallback owner;
    /**
     * UpdateCheckCallback fills title and message with the version name and the download URL.
     */
    final String title;
    final String message;

    UpdateConfirmListener(UpdateCheckCallback owner, String title, String message) {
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

/*
 * Runs UpdateDownloadDialog.startDownload on its looper when it receives the -1000 message that
 * the dialog posts from onCreate; every message is logged and any other is ignored.
 */
package com.sylaro.view;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

class UpdateHandler extends Handler
{

    final UpdateDownloadDialog dialog;
    UpdateHandler(UpdateDownloadDialog updatedownloaddialog) {
        dialog = updatedownloaddialog;
    }

    @Override
    public void handleMessage(Message message)
    {
        Log.v("DDHK","handleMessage");
        if (message.what == -1000)
            dialog.startDownload();
    }
}

/*
 * Handles the download of an update APK started by UpdateDownloadDialog: it moves the dialog's
 * progress bar as bytes arrive and, when the file is complete, opens the system installer on it.
 * Before installing, it checks that the archive has this app's package name and the same signing
 * certificates as the installed app; a file that fails is deleted. Success, rejection and failure
 * all dismiss the dialog.
 */
package com.sylaro.view;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.sylaro.prefs.UserInfoManager;

import java.io.File;
import java.util.Arrays;

import net.tsz.afinal.http.AjaxCallBack;

class DownloadCallback extends AjaxCallBack<File> {
    final UpdateDownloadDialog dialog;

    DownloadCallback(UpdateDownloadDialog updatedownloaddialog) {
        dialog = updatedownloaddialog;
    }

    @Override
    public void onSuccess(File file) {
        if (!hasSameSignature(file)) {
            file.delete();
            dialog.dismiss();
            return;
        }
        // Marks the download as finished so UpdateDownloadDialog.startDownload can reuse this file
        // instead of fetching it again.
        UserInfoManager.getInstance(dialog.context).putBoolean("isdownloadSuccess", true);
        dialog.dismiss();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        dialog.context.startActivity(intent);
        UserInfoManager.getInstance(dialog.context).putBoolean("isNewest", true);
    }

    @Override
    public void onLoading(long l, long l1)
    {
        double currentMb = l1 / 1024D / 1024D;
        double totalMb = l / 1024D / 1024D;
        // The first argument is the total size and the second the bytes received so far; e.g.
        // 500000 of 2000000 bytes sets 25 percent.
        dialog.progressBar.setProgress((int) ((double) l1 / l * 100D));
    }

    @Override
    public void onFailure(Throwable throwable, int i, String s) {
        dialog.dismiss();
    }

    private boolean hasSameSignature(File apk) {
        PackageManager pm = dialog.context.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        // A missing archive, missing signatures or a different package name each reject the file.
        if (archive == null || archive.signatures == null || !dialog.context.getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(dialog.context.getPackageName(), PackageManager.GET_SIGNATURES);
            return installed.signatures != null && Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}

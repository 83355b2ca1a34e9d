/*
 * Drives the DownloadDialog steps on the thread that built the dialog, chosen by message code:
 * -1000 starts the download, 1 starts parsing, 1000 refreshes the percent text and 100 marks
 * completion.
 */
package com.sylaro.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.sylaro.util.ToastUtil;
import com.sylaro.prefs.UserInfoManager;
import com.sylaro.io.FileUtils;

class DownloadDialogHandler extends Handler {

	final DownloadDialog downloadDialog;

	DownloadDialogHandler(DownloadDialog downloadDialog) {
		this.downloadDialog = downloadDialog;
	}

	@Override
	public void handleMessage(Message msg) {

		if (msg.what == -1000) {
			downloadDialog.startDownload();
		} else if (msg.what == 1) {

			downloadDialog.startParseThread();
		} else if (msg.what == 100) {
			// Completion clears cache files under downloadPath, swaps to the success layout,
			// stores isOFFDataOk as true, shows a toast and dismisses the dialog.
			downloadDialog.downloadState = 100;
			FileUtils.clearCacheFiles(DownloadDialog.downloadPath);
			downloadDialog.parseLayout.setVisibility(View.INVISIBLE);
			downloadDialog.successLayout.setVisibility(View.VISIBLE);
			UserInfoManager.getInstance(downloadDialog.context).putBoolean("isOFFDataOk",
					true);
			ToastUtil.showYesToast(downloadDialog.context, "离线下载完毕！");
			downloadDialog.finishDialog();
		} else if (msg.what == 1000) {
			// Percent is parsedCount over totalCount, scaled to 100 and truncated; for example, 3
			// of 10 gives 30.
			int percents = (int) ((double) downloadDialog.parsedCount
					/ downloadDialog.totalCount * 100);
			downloadDialog.parseText.setText("正在解析数据: " + percents + "%");
		}
	}
}

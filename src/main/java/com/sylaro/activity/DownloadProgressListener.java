/*
 * Download-queue callback tied to one DownloadDialog and its URL; result and start callbacks for
 * other URLs are ignored.
 */
package com.sylaro.activity;

import android.view.View;

import com.sylaro.util.ToastUtil;
import com.sylaro.common.MainApplication;
import com.sylaro.io.FileUtils;
import com.download.queue.DownloadCallback;
import com.download.queue.DownloadRequest;

import java.io.File;

class DownloadProgressListener implements DownloadCallback {

	final DownloadDialog dialog;

	DownloadProgressListener(DownloadDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onStart(DownloadRequest status) {

		// For this URL, it deregisters itself, unzips the archive into downloadPath synchronously,
		// moves the dialog from state 1 to 2 with the matching layouts and title, then posts 1 to
		// start parsing.
		if (dialog.downloadUrl.equals(status.getUrl())) {
			MainApplication.getInstance().removeDownloadListener(
					dialog.downloadUrl);
			dialog.downloadState = 1;
			dialog.downloadLayout.setVisibility(View.INVISIBLE);
			dialog.unzipLayout.setVisibility(View.VISIBLE);
			dialog.titleView.setText("正在解压，请稍等...");

			// The archive path is downloadPath plus the file name that MainApplication derives
			// from the download URL.
			String in = DownloadDialog.downloadPath
					+ File.separator
					+ MainApplication.fileNameFromUrl(dialog.downloadUrl);
			FileUtils.unzip(new File(in), DownloadDialog.downloadPath);

			dialog.downloadState = 2;
			dialog.unzipLayout.setVisibility(View.INVISIBLE);
			dialog.parseLayout.setVisibility(View.VISIBLE);
			dialog.titleView.setText("正在解析，请稍等...");

			dialog.handler.sendEmptyMessage(1);
		}
	}

	@Override
	public void onResult(DownloadRequest status) {

		if (dialog.downloadUrl.equals(status.getUrl())) {
			// The reported progress is truncated to an int for the bar.
			dialog.progressBar.setProgress((int) status.getProgress());
			double nowSize = status.getDownloadedSize() / 1024.0 / 1024.0;
			double total = status.getTotalSize() / 1024.0 / 1024.0;
		}
	}

	@Override
	public void onFinished() {

	}

	@Override
	public void onProgress(int n) {

		// Any onProgress call is handled as a failure: it shows a toast and closes through
		// finishDialog.
		ToastUtil.showLayoutToast(dialog.context, "离线下载失败！");
		dialog.finishDialog();
	}
}

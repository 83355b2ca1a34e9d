/*
 * Parses the dialog's list files and then its detail files off the UI thread, then posts 100 to
 * finish.
 */
package com.sylaro.activity;

import android.util.Log;

class DataParseThread extends Thread{
	
	final DownloadDialog dialog;
	
	DataParseThread(DownloadDialog dialog){
		this.dialog = dialog;
	}
	
	@Override
	public void run() {
		Log.v("", "doInBackground");
		dialog.parseDownloadedFiles();
		dialog.parseDetailFiles();
		
		dialog.handler.sendEmptyMessage(100);
	}
}

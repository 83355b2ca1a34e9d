/*
 * Host callbacks; DownloadDialog calls onDismiss after ok, cancel, completion or failure.
 */
package com.sylaro.activity;

public interface DownloadDialogListener {

	void onDownloadStart();
	
	void onDismiss();
}

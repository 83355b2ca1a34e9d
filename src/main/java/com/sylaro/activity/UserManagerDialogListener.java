/*
 * Button handler for the confirm dialog. Confirming dismisses the dialog and then logs the user
 * out through LoginHelper; cancelling only dismisses it.
 */
package com.sylaro.activity;

import com.sylaro.util.LoginHelper;
import com.sylaro.view.DeleteAddressDialog;

class UserManagerDialogListener implements DeleteAddressDialog.ActionListener {
	final UserManagerActivity activity;
	final DeleteAddressDialog dialog;

	UserManagerDialogListener(UserManagerActivity activity, DeleteAddressDialog instance) {
		this.activity = activity;
		this.dialog = instance;
	}
	
	@Override
	public void onConfirm() {
		this.dialog.dismiss();
		LoginHelper.logout(activity);
	}

	@Override
	public void onCancel() {
		this.dialog.dismiss();
	}

}

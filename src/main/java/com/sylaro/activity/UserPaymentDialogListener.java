/*
 * Button handler for the confirm dialog. Confirming calls ActivityStack.finishAll and then
 * dismisses the dialog; cancelling only dismisses it.
 */
package com.sylaro.activity;

import com.sylaro.common.ActivityStack;
import com.sylaro.view.DeleteAddressDialog;

class UserPaymentDialogListener implements DeleteAddressDialog.ActionListener {

	final UserPaymentActivity activity;
	final DeleteAddressDialog dialog;
	
	UserPaymentDialogListener(UserPaymentActivity activity, DeleteAddressDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onConfirm() {
		ActivityStack.finishAll();
		this.dialog.dismiss();
	}

	@Override
	public void onCancel() {
		this.dialog.dismiss();
	}

}

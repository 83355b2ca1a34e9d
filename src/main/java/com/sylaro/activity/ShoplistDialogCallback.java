/*
 * Answers the delete-confirmation dialog for EditShoplistActivity: both answers dismiss it, and
 * confirm also deletes activity.info through activity.db and closes the activity.
 */
package com.sylaro.activity;

import com.sylaro.view.DeleteAddressDialog;

class ShoplistDialogCallback implements DeleteAddressDialog.ActionListener {

	final EditShoplistActivity activity;
	final DeleteAddressDialog dialog;

	ShoplistDialogCallback(EditShoplistActivity activity, DeleteAddressDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onConfirm() {
		dialog.dismiss();
		activity.db.delete(activity.info);
		activity.finish();
	}

	@Override
	public void onCancel() {
		dialog.dismiss();
	}
}

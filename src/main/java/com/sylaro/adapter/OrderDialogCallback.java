/*
 * Carries the choice made in OrderAdapter's confirm dialog back to the adapter. It keeps the
 * adapter, the order, the dialog and the status read when the dialog opened. Confirming cancels a
 * status-1 order or deletes a status 2–4 order, and both buttons close the dialog.
 */
package com.sylaro.adapter;

import com.sylaro.entity.UserOrderMessage;
import com.sylaro.view.DeleteAddressDialog;

class OrderDialogCallback implements DeleteAddressDialog.ActionListener {
	final OrderAdapter adapter;
	final int status;
	final UserOrderMessage.OrderData order;
	final DeleteAddressDialog dialog;

	OrderDialogCallback(OrderAdapter orderAdapter, int i,
			UserOrderMessage.OrderData orderData, DeleteAddressDialog deleteAddressDialog) {
		adapter = orderAdapter;
		status = i;
		order = orderData;
		dialog = deleteAddressDialog;
	}

	@Override
	public void onConfirm() {
		// status 1 is an unpaid order and gets cancelled; cancelled or finished orders get deleted
		if (status == 1) {
			adapter.cancelOrder(order);
		} else if (status == 2 ||
				status == 3 ||
				status == 4) {
			adapter.deleteOrder(order);
		}
		// Any other status sends nothing, but the dialog is still dismissed.
		dialog.dismiss();
	}

	@Override
	public void onCancel() {
		dialog.dismiss();
	}
}

/*
 * Listener for the confirm dialog on the order detail screen. Confirming acts on the activity's
 * orderData according to currentStatus and then dismisses the dialog; cancelling only dismisses.
 */
package com.sylaro.activity;

import com.sylaro.view.DeleteAddressDialog;

class OrderDetailDialogListener implements DeleteAddressDialog.ActionListener {

    final OrderDetailActivity activity;
    final DeleteAddressDialog dialog;

    OrderDetailDialogListener(OrderDetailActivity activity, DeleteAddressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onConfirm() {
        // Status 1 sends an update request and statuses 2, 3 and 4 all send a delete request. Any
        // other status sends nothing, but the dialog still closes.
        if (activity.currentStatus == 1) {
            activity.requestOrderUpdate(activity.orderData);
        } else if (activity.currentStatus == 2) {
            activity.requestOrderDelete(activity.orderData);
        } else if (activity.currentStatus == 3) {
            activity.requestOrderDelete(activity.orderData);
        } else if (activity.currentStatus == 4) {
            activity.requestOrderDelete(activity.orderData);
        }

        dialog.dismiss();
    }

    @Override
    public void onCancel() {
        dialog.dismiss();
    }
}

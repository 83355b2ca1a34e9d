/*
 * Action listener for the confirm dialog on the order form detail screen. It keeps the activity
 * and the dialog, and cancelling dismisses that dialog.
 */
package com.sylaro.activity;

import com.sylaro.view.DeleteAddressDialog;

class OrderFormDetailDialogListener implements DeleteAddressDialog.ActionListener {

    final OrderFormDetailActivity activity;
    final DeleteAddressDialog dialog;

    OrderFormDetailDialogListener(OrderFormDetailActivity activity, DeleteAddressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onConfirm() {
    }

    @Override
    public void onCancel() {
        dialog.dismiss();
    }
}

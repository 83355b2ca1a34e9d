/*
 * Confirm-dialog listener for the received-order detail screen. Confirming shows a toast, and
 * cancelling dismisses the activity's confirmDialog.
 */
package com.sylaro.activity;

import com.sylaro.view.DeleteAddressDialog;

class ReceiveFormDetailDialogListener implements DeleteAddressDialog.ActionListener {

    final OrderReceiveFormDetailActivity activity;

    ReceiveFormDetailDialogListener(OrderReceiveFormDetailActivity activity) {

        this.activity = activity;

    }

    @Override
    public void onConfirm() {
    	
    	activity.showToast("确定");
    }

    @Override
    public void onCancel() {

        activity.confirmDialog.dismiss();

    }

}

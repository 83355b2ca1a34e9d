/*
 * Handles the two buttons of a delete-address dialog. Confirm casts the owning adapter's context
 * to ManageAddressActivity and asks it to delete the bound address, then closes the dialog; cancel
 * only closes it.
 */
package com.sylaro.adapter;

import com.sylaro.activity.ManageAddressActivity;
import com.sylaro.entity.AddressData;
import com.sylaro.view.DeleteAddressDialog;

class AddressDialogCallback implements DeleteAddressDialog.ActionListener {
    final AddressAdapter owner;
    final AddressData address;
    final DeleteAddressDialog dialog;

    AddressDialogCallback(AddressAdapter owner, AddressData address,
                          DeleteAddressDialog dialog) {
        this.owner = owner;
        this.address = address;
        this.dialog = dialog;
    }

    @Override
    public void onConfirm() {
        ((ManageAddressActivity) owner.context).deleteAddress(address);
        // The dialog is dismissed only after deleteAddress returns.
        dialog.dismiss();
    }

    @Override
    public void onCancel() {
        dialog.dismiss();
    }
}

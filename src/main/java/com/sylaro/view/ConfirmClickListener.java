/*
 * Forwards a tap on the delete-address dialog's confirm area to that dialog's confirm listener and
 * does nothing when none is set; the dialog itself is not closed here.
 */
package com.sylaro.view;

import android.view.View;

/**
 * 确认按钮点击事件
 *
 */
class ConfirmClickListener implements View.OnClickListener
{
    /**
     * The dialog's confirmListener field is read at tap time, so a listener set after this object
     * is built is still used.
     */
    private final DeleteAddressDialog dialog;
    ConfirmClickListener(DeleteAddressDialog deleteAddressDialog)
    {
        dialog = deleteAddressDialog;
    }

    @Override
    public void onClick(View view)
    {
        if(dialog.confirmListener != null)
        {
            dialog.confirmListener.onConfirm();
        }
    }
}

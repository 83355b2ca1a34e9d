/*
 * Forwards a tap on the delete-address dialog's cancel area to that dialog's cancel listener and
 * does nothing when none is set; the dialog itself is not closed here.
 */
package com.sylaro.view;

import android.view.View;

/**
 * 取消按钮点击事件
 *
 */
class CancelClickListener implements View.OnClickListener
{
    /**
     * The dialog's cancelListener field is read at tap time, so a listener set after this object
     * is built is still used.
     */
    private final DeleteAddressDialog dialog;
    CancelClickListener(DeleteAddressDialog deleteAddressDialog)
    {
        dialog = deleteAddressDialog;
    }

    @Override
    public void onClick(View view)
    {
        if(dialog.cancelListener != null)
        {
            dialog.cancelListener.onCancel();
        }
    }
}

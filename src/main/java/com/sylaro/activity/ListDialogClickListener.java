/*
 * When the list panel's background is tapped, reports index 0 to the panel's selection callback;
 * it does nothing if no callback was given.
 */
package com.sylaro.activity;

import android.view.View;

class ListDialogClickListener implements View.OnClickListener {
    final ListDialogView dialog;

    ListDialogClickListener(ListDialogView view) {
        dialog = view;
    }

    @Override
    public void onClick(View v) {
        if (dialog.callback != null) {
            dialog.callback.onIndexSelected(0);
        }
    }
}

/*
 * Handles the two buttons of the delete dialog opened from a ShoppingListAdapter row. Cancel only
 * closes the dialog. Confirm closes it, deletes the tagged QingdanInfo through the adapter's
 * FinalDb, and calls start() on the adapter's context, which must be a ShoppingListActivity for
 * the cast to succeed.
 */
package com.sylaro.adapter;

import android.view.View;

import com.sylaro.R;
import com.sylaro.activity.ShoppingListActivity;
import com.sylaro.entity.QingdanInfo;
import com.sylaro.view.DeleteAddressDialog;

class ConfirmDeleteListener implements DeleteAddressDialog.ActionListener{
	final ShoppingListAdapter adapter;
	final DeleteAddressDialog dialog;
	final View view;
	ConfirmDeleteListener(
			ShoppingListAdapter adapter, DeleteAddressDialog dialog, View view){
		this.adapter=adapter;
		this.dialog=dialog;
		this.view=view;
	}
	@Override
	public void onConfirm() {
		dialog.dismiss();
		// Reads the item that bindView stored on the delete button under R.string.data_two, so
		// view must be that button.
		QingdanInfo info = (QingdanInfo)view.getTag(R.string.data_two);
		adapter.db.delete(info);
		
		((ShoppingListActivity)adapter.context).start();
		
	}
	@Override
	public void onCancel() {
		dialog.dismiss();
	}
}

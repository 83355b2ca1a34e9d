/*
 * Dismisses the owning ListSelectDialog when any index is selected; the index itself is ignored.
 */
package com.sylaro.activity;

class DialogDismissListener implements IndexSelectListener {

	final ListSelectDialog dialog;

	DialogDismissListener(ListSelectDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onIndexSelected(int index) {
		dialog.dismiss();
	}
}

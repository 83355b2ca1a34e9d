/*
 * Hides the clicked view with GONE, so it also gives up its layout space; onClick uses only the
 * view passed in.
 */
package com.sylaro.activity;

import android.view.View;

class ShoppingDismissListener implements android.view.View.OnClickListener {

	final DetailShoppingActivity shoppingActivity;

	ShoppingDismissListener( DetailShoppingActivity detailshoppingactivity) {
		shoppingActivity = detailshoppingactivity;
	}

	@Override
	public void onClick(View view) {
		view.setVisibility(View.GONE);
	}
}

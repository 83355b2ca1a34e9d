/*
 * Hides the clicked view itself by setting it GONE, so it also stops taking layout space.
 */
package com.sylaro.activity;

import android.view.View;

class VenueDismissClickListener implements View.OnClickListener {

	final DetailVenueActivity activity;

	VenueDismissClickListener(DetailVenueActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		v.setVisibility(View.GONE);
	}
}

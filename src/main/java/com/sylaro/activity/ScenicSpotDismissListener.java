/*
 * Hides the clicked view with GONE, so it also gives up its layout space; onClick uses only the
 * view passed in.
 */
package com.sylaro.activity;

import android.view.View;

class ScenicSpotDismissListener implements View.OnClickListener {

	final DetailScenicSpotActivity scenicSpotActivity;

	ScenicSpotDismissListener(DetailScenicSpotActivity
			detailscenicspotactivity) {
		scenicSpotActivity = detailscenicspotactivity;
	}

	@Override
	 public void onClick(View view) {
		view.setVisibility(View.GONE);
	}
}

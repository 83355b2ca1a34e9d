/*
 * Click handler that hides the activity's guide layout by setting it to GONE.
 */
package com.sylaro.activity;

import android.view.View;

class ChannelRealEstateHideListener implements View.OnClickListener {
	final ChannelRealEstateActivity activity;

	ChannelRealEstateHideListener(ChannelRealEstateActivity me) {
		this.activity = me;
	}

	@Override
	public void onClick(View v) {
		this.activity.guideLayout.setVisibility(View.GONE);
	}

}

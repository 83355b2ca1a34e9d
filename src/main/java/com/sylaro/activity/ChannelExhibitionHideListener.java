/*
 * Click handler that hides the activity's guide view by setting it to GONE, so it no longer takes
 * layout space.
 */
package com.sylaro.activity;

import android.view.View;

class ChannelExhibitionHideListener implements View.OnClickListener {
	final ChannelExhibitionActivity activity;

	ChannelExhibitionHideListener(ChannelExhibitionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.guide.setVisibility(View.GONE);
	}

}

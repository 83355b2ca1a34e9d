/*
 * Hides the scenic-spot channel's guide layout on click; GONE also frees the space it took in the
 * layout.
 */
package com.sylaro.activity;

import android.view.View;

class ScenicSpotDismissClickListener implements View.OnClickListener {
	final ChannelScenicSpotActivity	activity;

	ScenicSpotDismissClickListener(ChannelScenicSpotActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.guideLayout.setVisibility(View.GONE);
	}

}

/*
 * Hides the restaurant channel's guide layout on click; GONE also frees the space it took in the
 * layout.
 */
package com.sylaro.activity;

import android.view.View;

class RestaurantDismissClickListener implements View.OnClickListener {
	final ChannelRestaurantActivity	activity;

	RestaurantDismissClickListener(ChannelRestaurantActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.guideLayout.setVisibility(View.GONE);
	}

}

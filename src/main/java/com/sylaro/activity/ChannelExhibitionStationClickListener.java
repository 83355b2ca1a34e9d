/*
 * Opens MapModeActivity for a tapped station with a non-zero status. It passes the current
 * category id, channel type, station code and name, and the activity title as extras. A null
 * station or a zero status does nothing.
 */
package com.sylaro.activity;

import android.content.Intent;

import com.sylaro.common.ImageViewGestureSupported;
import com.sylaro.listener.Region;

class ChannelExhibitionStationClickListener implements ImageViewGestureSupported.OnStationClickListener {

	final ChannelExhibitionActivity activity;

	ChannelExhibitionStationClickListener(ChannelExhibitionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(Region station) {
		if (station != null && station.getStatus() != 0) {
			Intent intent = new Intent();
			intent.setClass(this.activity, MapModeActivity.class);
			intent.putExtra("currentCategoryId", activity.categoryId);
			intent.putExtra("currentChannelId", activity.channelType);
			intent.putExtra("stationId", station.getCode());
			intent.putExtra("stationName", station.getName());
			intent.putExtra("categoryName", activity.title);

			activity.startActivity(intent);
		}

	}

}

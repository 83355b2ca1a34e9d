/*
 * Opens MapModeActivity for a tapped station with a non-zero status. It passes the category id,
 * channel id, station code and name, and the activity title as extras. A null station or a zero
 * status is ignored.
 */
package com.sylaro.activity;

import android.content.Intent;

import com.sylaro.common.ImageViewGestureSupported;
import com.sylaro.listener.Region;

class ChannelRealEstateStationClickListener implements ImageViewGestureSupported.OnStationClickListener {

	final ChannelRealEstateActivity activity;

	ChannelRealEstateStationClickListener(ChannelRealEstateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(Region station) {
		if (station != null && station.getStatus() != 0) {
			Intent intent = new Intent();
			intent.setClass(this.activity, MapModeActivity.class);
			intent.putExtra("currentCategoryId", activity.categoryId);
			intent.putExtra("currentChannelId", activity.channelId);
			intent.putExtra("stationId", station.getCode());
			intent.putExtra("stationName", station.getName());
			intent.putExtra("categoryName", activity.title);

			activity.startActivity(intent);
		}

	}

}

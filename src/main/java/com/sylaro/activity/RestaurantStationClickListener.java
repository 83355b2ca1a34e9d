/*
 * Opens MapModeActivity for a tapped station on the restaurant map, passing the current category,
 * channel, station and title as extras.
 */
package com.sylaro.activity;

import android.content.Intent;

import com.sylaro.common.ImageViewGestureSupported;
import com.sylaro.listener.Region;

class RestaurantStationClickListener implements ImageViewGestureSupported.OnStationClickListener {
	final ChannelRestaurantActivity	activity;

	RestaurantStationClickListener(ChannelRestaurantActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(Region region) {
		if (region != null) {
			// A null region or one whose status is 0 opens nothing; the count callbacks in this
			// package set status from each station's totalCount.
			if (region.getStatus() != 0) {
				Intent intent = new Intent();
				intent.setClass(activity,
						MapModeActivity.class);
				// The map screen receives the category and channel ids, station code and name, and
				// title.
				intent.putExtra("currentCategoryId",
						activity.categoryId);
				intent.putExtra("currentChannelId",
						activity.defaultCategoryId);
				intent.putExtra("stationId", region.getCode());
				intent.putExtra("stationName", region.getName());
				intent.putExtra("categoryName", activity.title);
				activity.startActivity(intent);
			}
		}
	}

}

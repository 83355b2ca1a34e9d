/*
 * Opens SubwayDetailsActivity for any non-null tapped station, passing its code and name as the
 * SUBWAY_STATION_ID_KEY and SUBWAY_STATION_NAME_KEY extras. Unlike the channel listeners, it does
 * not check the station's status.
 */
package com.sylaro.activity;

import android.content.Intent;

import com.sylaro.common.ImageViewGestureSupported;
import com.sylaro.listener.Region;

class SubwayNavStationClickListener implements ImageViewGestureSupported.OnStationClickListener {

	final SubwayNavActivity activity;

	SubwayNavStationClickListener(SubwayNavActivity instance) {
		this.activity = instance;
	}

	@Override
	public void onClick(Region station) {
		if (station != null) {
			Intent intent = new Intent();
			intent.setClass(this.activity, SubwayDetailsActivity.class);
			intent.putExtra("SUBWAY_STATION_ID_KEY", station.getCode());
			intent.putExtra("SUBWAY_STATION_NAME_KEY", station.getName());
			activity.startActivity(intent);
		}

	}

}

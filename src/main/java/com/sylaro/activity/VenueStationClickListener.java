/*
 * Opens MapModeActivity for a tapped map region, passing the category id, channelType as channel
 * id, the region's code and name, and the activity title as category name.
 */
package com.sylaro.activity;

import android.content.Intent;

import com.sylaro.common.ImageViewGestureSupported;
import com.sylaro.listener.Region;

/**
 * 区域点击
 */
class VenueStationClickListener implements ImageViewGestureSupported.OnStationClickListener {

    final ChannelVenueActivity activity;

    VenueStationClickListener(ChannelVenueActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(Region station) {
        // Null regions and regions with status 0 are ignored; status is what VenueCountCallback
        // sets from totalCount.
        if( station != null && station.getStatus() != 0) {
            Intent intent = new Intent();
            intent.setClass(activity, MapModeActivity.class);
            intent.putExtra("currentCategoryId", activity.categoryId);
            intent.putExtra("currentChannelId", activity.channelType);
            intent.putExtra("stationId", station.getCode());
            intent.putExtra("stationName", station.getName());
            intent.putExtra("categoryName", activity.title);
            activity.startActivity(intent);
        }
    }

}

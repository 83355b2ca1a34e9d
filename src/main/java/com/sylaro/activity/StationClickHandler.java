/*
 * Opens the map mode screen when a station region on the gesture image view is tapped. It passes
 * the current category id, the defaultPageSizeText value under currentChannelId, the station's
 * code and name, and the screen title as the category name.
 */
package com.sylaro.activity;

import android.content.Intent;

import com.sylaro.common.ImageViewGestureSupported;
import com.sylaro.listener.Region;

/**
 * Event handler on station clicks
 */
class StationClickHandler implements ImageViewGestureSupported.OnStationClickListener {
    final DetailQuotationActivityForMenu menuActivity;

    StationClickHandler(DetailQuotationActivityForMenu menuActivity) {
        this.menuActivity = menuActivity;
    }

    @Override
    public void onClick(Region station) {
        // A null station or one with status 0 is ignored and opens nothing.
        if (station == null || station.getStatus() == 0) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(menuActivity, MapModeActivity.class);
        intent.putExtra("currentCategoryId",
                menuActivity.categoryId);
        intent.putExtra("currentChannelId",
                menuActivity.defaultPageSizeText);
        intent.putExtra("stationId", station.getCode());
        intent.putExtra("stationName", station.getName());
        intent.putExtra("categoryName", menuActivity.title);
        menuActivity.startActivity(intent);
    }
}

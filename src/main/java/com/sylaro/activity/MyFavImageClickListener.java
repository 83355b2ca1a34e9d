/*
 * Handles taps on stations in the favourites map image. A station opens its favourites sub-list
 * only when at least one stored favourite has that station name.
 */
package com.sylaro.activity;

import android.content.Intent;

import com.sylaro.common.ImageViewGestureSupported;
import com.sylaro.entity.ListItemInfoForFavInfo;
import com.sylaro.listener.Region;

import java.util.ArrayList;

class MyFavImageClickListener implements ImageViewGestureSupported.OnStationClickListener {
    final MyFavActivity myFavActivity;

    MyFavImageClickListener(MyFavActivity activity) {
        myFavActivity = activity;
    }

    @Override
    public void onClick(Region region) {
        // A tap outside any region, or on a region whose status is 0, is ignored.
        if (region == null || region.getStatus() == 0) {
            return;
        }
        String stationName = region.getName();
        boolean has = false;
        // Every stored favourite is read and scanned on each tap, stopping at the first name
        // match.
        ArrayList<ListItemInfoForFavInfo> list = (ArrayList<ListItemInfoForFavInfo>) myFavActivity.db.findAll(ListItemInfoForFavInfo.class);
        for (ListItemInfoForFavInfo l : list) {
            if (l.stationName.equals(stationName)) {
                has = true;
                break;
            }
        }
        // With no match nothing opens, so a station without favourites gives no response.
        if (has) {
            Intent i = new Intent();
            i.setClass(myFavActivity, MyFavSubActivity.class);
            i.putExtra("name", region.getName());
            myFavActivity.startActivity(i);
        }
    }
}

/*
 * Deletes the favourite held in the tapped view's tag from the local database, then calls start on
 * the station sub-list activity.
 */
package com.sylaro.activity;

import android.view.View;

import com.sylaro.entity.ListItemInfoForFavInfo;

class MyFavSubDeleteListener implements View.OnClickListener {
    final MyFavSubActivity subActivity;

    MyFavSubDeleteListener(MyFavSubActivity activity) {
        subActivity = activity;
    }

    @Override
    public void onClick(View v) {
        // The tag must be a ListItemInfoForFavInfo; anything else fails the cast before any
        // delete.
        ListItemInfoForFavInfo info = (ListItemInfoForFavInfo) v.getTag();
        subActivity.db.delete(info);
        subActivity.start();
    }
}

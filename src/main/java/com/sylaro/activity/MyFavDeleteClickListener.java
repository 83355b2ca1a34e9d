/*
 * When a delete button is tapped, deletes that favourite from the local database and then reloads
 * the favourites list so the row disappears.
 */
package com.sylaro.activity;

import android.view.View;

import com.sylaro.entity.ListItemInfoForFavInfo;

class MyFavDeleteClickListener implements View.OnClickListener {
    final MyFavActivity myFavActivity;

    MyFavDeleteClickListener(MyFavActivity activity) {
        myFavActivity = activity;
    }

    @Override
    public void onClick(View v) {
        // The tapped view's tag must hold a ListItemInfoForFavInfo; any other tag fails the cast
        // before anything is deleted.
        ListItemInfoForFavInfo info = (ListItemInfoForFavInfo) v.getTag();
        myFavActivity.db.delete(info);
        myFavActivity.loadFavorites();
    }
}

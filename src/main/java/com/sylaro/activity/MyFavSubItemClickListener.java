/*
 * Opens the detail screen for a favourite tapped in the per-station sub-list. The activity is
 * chosen by the name getCategoryName returns for the favourite's channel. Unlike the main
 * favourites list, there is no login check and no special case for channel "20" products.
 */
package com.sylaro.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.sylaro.entity.ListItemInfoForFavInfo;

class MyFavSubItemClickListener implements AdapterView.OnItemClickListener {
    final MyFavSubActivity subActivity;

    MyFavSubItemClickListener(MyFavSubActivity activity) {
        subActivity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A tap on the row that is the current slideView, while slidePosition is 2, is ignored and
        // opens nothing.
        if (subActivity.slideView != null && subActivity.slideView == view && subActivity.slidePosition == 2) {
            return;
        }
        Intent intent = new Intent();
        ListItemInfoForFavInfo info = subActivity.adapter.getSlideItem(position).data;
        // The same name is sent as the "FID" extra, with the shop id, shop name, category id and
        // category. channelName is always empty.
        String detailName = subActivity.getCategoryName(info.channel_id);
        intent.putExtra("FID", detailName);
        intent.putExtra("shopId", info.object_id);
        intent.putExtra("shopName", info.name);
        intent.putExtra("channelName", "");
        intent.putExtra("categoryId", info.categoryIds);
        intent.putExtra("category", info.quoCategory);
        // Shopping and Promotion share DetailShoppingActivity. Any name outside the nine listed
        // returns before startActivity, so nothing opens.
        if (detailName.equals("Shopping")) {
            intent.setClass(subActivity, DetailShoppingActivity.class);
        } else if (detailName.equals("ScenicSpot")) {
            intent.setClass(subActivity, DetailScenicSpotActivity.class);
        } else if (detailName.equals("TripJournal")) {
            intent.setClass(subActivity, DetailTripJournalActivity.class);
        } else if (detailName.equals("Exhibition")) {
            intent.setClass(subActivity, DetailExhibitionActivity.class);
        } else if (detailName.equals("RealEstate")) {
            intent.setClass(subActivity, DetailRealEstateActivity.class);
        } else if (detailName.equals("Venue")) {
            intent.setClass(subActivity, DetailVenueActivity.class);
        } else if (detailName.equals("Restaurant")) {
            intent.setClass(subActivity, DetailRestaurantActivity.class);
        } else if (detailName.equals("Promotion")) {
            intent.setClass(subActivity, DetailShoppingActivity.class);
        } else if (detailName.equals("Quotation")) {
            intent.setClass(subActivity, DetailQuotationActivity.class);
        } else {
            return;
        }
        subActivity.startActivity(intent);
    }
}

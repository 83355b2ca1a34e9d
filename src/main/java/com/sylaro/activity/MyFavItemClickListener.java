/*
 * Opens the detail screen for a tapped favourite, and sends logged-out users to login instead.
 * Favourites from channel "20" open LePaiCommodityDetail with a ProductItem rebuilt from stored
 * fields. All other favourites pick a detail activity by the name getCategoryName returns for
 * their channel.
 */
package com.sylaro.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.sylaro.util.ActivityLauncher2;
import com.sylaro.common.MainApplication;
import com.sylaro.entity.LePaiProducts;
import com.sylaro.entity.ListItemInfoForFavInfo;

class MyFavItemClickListener implements AdapterView.OnItemClickListener {
    final MyFavActivity myFavActivity;

    MyFavItemClickListener(MyFavActivity activity) {
        myFavActivity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The login check comes first, so a logged-out tap never reads the list item.
        if (!MainApplication.isLogin) {
            ActivityLauncher2.launchActivity(LoginFragmentActivity.class, myFavActivity);
        } else {
            // A tap on the row that is the activity's current slideView, while slidePosition is 2,
            // is ignored and opens nothing.
            if (myFavActivity.slideView != null && myFavActivity.slideView == view && myFavActivity.slidePosition == 2) {
                return;
            }
            Intent intent = new Intent();
            ListItemInfoForFavInfo info = myFavActivity.adapter.getSlideItem(position).data;
            if (info.getChannel_id().equals("20")) {
                LePaiProducts.ProductItem p = new LePaiProducts.ProductItem();
                p.setCoverImage(info.getCoverImg());
                p.setName(info.getName());
                // The price comes from getPrice, the old price from getCreated and the id from
                // getCategoryIds. Each must be a numeric string, or the parse throws
                // NumberFormatException, which this method does not catch.
                p.setPrice(Float.parseFloat(info.getPrice()));
                p.setOldPrice(Float.parseFloat(info.getCreated()));
                p.setId(Integer.parseInt(info.getCategoryIds()));
                intent.putExtra("product_id", p);
                intent.setClass(myFavActivity, LePaiCommodityDetail.class);
                myFavActivity.startActivity(intent);
            } else {
                // The same name chooses the screen below and travels as the "FID" extra, along
                // with the shop id, name, category id and category. channelName is always sent
                // empty.
                String detailName = myFavActivity.getCategoryName(info.channel_id);
                intent.putExtra("FID", detailName);
                intent.putExtra("shopId", info.object_id);
                intent.putExtra("shopName", info.name);
                intent.putExtra("channelName", "");
                intent.putExtra("categoryId", info.categoryIds);
                intent.putExtra("category", info.quoCategory);
                Log.v("uuu", detailName + "-");
                // Shopping and Promotion both open DetailShoppingActivity. A name that matches
                // none of the nine cases returns without starting anything, so the prepared extras
                // are dropped.
                if (detailName.equals("Shopping")) {
                    intent.setClass(myFavActivity, DetailShoppingActivity.class);
                } else if (detailName.equals("ScenicSpot")) {
                    intent.setClass(myFavActivity, DetailScenicSpotActivity.class);
                } else if (detailName.equals("TripJournal")) {
                    intent.setClass(myFavActivity, DetailTripJournalActivity.class);
                } else if (detailName.equals("Exhibition")) {
                    intent.setClass(myFavActivity, DetailExhibitionActivity.class);
                } else if (detailName.equals("RealEstate")) {
                    intent.setClass(myFavActivity, DetailRealEstateActivity.class);
                } else if (detailName.equals("Venue")) {
                    intent.setClass(myFavActivity, DetailVenueActivity.class);
                } else if (detailName.equals("Restaurant")) {
                    intent.setClass(myFavActivity, DetailRestaurantActivity.class);
                } else if (detailName.equals("Promotion")) {
                    intent.setClass(myFavActivity, DetailShoppingActivity.class);
                } else if (detailName.equals("Quotation")) {
                    intent.setClass(myFavActivity, DetailQuotationActivity.class);
                } else {
                    return;
                }
                myFavActivity.startActivity(intent);
            }
        }
    }
}

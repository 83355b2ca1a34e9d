/*
 * Lists places such as shops, restaurants or estates, each row showing name, rating, a price
 * figure with units, station and channel-plus-category text. Items are appended with addItems and
 * dropped with clear, while channelName and categoryType apply to every row. Tapping a row,
 * handled by the adapter itself, reads the ListItemInfo stored as the row's tag, builds an intent
 * with its id, name and category ids, and picks the detail screen from categoryType before
 * notifying the optional IndexSelectListener.
 */
package com.sylaro.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.sylaro.R;
import com.sylaro.activity.DetailExhibitionActivity;
import com.sylaro.activity.DetailRealEstateActivity;
import com.sylaro.activity.DetailRestaurantActivity;
import com.sylaro.activity.DetailScenicSpotActivity;
import com.sylaro.activity.DetailShoppingActivity;
import com.sylaro.activity.DetailTripJournalActivity;
import com.sylaro.activity.DetailVenueActivity;
import com.sylaro.activity.IndexSelectListener;
import com.sylaro.entity.ListItemInfo;

import java.util.ArrayList;

public class ShopListAdapter2 extends BaseAdapter implements View.OnClickListener {

    public static final String EXTRA_FID = "FID";
  
    private Context context;
    public IndexSelectListener clickListener;
    private ArrayList<ListItemInfo> items =new ArrayList<ListItemInfo>();
    /**
     * Chooses both the price labels in getView and the detail screen in onClick; it is compared
     * with equals, so it must not be null.
     */
    public String categoryType = "";
    public String channelName = "";
    public boolean enabled = true;

    @Override
    public Object getItem(int position) {
        return getListItem(position);
    }
    
    public ShopListAdapter2(Context context) {
        this.context = context;
    }

    public void addItems(ArrayList<ListItemInfo> itemsInfo) {
        items.addAll(itemsInfo);
        notifyDataSetChanged();
    }

    public void setChannelName (String name) {
        channelName = name;
        notifyDataSetChanged();
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    public void setCategoryType(String type) {
        // No redraw happens here, unlike setChannelName, so rows already shown keep their price
        // labels until the list next refreshes.
        categoryType = type;
    }

    public void setEnabled(boolean flag) {
        enabled = flag;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (items != null) {
            return items.size();
        }

        return 0;
    }

    public ListItemInfo getListItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // No view holder is used, so every call looks the child views up again by id.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.custom_map_pop_view,
                    null);
        }
        ListItemInfo itemInfo = getListItem(position);
        TextView title = (TextView) convertView.findViewById(R.id.popupNameTv);
        RatingBar ratingBar = (RatingBar) convertView
                .findViewById(R.id.popupPingjiaRb);
        LinearLayout rj = (LinearLayout) convertView
                .findViewById(R.id.popupRenjunlv);
        TextView rj0 = (TextView) convertView.findViewById(R.id.popupRenjun0);
        TextView rj2 = (TextView) convertView.findViewById(R.id.popupRenjun2);
        TextView rjNum = (TextView) convertView
                .findViewById(R.id.popupRenjun);
        TextView district = (TextView) convertView
                .findViewById(R.id.popupStationTv);
        TextView category = (TextView) convertView
                .findViewById(R.id.popupLeibeiTv);
        title.setText(itemInfo.name);

        // score must be parsable as a float, or parseFloat throws NumberFormatException and the
        // row fails.
        ratingBar.setRating(Float.parseFloat(itemInfo.score));
        rjNum.setText(itemInfo.cpc);
        district.setText(itemInfo.stationName);
        // For example, channel "Food" and categories "Cafe" give "Food - Cafe".
        category.setText(channelName + " - " + itemInfo.categoryNames);
        convertView.setOnClickListener(this);
        // The tag is the item itself, read back by onClick.
        convertView.setTag(itemInfo);
        // Real estate shows a unit price per area, and all other types show an average per person,
        // both in Hong Kong dollars.
        if (categoryType.equals("RealEstate")) {
            rj0.setText("单价：");
            rj2.setText("港元/尺");
        } else {
            rj0.setText("人均：");
            rj2.setText("港元");
        }
        
        // The price block is hidden for a null, empty, zero or N/A value; INVISIBLE keeps its
        // space so row layouts stay aligned.
        if (itemInfo.cpc == null || itemInfo.cpc.contains("N/A") || itemInfo.cpc.length() == 0 || itemInfo.cpc.equals("0")) {
            rj.setVisibility(View.INVISIBLE);
        } else {
            rj.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        ListItemInfo item = (ListItemInfo)v.getTag();
        // categoryType goes out under the FID key alongside the shop's id, name, channel and
        // category ids.
        intent.putExtra(EXTRA_FID, categoryType);
        intent.putExtra("shopId", item.object_id);
        intent.putExtra("shopName", item.name);
        intent.putExtra("channelName", channelName);
        //传categoryId到详情中去
        intent.putExtra("categoryId", item.categoryIds);
     
        // Shopping and Promotion share DetailShoppingActivity, and a type matching none of these
        // leaves the intent with no target class.
        if (categoryType.equals("Shopping")) {
            intent.setClass(context, DetailShoppingActivity.class);
        } else if (categoryType.equals("ScenicSpot")) {
            intent.setClass(context, DetailScenicSpotActivity.class);
        } else if (categoryType.equals("TripJournal")) {
            intent.setClass(context, DetailTripJournalActivity.class);
        } else if (categoryType.equals("Exhibition")) {
            intent.setClass(context, DetailExhibitionActivity.class);
        } else if (categoryType.equals("RealEstate")) {
            intent.setClass(context, DetailRealEstateActivity.class);
        } else if (categoryType.equals("Venue")) {
            intent.setClass(context, DetailVenueActivity.class);
        } else if (categoryType.equals("Restaurant")) {
            intent.setClass(context, DetailRestaurantActivity.class);
        }  else if (categoryType.equals("Promotion")) {
            intent.setClass(context, DetailShoppingActivity.class);
        }

        // The listener is told index 0 before the detail screen starts.
        if (clickListener != null) {
            clickListener.onIndexSelected(0);
        }
        context.startActivity(intent);
    }

    public void setOnItemClickListener(IndexSelectListener clickListener) {
        this.clickListener = clickListener;
    }

}

/*
 * Backs the list inside a map popup, where each row shows a place's name, rating, price, station
 * and a channel and category line taken from a ListItemInfo. Each row carries its item as the view
 * tag. A tap first reports index 0 to the optional tabListener, then maps channel_id to a channel
 * type and opens the matching detail activity with the place id, name and category ids as extras.
 * Channel "14" requires a logged-in user, otherwise the login screen opens instead, and unmapped
 * ids open nothing. channelIdToType and channelIdToName cover the same set of ids.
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
import com.sylaro.activity.DetailQuotationActivity;
import com.sylaro.activity.DetailRealEstateActivity;
import com.sylaro.activity.DetailRestaurantActivity;
import com.sylaro.activity.DetailScenicSpotActivity;
import com.sylaro.activity.DetailShoppingActivity;
import com.sylaro.activity.DetailTripJournalActivity;
import com.sylaro.activity.DetailVenueActivity;
import com.sylaro.activity.IndexSelectListener;
import com.sylaro.activity.LoginFragmentActivity;
import com.sylaro.common.MainApplication;
import com.sylaro.entity.ListItemInfo;

import java.util.ArrayList;

public class MapPopAdapter extends BaseAdapter implements View.OnClickListener{
    public static final String EXTRA_FID = "FID";
    public IndexSelectListener tabListener;


    private Context context;

    private ArrayList<ListItemInfo> items = new ArrayList<ListItemInfo>();
    public String keyword = "";
    public String sortField = "";
    public boolean enabled = true;

    public MapPopAdapter(Context ctx) {
        context = ctx;
    }

    /**
     * Items are always appended, since the adapter has no clear-on-update flag. Only clearItems
     * empties the list.
     */
    public void addItems(ArrayList<ListItemInfo> listItems) {
        items.addAll(listItems);
        notifyDataSetChanged();
    }


    public void setSortField(String fieldName) {
        sortField = fieldName;
        notifyDataSetChanged();
    }

    public void clearItems(){
        items.clear();
        notifyDataSetChanged();
    }

    public void setKeyword(String value) {
        keyword = value;
    }

    public void setEnabled(boolean value) {
        enabled = value;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items!=null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return getListItem(position);
    }

    public ListItemInfo getListItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup) {
        View mView ;
        // Views are reused without a holder, so every bind repeats the findViewById lookups below.
        if (view == null) {
            mView = View.inflate(context,R.layout.custom_map_pop_view,null);
        } else {
            mView = view;
        }
        ListItemInfo info = getListItem(i);

        TextView popupNameTv = (TextView) mView.findViewById(R.id.popupNameTv);
        RatingBar popupPingjiaRb = (RatingBar) mView.findViewById(R.id.popupPingjiaRb);
        LinearLayout layout = (LinearLayout) mView.findViewById(R.id.popupRenjunlv);
        TextView popupRenjunTv0 = (TextView) mView.findViewById(R.id.popupRenjun0);
        TextView popupRenjunTv2 = (TextView) mView.findViewById(R.id.popupRenjun2);
        TextView tv = (TextView) mView.findViewById(R.id.popupRenjun);
        TextView stationTv= (TextView) mView.findViewById(R.id.popupStationTv);
        TextView leibeiTv= (TextView) mView.findViewById(R.id.popupLeibeiTv);

        popupNameTv.setText(info.name);

        // info.score must parse as a float, because null or non-numeric text makes
        // Float.parseFloat throw.
        popupPingjiaRb.setRating(Float.parseFloat(info.score));
        tv.setText(info.cpc);
        stationTv.setText(info.stationName);
        // An unmapped channel_id gives an empty name, so the line then starts with " - ".
        leibeiTv.setText(channelIdToName(info.channel_id) + " - " + info.categoryNames);


        mView.setOnClickListener(this);
        mView.setTag(info);
        // Channel "7" maps to RealEstate and shows a unit price per 尺. All other channels show a
        // per-person price with no suffix. channel_id must be non-null because equals is called on
        // it.
        if (info.channel_id.equals("7")) {
            popupRenjunTv0.setText("单价：$");
            popupRenjunTv2.setText("/尺");
        } else {
            popupRenjunTv0.setText("人均：$");
            popupRenjunTv2.setText("");
        }


        // When cpc is null, empty or contains "N/A", the price block becomes INVISIBLE rather than
        // GONE, so it keeps its space.
        if((info.cpc==null)||(info.cpc.contains("N/A")||info.cpc.length()==0)){
            layout.setVisibility(View.INVISIBLE);

        }else{
            layout.setVisibility(View.VISIBLE);
        }

        return mView;
    }

    @Override
    public void onClick(View v) {
        // This runs before any activity starts, including on clicks that end by opening nothing or
        // only the login screen.
        if(tabListener!=null){
            tabListener.onIndexSelected(0);
        }


        Intent intent = new Intent();
        ListItemInfo data = (ListItemInfo)v.getTag();
        String channelType = channelIdToType(data.channel_id);
        intent.putExtra(EXTRA_FID, channelType);
        intent.putExtra("shopId", data.object_id);
        intent.putExtra("shopName", data.name);
        intent.putExtra("channelName", channelIdToName(data.channel_id));
        intent.putExtra("categoryId", data.categoryIds);
        // For example, channel_id "2" maps to "Promotion", which opens the same
        // DetailShoppingActivity as "3".
        if (channelType.equals("Shopping")) {
            intent.setClass(context, DetailShoppingActivity.class);
        }else if(channelType.equals("ScenicSpot")){
            intent.setClass(context, DetailScenicSpotActivity.class);
        }else if(channelType.equals("TripJournal")){
            intent.setClass(context, DetailTripJournalActivity.class);
        }else if(channelType.equals("Exhibition")){
            intent.setClass(context, DetailExhibitionActivity.class);
        }else if(channelType.equals("RealEstate")){
            intent.setClass(context, DetailRealEstateActivity.class);
        }else if(channelType.equals("Venue")){
            intent.setClass(context, DetailVenueActivity.class);
        }else if(channelType.equals("Restaurant")){
            intent.setClass(context, DetailRestaurantActivity.class);
        }else if(channelType.equals("Promotion")){
            intent.setClass(context, DetailShoppingActivity.class);
        }  else if(channelType.equals("Quotation")){
            intent.setClass(context, DetailQuotationActivity.class);
            // Without a login only the login activity starts, and the prepared detail intent is
            // dropped.
            if(!MainApplication.isLogin){
                Intent i = new Intent();
                i.setClass(context,LoginFragmentActivity.class);
                context.startActivity(i);
                return;
            }
        } else {
            // An unmapped id gives an empty type, and no activity starts.
            return;
        }
        context.startActivity(intent);

    }

    public void setTabListener(IndexSelectListener listener) {
        this.tabListener = listener;
    }

    /**
     * The chained ternaries compare id in order, and any id not listed, such as "10", yields "".
     * id must be non-null.
     */
    public String channelIdToType(String id){
        return id.equals("2") ? "Promotion"
                : id.equals("3") ? "Shopping"
                : id.equals("4") ? "ScenicSpot"
                : id.equals("5") ? "TripJournal"
                : id.equals("6") ? "Exhibition"
                : id.equals("7") ? "RealEstate"
                : id.equals("8") ? "Venue"
                : id.equals("9") ? "Restaurant"
                : id.equals("14") ? "Quotation"
                : "";
    }

    /**
     * Covers the same nine ids as channelIdToType in a different order, returning display names
     * and "" for any other id.
     */
    public String channelIdToName(String id){
        return id.equals("3") ? "购物"
                : id.equals("4") ? "景点"
                : id.equals("5") ? "攻略"
                : id.equals("6") ? "展会"
                : id.equals("7") ? "房地产"
                : id.equals("8") ? "演出"
                : id.equals("9") ? "餐饮"
                : id.equals("2") ? "折扣"
                : id.equals("14") ? "锦囊" : "";
    }
}

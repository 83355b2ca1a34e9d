/*
 * Feeds a list of mixed-channel entries into a ListView and opens the matching detail screen when
 * a row is tapped. addItems and clearItems change the backing list and trigger a redraw. getView
 * fills each row from its ListItemInfo and stores that item as the row's tag. onClick reads the
 * tag back, maps channel_id to a channel key through channelToFid and picks the target activity
 * from that key, so both methods must agree on the key strings.
 */
package com.sylaro.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.sylaro.util.ImageOptionsFactory;
import com.sylaro.R;
import com.sylaro.activity.DetailExhibitionActivity;
import com.sylaro.activity.DetailQuotationActivity;
import com.sylaro.activity.DetailRealEstateActivity;
import com.sylaro.activity.DetailRestaurantActivity;
import com.sylaro.activity.DetailScenicSpotActivity;
import com.sylaro.activity.DetailShoppingActivity;
import com.sylaro.activity.DetailTripJournalActivity;
import com.sylaro.activity.DetailVenueActivity;
import com.sylaro.activity.LoginFragmentActivity;
import com.sylaro.common.MainApplication;
import com.sylaro.entity.ListItemInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class ChannelListAdapter extends BaseAdapter implements OnClickListener {
	/**
	 * Intent extra key under which onClick passes the channel key derived from the tapped item.
	 */
	public static final String EXTRA_FID = "FID";
	
	private Context context;
	private ArrayList<ListItemInfo> items = new ArrayList<ListItemInfo>();
	public String fid = "";
	
	/**
     * Display options for the list item images
     */
    public DisplayImageOptions displayOptions;
	
	public ChannelListAdapter(Context context) {
		this.context = context;
		displayOptions = ImageOptionsFactory.smallImageOptions();
	}
	
	/**
	 * Appends rather than replaces; call clearItems first to start over.
	 */
	public void addItems(ArrayList<ListItemInfo> list) {
		items.addAll(list);
		notifyDataSetChanged();
	}
	
	public ArrayList<ListItemInfo> getItems() {
		return items;
	}
	
	public void clearItems() {
		items.clear();
		notifyDataSetChanged();
	}
	
	public void setFid(String fid) {
		this.fid = fid;
	}
	
	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are recycled without a holder, so each bind looks the child views up again and
		// overwrites every field, including the click tag.
		if(convertView == null) {
			convertView = View.inflate(context, R.layout.trip_and_quotation_list_item, null);
		}
		ImageView logo = (ImageView) convertView.findViewById(R.id.commodity_supplier_list_item_icon_iv);
		TextView name = (TextView) convertView.findViewById(R.id.commodity_supplier_list_item_name_tv);
		RatingBar score = (RatingBar) convertView.findViewById(R.id.commodity_supplier_list_item_score_rb);
		TextView category = (TextView) convertView.findViewById(R.id.trip_quo_category);
		ListItemInfo item = getListItem(position);
		
		String url = item.coverImg;
		ImageLoader.getInstance().displayImage(url, logo, displayOptions);
		name.setText(item.name);
		// The score arrives as text and Float.parseFloat throws if it is not a numeric string; for
		// example "4.5" gives four and a half stars.
		score.setRating(Float.parseFloat(item.score));
		category.setText(item.channel_name + "-" + item.categoryNames);
		
		// The tag is set on every bind because a recycled row would otherwise still carry the
		// previous item and open the wrong detail screen.
		convertView.setOnClickListener(this);
		convertView.setTag(item);
		
		return convertView;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		ListItemInfo listItem = (ListItemInfo) v.getTag();
		// This local key shadows the fid field, so navigation depends only on the item's own
		// channel_id, not on setFid.
		final String fid = channelToFid(listItem.channel_id);
		intent.putExtra(EXTRA_FID, fid);
		intent.putExtra("shopId", listItem.object_id);
		intent.putExtra("shopName", listItem.name);
		intent.putExtra("channelName", channelToName(listItem.channel_id));
		intent.putExtra("categoryId", listItem.categoryIds);
		
		if(fid.equals("Shopping")) {
			intent.setClass(context, DetailShoppingActivity.class);
		} else if(fid.equals("ScenicSpot")) {
			intent.setClass(context, DetailScenicSpotActivity.class);
		} else if(fid.equals("TripJournal")) {
			intent.setClass(context, DetailTripJournalActivity.class);
		} else if(fid.equals("Exhibition")) {
			intent.setClass(context, DetailExhibitionActivity.class);
		} else if(fid.equals("RealEstate")) {
			intent.setClass(context, DetailRealEstateActivity.class);
		} else if(fid.equals("Venue")) {
			intent.setClass(context, DetailVenueActivity.class);
		} else if(fid.equals("Restaurant")) {
			intent.setClass(context, DetailRestaurantActivity.class);
		} else if(fid.equals("Promotion")) {
			intent.setClass(context, DetailShoppingActivity.class);
		} else if(fid.equals("Quotation")) {
			intent.setClass(context, DetailQuotationActivity.class);
			// Quotation details require a signed-in user. For example, with channel_id "14" while
			// isLogin is false, the login screen opens instead and the prepared intent is dropped.
			if (!MainApplication.isLogin) {
				Intent it=new Intent();
				it.setClass(context, LoginFragmentActivity.class);
				context.startActivity(it);
				return;
			}
		} else {
			// An unknown channel id maps to the empty key and ends up here, so the tap does
			// nothing.
			return;
		}
		
		context.startActivity(intent);
	}
	
	/**
	 * Maps a numeric channel id string to the key onClick dispatches on; for example "9" gives
	 * "Restaurant", while ids such as "1" or "10" fall through to "". A null id throws
	 * NullPointerException from equals.
	 */
	public String channelToFid(String channel_id) {
		return channel_id.equals("2") ? "Promotion" :
				channel_id.equals("3") ? "Shopping" :
				channel_id.equals("4") ? "ScenicSpot" :
				channel_id.equals("5") ? "TripJournal" :
				channel_id.equals("6") ? "Exhibition" :
				channel_id.equals("7") ? "RealEstate" :
				channel_id.equals("8") ? "Venue" :
				channel_id.equals("9") ? "Restaurant" :
				channel_id.equals("14") ? "Quotation" : "";
	}
	
	/**
	 * Gives the display name sent as the channelName extra, for the same ids as channelToFid;
	 * unmatched ids give an empty name.
	 */
	public String channelToName(String channel_id) {
		return channel_id.equals("3") ? "购物" :
				channel_id.equals("4") ? "景点" :
				channel_id.equals("5") ? "攻略" :
				channel_id.equals("6") ? "展会" :
				channel_id.equals("7") ? "房地产" :
				channel_id.equals("8") ? "演出" :
				channel_id.equals("9") ? "餐饮" :
				channel_id.equals("2") ? "折扣" :
				channel_id.equals("14") ? "锦囊" : "";
	}
	
}

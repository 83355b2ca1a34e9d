/*
 * Binds resultListData search hits into commodity_supplier_list_item rows and opens a detail
 * screen for a tapped hit. Hits build up through addResults, which redraws the list; clearResults
 * only empties it. getView builds the icon address from a fixed base plus the hit's icon URI,
 * fills name, rating, price, station and category text, and tags the row with its hit. onClick
 * turns the hit's channel id into a screen key that picks the activity and passes id, name, label
 * and category ids along.
 */
package com.sylaro.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.sylaro.entity.SearchResultData;
import com.sylaro.entity.SearchResultData.resultListData;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class SearchResultAdapter extends BaseAdapter implements android.view.View.OnClickListener {
	public static final String EXTRA_FID = "FID";
	private Context context;
	/**
	 * Created here and only appended to or cleared, so it stays non-null.
	 */
	private ArrayList<SearchResultData.resultListData> resultList = new ArrayList<SearchResultData.resultListData>();
	// 搜索关键字
	public String keyword = "";
	/**
	 * Built once from the small-image options and shared by all rows.
	 */
	public DisplayImageOptions imageOptions;

	public SearchResultAdapter(Context context) {
		this.context = context;
		imageOptions = ImageOptionsFactory.smallImageOptions();
	}
	
	public void addResults(ArrayList<resultListData> list) {
		// Appends a page of hits after the existing ones; the argument must be non-null.
		resultList.addAll(list);
		this.notifyDataSetChanged();
	}
	
	public ArrayList<resultListData> getResults() {
		// Returns the live list, not a copy.
		return resultList;
	}

	public void clearResults() {
		// Does not redraw the list. The next addResults, or an explicit notifyDataSetChanged,
		// makes the change visible.
		this.resultList.clear();
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	@Override
	public int getCount() {
		return resultList != null ? resultList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}
	
	public SearchResultData.resultListData getItemAt(int index) {
		return resultList.get(index);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.commodity_supplier_list_item, null);
		}
		
		ImageView icon = (ImageView) convertView.findViewById(R.id.commodity_supplier_list_item_icon_iv);
		TextView name = (TextView) convertView.findViewById(R.id.commodity_supplier_list_item_name_tv);
		RatingBar score = (RatingBar) convertView.findViewById(R.id.commodity_supplier_list_item_score_rb);
		LinearLayout cpcLy = (LinearLayout) convertView.findViewById(R.id.commodity_supplier_list_item_cpc_lv);
		TextView cpc0 = (TextView) convertView.findViewById(R.id.commodity_supplier_list_item_cpc_tv0);
		
		TextView cpc2 = (TextView) convertView.findViewById(R.id.commodity_supplier_list_item_cpc_tv2);
		
		TextView cpc = (TextView) convertView.findViewById(R.id.commodity_supplier_list_item_cpc_tv);
		TextView subways = (TextView) convertView.findViewById(R.id.commodity_supplier_list_item_subway_station_name_tv);
		TextView categoryName = (TextView) convertView.findViewById(R.id.commodity_supplier_list_item_category_name_tv);
		TextView category = (TextView) convertView.findViewById( R.id.commodity_supplier_list_item_category_tv);
		
		resultListData data = getItemAt(position);
		// The icon URI is relative and is joined to a fixed base address. A null icon URI becomes
		// the text "null" at the end of the path.
		String imageUrl = "http://www.app.example/" + data.getIcon_uri();
		
		ImageLoader.getInstance().displayImage(imageUrl, icon, imageOptions );
		
		name.setText(data.getName());
		
		// getScore must return parseable text such as "3.5"; null or other text makes parseFloat
		// throw.
		score.setRating(Float.parseFloat(data.getScore()));
		
		cpc.setText(data.getCpc());
		subways.setText(data.getSubway_station_name());
		
		String catIds = data.getCategory_ids();
		// An id missing from channelIdToLabel gives an empty label and the text " - ".
		categoryName.setText(channelIdToLabel(data.getChannel_id()) + " - ");
		category.setText(data.getCategory_names());
		
		//房地产显示每尺单价
		if(data.getChannel_id().equals("7")){
			// Only channel "7" (RealEstate in channelIdToKey) gets the per-foot price labels. Both
			// texts are set in each branch because rows are reused.
			cpc0.setText("单价：");
			cpc2.setText("港元/尺");
		}else{
			cpc0.setText("人均：");
			cpc2.setText("港元");
		}
		
		//人均消费/尺
		if(data.getCpc()==null || data.getCpc().contains("N/A") || data.getCpc().length()==0||data.getCpc().equals("0")){ //没有cpc的时候隐藏cpc
			// Null is checked first so the later getCpc calls never see null. Null, "", "0" or
			// text containing "N/A" hide the block, keeping its space.
			cpcLy.setVisibility(View.INVISIBLE);
		}else{
			// Made visible again because a reused row may have been hidden.
			cpcLy.setVisibility(View.VISIBLE);
		}
		
		convertView.setOnClickListener(this);
		// Tagging every bind keeps a reused row linked to its current hit.
		convertView.setTag(data);
		
		return convertView;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		resultListData it = (resultListData) v.getTag();
		
		// For example, channel "9" gives "Restaurant" and opens DetailRestaurantActivity below.
		String fid = channelIdToKey(it.getChannel_id());

		intent.putExtra(EXTRA_FID, fid);
		intent.putExtra("shopId", it.getObject_id());
		intent.putExtra("shopName", it.getName());

		intent.putExtra("channelName", channelIdToLabel(it.getChannel_id()) );
		intent.putExtra("categoryId", it.getCategory_ids());
		
		if(fid.equals("Shopping")){
			intent.setClass(context, DetailShoppingActivity.class);
		}else if(fid.equals("ScenicSpot")) {
			intent.setClass(context, DetailScenicSpotActivity.class);
		}else if(fid.equals("TripJournal")) {
			intent.setClass(context, DetailTripJournalActivity.class);
		}else if(fid.equals("Exhibition")) {
			intent.setClass(context, DetailExhibitionActivity.class);
		}else if(fid.equals("RealEstate")) {
			intent.setClass(context, DetailRealEstateActivity.class);
		}else if(fid.equals("Venue")) {
			intent.setClass(context, DetailVenueActivity.class);
		}else if(fid.equals("Restaurant")) {
			intent.setClass(context, DetailRestaurantActivity.class);
		}else if(fid.equals("Promotion")) {
			// The "Promotion" key shares the shopping detail screen with "Shopping".
			intent.setClass(context, DetailShoppingActivity.class);
		}else if(fid.equals("Quotation")) {
			intent.setClass(context, DetailQuotationActivity.class);
			// When MainApplication.isLogin is false, only the login screen opens and the quotation
			// intent is discarded.
			if(!MainApplication.isLogin){
				Intent loginIntent = new Intent();
				loginIntent.setClass(context, LoginFragmentActivity.class);
				context.startActivity(loginIntent);
				return;
			}
		}else{
			// Any other key, including the "" returned for an unknown channel, ends the tap
			// without starting anything.
			return;
		}
		
		context.startActivity(intent);
	}
	/**
	 * Channel ids 2 to 9 and 14 have keys; every other id yields "", and a null id throws.
	 */
	public String channelIdToKey(String channel_id){
		String str="";
		if(channel_id.equals("2")){
			str="Promotion";
		}else if(channel_id.equals("3")) {
			str="Shopping";
		}else if(channel_id.equals("4")) {
			str="ScenicSpot";
		}else if(channel_id.equals("5")) {
			str="TripJournal";
		}else if(channel_id.equals("6")) {
			str="Exhibition";
		}else if(channel_id.equals("7")) {
			str="RealEstate";
		}else if(channel_id.equals("8")) {
			str="Venue";
		}else if(channel_id.equals("9")) {
			str="Restaurant";
		}else if(channel_id.equals("14")) {
			str="Quotation";
		}
		return str;
	}
	
	/**
	 * Labels for the same ids channelIdToKey knows, returning "" otherwise.
	 */
	public String channelIdToLabel(String channel_id){
		String str="";
		if(channel_id.equals("3")) {
			str="购物";
		}else if(channel_id.equals("4")) {
			str="景点";
		}else if(channel_id.equals("5")) {
			str="攻略";
		}else if(channel_id.equals("6")) {
			str="展会";
		}else if(channel_id.equals("7")) {
			str="房地产";
		}else if(channel_id.equals("8")) {
			str="演出";
		}else if(channel_id.equals("9")) {
			str="餐饮";
		}else if(channel_id.equals("2")) {
			str="折扣";
		}else if(channel_id.equals("14")) {
			str="锦囊";
		}
		
		return str;
	}

}

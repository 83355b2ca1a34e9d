/*
 * Shows the items near one subway station on a map, for one channel and an optional category.
 * onCreate reads the extras and an offline flag from the user preferences, maps the channel id to
 * an API name and category list in resolveChannel, builds the views, marks the category given in
 * the extras and calls reloadData. Offline, reloadData counts matching rows in the local database
 * and loadNextPage reads the next batch of up to 500 rows with coordinates into mapItems. Online,
 * it sends one GET whose reply goes to MapModeLoadCallback. Lifecycle and key events are forwarded
 * to the map view.
 */
package com.sylaro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylaro.util.CategoryLists;
import com.sylaro.util.LayoutAnimations;
import com.sylaro.R;
import com.sylaro.adapter.ChannelAdapter;
import com.sylaro.common.BaseActivity;
import com.sylaro.common.MainApplication;
import com.sylaro.common.SubwayStationMapView;
import com.sylaro.data2.DbManager;
import com.sylaro.entity.CategoryInfo;
import com.sylaro.entity.ListItemInfo;
import com.sylaro.prefs.UserInfoManager;

import java.util.ArrayList;

import net.tsz.afinal.FinalHttp;

/**
 * MapModeActivity 地图模式.
 */
public class MapModeActivity extends BaseActivity implements View.OnClickListener {


	private LinearLayout mapContainer;
	private LinearLayout backButton;
	private TextView titleText;
	SubwayStationMapView mapView;
	private RelativeLayout categorySelector;
	RelativeLayout categoryListContainer;
	private RelativeLayout sortTypeSelector; 
	private ListView channelListView;
	ChannelAdapter channelAdapter;
	TextView classificationText;
	private RelativeLayout sortTypeListContainer;
	private String stationName;
	/**
	 * Sent as the stationId request parameter online; offline queries filter by stationName
	 * instead.
	 */
	private String stationId = "";
	private int sortType = 1;
	ArrayList<ListItemInfo> mapItems = new ArrayList<ListItemInfo>();
	/**
	 * Channel ids "1" to "8" select the API name, category list, offline code and page-tracking
	 * name.
	 */
	private String channelId = "1";
	String categoryId = "";
	private String categoryName = "";
	/**
	 * Inserted into the online request path and passed to the map view as its fid.
	 */
	private String apiName = "";

	/**
	 * Set by resolveChannel; stays null when the channel id matches none of "1" to "8".
	 */
	private ArrayList<CategoryInfo> categories = null;
	private boolean offlineMode = false;
	DbManager offlineStore;
	/**
	 * Offline category filter; empty for the first list entry, which filters nothing.
	 */
	String selectedCategoryName = "";
	private static int PAGE_SIZE = 500;
	int pageIndex = 1;
	/**
	 * Offline paging state: totalCount rows match, loadedOffset is where the next batch starts,
	 * and batchEnd is where the current one stops.
	 */
	long totalCount = 0, loadedOffset = 0, batchEnd = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		if (intent != null) {
			categoryId = intent.getStringExtra("currentCategoryId");
			channelId = intent.getStringExtra("currentChannelId");
			stationId = intent.getStringExtra("stationId");
			stationName = intent.getStringExtra("stationName");
			categoryName = intent.getStringExtra("categoryName");

		}

		// The local database is opened only in offline mode; the online path never uses
		// offlineStore.
		offlineMode = UserInfoManager.getInstance(this).getBoolean("offLine");
		if (offlineMode) {
			offlineStore = new DbManager(this);
		}

		// Must run before the views are built, since the category list and apiName are used below.
		resolveChannel();

		setContentView(R.layout.map_mode_layout);

		categorySelector = (RelativeLayout)findViewById(R.id.subway_details_category_selector_rl);
		categoryListContainer = (RelativeLayout)findViewById(R.id.subway_details_channel_category_list_container_rl);

		categorySelector.setOnClickListener(this);
		categoryListContainer.setOnClickListener(this);

		sortTypeListContainer = (RelativeLayout)findViewById(R.id.subway_details_sort_type_list_container_rl);
		sortTypeListContainer.setOnClickListener(this);

		channelListView = (ListView)findViewById(R.id.subway_details_channel_list_lv);
		classificationText = (TextView)findViewById(R.id.search_classification_tv);
		channelAdapter = new ChannelAdapter(this);
		channelListView.setAdapter(channelAdapter);
		channelListView.setOnItemClickListener(new MapCategoryItemClickListener(this));
		sortTypeSelector = (RelativeLayout)findViewById(R.id.subway_details_sort_type_selector_rl);

		mapContainer = (LinearLayout) findViewById(R.id.mapCantainerLv);
		backButton = (LinearLayout) findViewById(R.id.backBtn);
		((ImageView) findViewById(R.id.backImg)).setImageResource(R.drawable.nav_back_icon);
		backButton.setOnClickListener(this);
		titleText = (TextView)findViewById(R.id.title_txt);
		titleText.setText(stationName);
		titleText.setOnClickListener(this);
		mapView = new SubwayStationMapView(this);
		mapContainer.addView(mapView);
		mapView.setFid(apiName);

		channelAdapter.setChannels(categories);
		// Example: if categoryId matches the entry at index 2, that entry is selected and its name
		// becomes the offline filter; a match at index 0 leaves the filter empty, and no match
		// selects nothing.
		for (int i = 0; i < categories.size(); i++) {
			CategoryInfo target = categories.get(i);
			if (target.category_id.equals(categoryId)) {
				channelAdapter.selectPosition(i);
				if (i == 0) selectedCategoryName = "";//the first entry applies no category filter
				else selectedCategoryName = target.category_name;
				classificationText.setText(channelAdapter.getSelected().category_name);
				break;
			}
		}

		mapView.setChannelName(categoryName);
		// Any value other than 0 hides and disables the sort selector.
		setSortSelectorVisible( 1 );

		reloadData();

		// Channels "2" and "4" record no page view.
		if(channelId.equals("1")){

			startPageTrack("Shop_Map");

		}else if (channelId.equals("2")) {
			// no page tracking for this channel
		}else if(channelId.equals("3")){

			startPageTrack("Attraction_Map");

		}else if (channelId.equals("4")) {
			// no page tracking for this channel
		}else if(channelId.equals("5")){

			startPageTrack("Fair_Map");

		}else if(channelId.equals("6")){

			startPageTrack("Estate_Map");

		}else if(channelId.equals("7")){

			startPageTrack("Show_Map");

		}else if(channelId.equals("8")){

			startPageTrack("Food_Map");

		}

	}

	/**
	 * Maps the channel id to the code used by offline queries: "1" and "2" both give "3", then "3"
	 * gives "4" and so on up to "8" giving "9"; any other id gives "".
	 */
	public String start() {
		String start = "";
		if (channelId.equals("1")) {
			start = "3";


		} else if (channelId.equals("2")) {

			start = "3";



		}else if(channelId.equals("3")){
			start ="4";

		}else if (channelId.equals("4")) {

			start ="5";

		}else if(channelId.equals("5")){
			start ="6";

		}else if(channelId.equals("6")){
			start ="7";

		}else if(channelId.equals("7")){
			start ="8";

		}else if(channelId.equals("8")){
			start ="9";

		}
		return start;
	}

	final void reloadData() {
		if (mapItems != null) mapItems.clear();//clean before reloading

		if (offlineMode) {
			// Recounted on every reload, so a change of category filter changes how many rows
			// paging walks.
			totalCount = offlineStore.countByStation(start(), stationName, selectedCategoryName);
		}
		pageIndex = 1;
		loadedOffset = 0;
		loadNextPage();
	}

	private void loadNextPage() {
		if (offlineMode) {
			// Example: with totalCount 1200, successive calls read offsets 0–500, 500–1000 and
			// 1000–1200, since batchEnd is capped at totalCount; once loadedOffset reaches
			// totalCount nothing more is read.
			if (loadedOffset < totalCount) {
				batchEnd = loadedOffset + 500;
				if (batchEnd >= totalCount) batchEnd = totalCount;

				String start = start();

				ArrayList<ListItemInfo> batch = offlineStore.queryListItemsByStation("" + start, loadedOffset, batchEnd, stationName, selectedCategoryName);

				// Only items whose latitude and longitude are both non-empty are added to the map.
				if (batch != null && batch.size() > 0) {
					for (ListItemInfo item : batch) {
						if (item.longitude != null
								&& item.longitude.length() > 0
								&& item.latitude != null
								&& item.latitude.length()> 0) {
							mapItems.add(item);

						}
					}
				}
				// The map receives the whole accumulated list, not just this batch.
				mapView.setData(mapItems);
				loadedOffset = batchEnd;
			}
		} else {
			// A null category id is sent as an empty parameter.
			if(categoryId==null) {
				categoryId = "";
			}

			// Example: apiName "Shopping" gives a path ending in getShoppingDataList?.
			String API_path = "http://www.citymap.example/app/mobile/get"+apiName+"DataList?";
			net.tsz.afinal.http.AjaxParams requestParams = new net.tsz.afinal.http.AjaxParams();
			requestParams.put("version", MainApplication.versionCode + "");
			requestParams.put("apiVersion", "2.0");
			requestParams.put("platform", "0");
			requestParams.put("categoryId", categoryId);
			requestParams.put("stationId", stationId);
			requestParams.put("mallId", "");
			requestParams.put("sortId", "0");
			requestParams.put("pageIndex", pageIndex + "");
			// reloadData resets pageIndex to 1, so a reload asks for the first 500 items.
			requestParams.put("pageSize", PAGE_SIZE + "");
			FinalHttp mapApi = new FinalHttp();
			mapApi.get(API_path, requestParams, new MapModeLoadCallback( this));
		}
	}

	private void resolveChannel() {

		// Channel ids outside "1" to "8" leave apiName empty and categories null.
		CategoryLists categoryLists = new CategoryLists();
		if (channelId.equals("1")) {
			apiName = "Shopping";
			categories = categoryLists.getShoppingCategories();

		} else if (channelId.equals("2")) {
			apiName = "Promotion";
			categories = categoryLists.getDealCategories();

		}else if(channelId.equals("3")){
			apiName = "ScenicSpot";
			categories = categoryLists.getSightseeingCategories();
		}else if (channelId.equals("4")) {

			apiName = "TripJournal";
			categories = categoryLists.getGoodsCategories();
		}else if(channelId.equals("5")){
			apiName = "Exhibition";
			categories = categoryLists.getExhibitionCategories();
		}else if(channelId.equals("6")){

			apiName = "RealEstate";
			categories = categoryLists.getRegionCategories();
		}else if(channelId.equals("7")){
			apiName = "Venue";
			categories = categoryLists.getPerformanceCategories();
		}else if(channelId.equals("8")){
			apiName = "Restaurant";
			categories = categoryLists.getFoodCategories();
		}

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.backBtn) {
			finish();
		} else if (id == R.id.title_txt) {
			// Tapping the title or either list's background closes both lists.
			sortTypeListContainer.setVisibility(View.GONE);
			categoryListContainer.setVisibility(View.GONE);

		} else if (id == R.id.subway_details_channel_category_list_container_rl) {
			sortTypeListContainer.setVisibility( View.GONE );
			categoryListContainer.setVisibility(View.GONE);

		} else if (id == R.id.subway_details_sort_type_list_container_rl) {
			categoryListContainer.setVisibility(View.GONE);
			sortTypeListContainer.setVisibility( View.GONE );

		} else if (id == R.id.subway_details_category_selector_rl) {
			// The fade-in animation is set before the toggle, so it applies whenever the list is
			// opened.
			categoryListContainer.setLayoutAnimation( LayoutAnimations.createFadeInFromTop( MainApplication.animDuration, MainApplication.animScale ) );

			if(categoryListContainer.getVisibility() == View.VISIBLE) categoryListContainer.setVisibility(View.GONE);
			else categoryListContainer.setVisibility(View.VISIBLE);

		} 
		// Every click, including back, also closes the map popup.
		mapView.hidePopup();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		// The map view learns of pause, resume, destroy and state saving only through these
		// forwarders.
		mapView.onPause();
	}


	@Override
	protected void onResume()
	{
		super.onResume();
		mapView.onResume();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		mapView.onDestroy();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		mapView.onSaveState(outState);
	}

	@Override
	public void finish()
	{
		// System.gc is only a hint to the runtime and does not hold up finishing.
		System.gc();

		super.finish();
	}

	public void setSortSelectorVisible( int type ) {
		sortType = type;
		// INVISIBLE keeps the selector's layout space, unlike GONE.
		if( type == 0 ) {
			sortTypeSelector.setEnabled( true );
			sortTypeSelector.setVisibility( View.VISIBLE );
		}
		else {
			sortTypeSelector.setEnabled( false );
			sortTypeSelector.setVisibility( View.INVISIBLE );
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// The map view gets first chance at key events; returning true consumes the key so the
		// activity does not handle it.
		if (mapView.onKeyDown(keyCode, event)){
			return true;
		}

		return super.onKeyDown(keyCode, event);		
	}

}

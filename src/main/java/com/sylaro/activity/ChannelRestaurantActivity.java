/*
 * Shows restaurant listings either as a paged list or as a subway map, switched by the mode
 * button. Online, each page is requested over HTTP with the current categoryId, sortId, pageIndex
 * and pageSize, and parseListResponse turns the JSON into ListItemInfo rows that are appended to
 * the list adapter. Offline, DbManager is queried in slices tracked by totalCount, loadedCount and
 * endIndex. loadFirstPage resets the paging state before calling loadNextPage, and the list's
 * load-more and refresh listeners are handed this activity. The category and sort drop-down panels
 * are kept mutually exclusive, start() closes both, and onResume re-applies the mode so a changed
 * offline preference is picked up.
 */
package com.sylaro.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylaro.util.CategoryLists;
import com.sylaro.util.LayoutAnimations;
import com.sylaro.R;
import com.sylaro.adapter.CategoryAdapter2;
import com.sylaro.adapter.ChannelAdapter;
import com.sylaro.adapter.ShopListAdapter;
import com.sylaro.common.BaseActivity;
import com.sylaro.common.ImageViewGestureSupported;
import com.sylaro.common.MainApplication;
import com.sylaro.data2.DbManager;
import com.sylaro.entity.CategoryInfo;
import com.sylaro.entity.ListItemInfo;
import com.sylaro.listener.Region;
import com.sylaro.listener.RegionRegistry;
import com.sylaro.prefs.UserInfoManager;
import com.sylaro.widget.CustomListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChannelRestaurantActivity extends BaseActivity implements  View.OnClickListener {
	
	/**
	 * Read from the "title" intent extra; used as the header text and as the adapter's channel
	 * name, and stays null when no intent is present.
	 */
	String title;
	private LinearLayout backBtn;
	private LinearLayout modeBtn;
	private ImageView backImg;
	private ImageView modeImg;
	private TextView titleTxt;

	private RelativeLayout categorySelectorRl;
	private RelativeLayout categoryListContainerRl;

	private RelativeLayout sortTypeSelectorRl;
	private RelativeLayout sortTypeListContainerRl;
	
	private ImageView leftArrowImg;
	private ImageView rightArrowImg;

	private ListView categoryListView;
	private View categoryListLine;
	
	
	private LinearLayout mapViewLayout;
	private ListView sortTypeListView;
	TextView categoryNameTxt;
	TextView sortTypeSelectorTxt;
	CategoryAdapter2 sortTypeAdapter;
	
	ImageViewGestureSupported subwayMapView;
	RelativeLayout noRecordRl;
	private Bitmap cachedBitmap;
	
	private  ListView channelListView;
	ChannelAdapter channelAdapter;
	DbManager offlineDataSource;
	private BitmapFactory.Options bitmapOptions;
	/**
	 * Each instance keeps its own pageIndex. loadFirstPage resets it to 1.
	 */
	private static int pageSize = 20;
	/**
	 * pageIndex is 1-based. Online it is advanced only in parseListResponse after a non-empty
	 * page, so a failed or empty response leaves it unchanged and the next load asks for the same
	 * page.
	 */
	int pageIndex = 1;
	RelativeLayout progressBarRl;
	CustomListView entityListView;
	ShopListAdapter entityAdapter;
	String defaultCategoryId = "8";
	/**
	 * Spliced into both endpoint paths between "get" and "DataList" or "AggregationList", and
	 * passed to the adapter as its fid type.
	 */
	String serviceName = "Restaurant";
	/**
	 * Empty until onCreate sets it to the first category's id; sent as the categoryId parameter by
	 * both requests.
	 */
	String categoryId = "";
	String sortId = "0";
	private ArrayList<CategoryInfo> categories = null;
	private ArrayList<CategoryInfo> sortTypes = null;        

	

	/**
	 * 0 shows the list and 1 shows the map; the mode button flips between the two.
	 */
	private int mode = 0;
	private ArrayList<ListItemInfo> items = new ArrayList<ListItemInfo>();

	private boolean offLine = false;


	String keyword = "";
	LinearLayout guideLayout;
	
	/**
	 * Offline paging: totalCount is the row count for the query, loadedCount is the offset where
	 * the next slice starts, and endIndex is that slice's end offset, clamped to totalCount.
	 */
	long totalCount = 0;
	long loadedCount = 0;
	long endIndex = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.category_details);
		
		backBtn = (LinearLayout) findViewById(R.id.backBtn);
		modeBtn = (LinearLayout) findViewById(R.id.modeBtn);
		backImg = (ImageView) findViewById(R.id.backImg);
		backImg.setImageResource(R.drawable.nav_back_icon);
		modeImg = (ImageView) findViewById(R.id.modeImg);
		modeBtn.setVisibility(View.VISIBLE);
		backBtn.setOnClickListener(this);
		modeBtn.setOnClickListener(this);
		
		guideLayout = (LinearLayout) findViewById(R.id.guide);
		guideLayout.setOnClickListener(new RestaurantDismissClickListener(this));
		// The guide overlay appears only while the stored "FirstTimeUseChannelPage" value is "0".
		// The value is set to "1" at once, so the guide shows a single time.
		String localiOSversion = UserInfoManager.getInstance(this).getString("FirstTimeUseChannelPage");
		if(localiOSversion.equals("0")){
			guideLayout.setBackgroundResource(R.drawable.guide_metro_list);
			UserInfoManager.getInstance(this).putString("FirstTimeUseChannelPage", "1");
			guideLayout.setVisibility(View.VISIBLE);
		}else{
			guideLayout.setVisibility(View.GONE);
		}
		
		
		Intent intent = getIntent();
		if (intent != null) {
			title = intent.getStringExtra("title");
		} 
	
		// DbManager is created when offline, here or later in setMode, and the offline branches in
		// the loaders depend on it.
		offLine = UserInfoManager.getInstance(this).getBoolean("offLine");
		if(offLine == true){
			offlineDataSource = new DbManager(this);
		}
		// This must run before the sort adapter is built and before categories.get(0) is read
		// further down, because both use the lists it fills.
		loadCategories();

		titleTxt = (TextView) findViewById(R.id.title_txt);
		titleTxt.setText(title);
		titleTxt.setOnClickListener(this);
		categorySelectorRl = (RelativeLayout) findViewById(R.id.subway_details_category_selector_rl);
		categoryListContainerRl = (RelativeLayout) findViewById(R.id.subway_details_channel_category_list_container_rl);
		categoryListContainerRl.setOnClickListener(this);
		categorySelectorRl.setOnClickListener(this);

		sortTypeSelectorRl = (RelativeLayout) findViewById(R.id.subway_details_sort_type_selector_rl);
		sortTypeListContainerRl = (RelativeLayout) findViewById(R.id.subway_details_sort_type_list_container_rl);
		sortTypeListContainerRl.setOnClickListener(this);
		sortTypeSelectorRl.setOnClickListener(this);
		channelListView = (ListView) findViewById(R.id.subway_details_channel_list_lv);
		channelAdapter = new ChannelAdapter(this);
		channelListView.setAdapter(channelAdapter);
		channelListView.setOnItemClickListener( new RestaurantCategoryClickListener(this));
		categoryListView = (ListView) findViewById(R.id.subway_details_category_list_lv);
		categoryListView.setVisibility(View.GONE);
		categoryListLine = findViewById(R.id.subway_details_category_list_line);
		categoryListLine.setVisibility(View.GONE);
		categoryNameTxt = (TextView) findViewById(R.id.search_classification_tv);
		sortTypeListView = (ListView) findViewById(R.id.subway_details_sort_type_list_lv);
		sortTypeAdapter = new CategoryAdapter2(this, sortTypes);
		sortTypeListView.setAdapter(sortTypeAdapter);
		sortTypeSelectorTxt = (TextView) findViewById(R.id.subway_details_sort_type_selector_tv);
		sortTypeListView.setOnItemClickListener(new RestaurantSortClickListener(this));
		
		leftArrowImg = (ImageView) findViewById(R.id.leftXialaImg);
		rightArrowImg = (ImageView) findViewById(R.id.rightXialaImg);

		entityListView = (CustomListView) findViewById(R.id.subway_details_entity_list_xlv);
		entityAdapter = new ShopListAdapter(this);
		entityAdapter.setFidType(serviceName);
		entityAdapter.setChannelName(title);
		entityListView.setAdapter(entityAdapter);

        LinearLayout menuTopBtnView = (LinearLayout) findViewById(R.id.detail_menuTop);
        LinearLayout top = (LinearLayout) findViewById(R.id.top);
		entityListView.setTopViews(menuTopBtnView,top,true,false);
		entityListView.setonLoadListener(new RestaurantLoadMoreListener(this));
		entityListView.setonRefreshListener(new RestaurantRefreshListener(this));
		// Load-more stays off until the first page shows whether more rows exist.
		entityListView.setCanLoadMore(false);

		progressBarRl= (RelativeLayout) findViewById(R.id.progress_bar_rl);
		noRecordRl = (RelativeLayout) findViewById(R.id.no_record_rl);
	    noRecordRl.setOnClickListener(this);
		
		mapViewLayout = (LinearLayout) findViewById(R.id.mapViewLv);
		subwayMapView = (ImageViewGestureSupported) findViewById(R.id.subway_nav_subway_map_ivgs);
		subwayMapView.setOnSubwayStationClickListener(new RestaurantStationClickListener(this));
		ImageLoader.getInstance().displayImage("drawable://2130837677", subwayMapView);
	
		// The first food category becomes the initial selection, so getFoodCategories must return
		// at least one entry.
		channelAdapter.setChannels(categories);    
		categoryNameTxt.setText(categories.get(0).category_name);
		categoryId = categories.get(0).category_id;
		
		ImageView zoomOutBtn = (ImageView) findViewById(R.id.zoomOut);
		ImageView zoomInBtn = (ImageView) findViewById(R.id.zoomIn);
		zoomOutBtn.setOnClickListener(this);
		zoomInBtn.setOnClickListener(this);
		loadFirstPage();
		// loadAggregationList begins by calling cancelRequests, which sets every registered
		// Region's status to 0.
		loadAggregationList();
		
		
		
	

	}

	/**
	 * Clears only the items parse buffer, not the adapter. Offline, it counts the rows for
	 * category "9" and the keyword; a count of zero shows the no-record panel before any slice is
	 * loaded.
	 */
	final void loadFirstPage() {
		
		progressBarRl.setVisibility(View.VISIBLE);
		noRecordRl.setVisibility(View.GONE);
		
		if(items != null){
			items.clear();
		}
		
	
	
		if(offLine == true){
			totalCount =  offlineDataSource.countByCategory("9", keyword, null);
			if(totalCount == 0){
				noRecordRl.setVisibility(View.VISIBLE);
			}
		}
	
		// Both branches of loadNextPage read these fields, so they are reset before it is called.
		pageIndex = 1;
		loadedCount = 0;
		loadNextPage();
		

	}

	/**
	 * Offline worked example: with totalCount 45 and loadedCount 40, endIndex is 40+20=60, clamped
	 * to 45. Rows 40 to 45 are queried, load-more is turned off, and loadedCount becomes 45. A
	 * later call then only shows the no-record panel if the adapter is empty.
	 */
	final void loadNextPage() {
		if(offLine == true){
			// The refresh indicator is stopped first, so it also ends when no rows are left to
			// load.
			entityListView.onRefreshComplete();
			if(loadedCount >= totalCount){
				if(entityAdapter.getCount() == 0){
					progressBarRl.setVisibility(View.GONE);
					noRecordRl.setVisibility(View.VISIBLE);
				}
			}else{
				endIndex = loadedCount + pageSize;
				if(endIndex >= totalCount) endIndex = totalCount;
				ArrayList<ListItemInfo> foodList = offlineDataSource.queryListItems("9", keyword, null,  loadedCount , endIndex);
				entityAdapter.addItems(foodList);
				progressBarRl.setVisibility(View.GONE);
				noRecordRl.setVisibility(View.GONE);
				entityListView.setCanRefresh(true);
				if(endIndex >= totalCount){
					entityListView.setCanLoadMore(false);
				}else{
					entityListView.setCanLoadMore(true);
				}
				loadedCount = endIndex;
				// Covers a slice query that returned no rows even though the count said rows
				// existed.
				if(entityAdapter.getCount() == 0){
					progressBarRl.setVisibility(View.GONE);
					noRecordRl.setVisibility(View.VISIBLE);
				}
			}
			
		}else{
			// Every parameter is sent as a string. The response goes to RestaurantRequestCallback,
			// which receives this activity.
			AjaxParams params = new AjaxParams();
			params.put("version", "" + MainApplication.versionCode);
			params.put("apiVersion", "2.0");
			params.put("platform", "0");
			params.put("categoryId", categoryId);
			params.put("stationId", "");
			params.put("mallId", "");
			params.put("sortId", sortId);
			params.put("pageIndex", ""+pageIndex);
			params.put("pageSize", ""+pageSize);

			
			new FinalHttp().get("http://www.service.example/api/mobile/get" + serviceName + "DataList?",
					params, new RestaurantRequestCallback(this));
		}
	}

	/**
	 * Fills the shared items buffer and appends it to the adapter, so pages build up until
	 * loadFirstPage runs. A missing or empty resultList throws into the catch, which skips the
	 * pageIndex increment and adds nothing. A missing "total" leaves it at 0, so load-more is
	 * turned off after any page.
	 */
	public void parseListResponse(String response) {
		entityListView.setCanRefresh(true);
		entityListView.onRefreshComplete();
		progressBarRl.setVisibility(View.GONE);
		items.clear();
		try {
			JSONObject result = new JSONObject(response);
			int total = 0;
			if(result.has("total")){
				 total = result.getInt("total");
			}
			JSONArray resultList = null;
			if (result.has("resultList")) {
				resultList = result.getJSONArray("resultList");
			}
			if (resultList == null || resultList.length() == 0) {
				throw new Exception();
			}
			pageIndex++;
			// Check if last page
			if ((pageIndex - 2) * pageSize + resultList.length() >= total) {
				entityListView.setCanLoadMore(false);
			} else {
				entityListView.setCanLoadMore(true);
			}

			// Process the list
			for (int i = 0; i < resultList.length(); i++) {
				JSONObject obj = resultList.getJSONObject(i);
				ListItemInfo item = new ListItemInfo();
				if(obj.has("id")) item.object_id = obj.getString("id");
				// Names arrive with "&" escaped as "&amp;".
				if(obj.has("name")) item.name = obj.getString("name").replace("&amp;", "&");
				String longitude = "";
				String latitude = "";
				if(obj.has("longitude")) longitude = obj.getString("longitude");
				if(obj.has("latitude")) latitude = obj.getString("latitude");
		
				
				try {
					// Convert the coordinates and re-insert the decimal points
					if (longitude.length() > 3  && latitude.length() > 3) {
						Object convertedLatlng = com.amap.api.location.core.CoordinateConvert
								.fromGpsToAMap(Double.parseDouble(latitude),
										Double.parseDouble(longitude));
						 String[] values = (convertedLatlng.toString()).split(",");
						 latitude = values[0].substring(0, 2) +"."+ values[0].substring(2);
						 longitude = values[1].substring(0, 3) +"."+ values[1].substring(3);

					} 
				} catch (Exception e) {
				}
				item.longitude = longitude;
				item.latitude = latitude;
			
				// coverImg arrives as a path and is prefixed with the service host.
				if(obj.has("coverImg")) item.coverImg = "http://www.service.example/" + obj.getString("coverImg");
				if(obj.has("stationName")) item.stationName = obj.getString("stationName");
				if(obj.has("cpc")) item.cpc = obj.getString("cpc");
				if(obj.has("categoryNames")) item.categoryNames = obj.getString("categoryNames");
				if(obj.has("categoryIds")) item.categoryIds = obj.getString("categoryIds");
				// If the score cannot be read as a string it falls back to "0"; a missing "score"
				// leaves the field untouched.
				if(obj.has("score")){
					 try{
						 item.score = obj.getString("score");
				    }  catch (Exception e){
				    	item.score = "0";
				    }
				    
				    
				}
				

				items.add(item);

			}
			entityAdapter.addItems(items);
			
		} catch (Exception e) {
			e.printStackTrace();

		}
		// This runs after both success and failure, so an empty adapter always ends with the
		// no-record panel shown.
		if (entityAdapter.getCount() == 0) {

			noRecordRl.setVisibility(View.VISIBLE);

		}
	}

	private void loadCategories() {
		CategoryLists cl = new CategoryLists();
		// Categories feed the channel list, and sortTypes holds the per-capita sort options shown
		// in the sort panel.
		categories = cl.getFoodCategories();
		sortTypes = cl.getPerCapitaSortOptions();
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		if (viewId == R.id.backBtn) {
			finish();
		} else if (viewId == R.id.modeBtn) {
			start();
			if (mode == 0) {
				setMode(1);
			} else {
				setMode(0);
			}
		} else if (viewId == R.id.title_txt) {
			start();
		} else if (viewId == R.id.subway_details_channel_category_list_container_rl) {
			start();
		} else if (viewId == R.id.subway_details_sort_type_list_container_rl) {
			start();
		} else if (viewId == R.id.subway_details_category_selector_rl) {
		
			// The fade-in animation is set before the visibility change. Opening the category
			// panel hides the sort panel and turns only the left arrow up.
			categoryListContainerRl.setLayoutAnimation(LayoutAnimations
					.createFadeInFromTop(MainApplication.animDuration,
							MainApplication.animScale));
			if (categoryListContainerRl.getVisibility() == View.VISIBLE) {
				categoryListContainerRl.setVisibility(View.GONE);
				leftArrowImg.setImageResource( R.drawable.xiala_down_icon);
				rightArrowImg.setImageResource(R.drawable.xiala_down_icon);
			} else {
				sortTypeListContainerRl.setVisibility(View.GONE);
				categoryListContainerRl.setVisibility(View.VISIBLE);
				leftArrowImg.setImageResource( R.drawable.xiala_up_icon);
				rightArrowImg.setImageResource(R.drawable.xiala_down_icon);
			}
			
		} else if (viewId == R.id.subway_details_sort_type_selector_rl) {
			// This mirrors the category branch: opening the sort panel hides the category panel
			// and turns only the right arrow up.
			sortTypeListContainerRl.setLayoutAnimation(LayoutAnimations
					.createFadeInFromTop(MainApplication.animDuration,
							MainApplication.animScale));
			if (sortTypeListContainerRl.getVisibility() == View.VISIBLE) {
				sortTypeListContainerRl.setVisibility(View.GONE);
				leftArrowImg.setImageResource( R.drawable.xiala_down_icon);
				rightArrowImg.setImageResource(R.drawable.xiala_down_icon);
			} else {
				categoryListContainerRl.setVisibility(View.GONE);
				sortTypeListContainerRl.setVisibility(View.VISIBLE);
				leftArrowImg.setImageResource( R.drawable.xiala_down_icon);
				rightArrowImg.setImageResource(R.drawable.xiala_up_icon);
			}
		} else if( viewId == R.id.zoomOut){
			subwayMapView.zoomIn();
		}else if( viewId == R.id.zoomIn){
			subwayMapView.zoomOut();
		}
		
	}



	/**
	 * Closes both drop-down panels and points both arrows down; onClick calls it for the title,
	 * the panel backgrounds and the mode button.
	 */
	public void start() {
	
		sortTypeListContainerRl.setVisibility(View.GONE);
		categoryListContainerRl.setVisibility(View.GONE);
		leftArrowImg.setImageResource( R.drawable.xiala_down_icon);
		rightArrowImg.setImageResource(R.drawable.xiala_down_icon);
		
	}

	/**
	 * Switches between the list and the map. The offline check at the end runs last, so the sort
	 * selector is shown only online in list mode.
	 */
	public void setMode(int mode) {
		// Each mode reports its own page-tracking name through startPageTrack before the views are
		// switched.
		this.mode = mode;
		if (mode == 0) {
			startPageTrack("Food_List");
			mapViewLayout.setVisibility(View.GONE);
			entityListView.setVisibility(View.VISIBLE);
			modeImg.setImageResource(R.drawable.nav_metro_icon);

		
			sortTypeSelectorRl.setEnabled(true);
			sortTypeSelectorRl.setVisibility(View.VISIBLE);
		} else {
			startPageTrack("Food_MTR");
			mapViewLayout.setVisibility(View.VISIBLE);
			entityListView.setVisibility(View.GONE);
			modeImg.setImageResource( R.drawable.nav_list_icon);
			sortTypeSelectorRl.setEnabled(false);
			sortTypeSelectorRl.setVisibility(View.INVISIBLE);
		}
		// The preference is re-read on every call. If offline mode was switched on after onCreate,
		// the DbManager is created here so the offline loader branches have a data source.
		offLine=UserInfoManager.getInstance(this).getBoolean("offLine");
		if(offLine == true && offlineDataSource == null){
			offlineDataSource = new DbManager(this);
		}
		if(offLine == false && mode == 0){
			sortTypeSelectorRl.setEnabled(true);
			sortTypeSelectorRl.setVisibility(View.VISIBLE);
			
		}else{
			sortTypeSelectorRl.setEnabled(false);
			sortTypeSelectorRl.setVisibility(View.INVISIBLE);
		}
		

	}

	@Override
	protected void onPause() {
	
		super.onPause();
	}

	@Override
	protected void onResume() {
		// Runs before super.onResume, so returning to this screen re-applies the current mode and
		// picks up any change to the offline preference.
		setMode(this.mode);
		super.onResume();
	}

	@Override
	public void finish() {
		// A held bitmap is recycled and the map view reference dropped, then cancelRequests runs
		// before the activity finishes.
		if (cachedBitmap != null && !cachedBitmap.isRecycled()) {
			cachedBitmap.recycle();
			cachedBitmap = null;
			subwayMapView = null;
			System.gc();
		}
		cancelRequests();
		super.finish();
	}
	
	@Override
	protected void onDestroy() {

		super.onDestroy();
	}

	public void cancelRequests() {
		// Sets the status value 0 on every Region returned by the registry.
		for (Region region : RegionRegistry.getRegions()) {
			region.setStatus(0);
		}
	}
	
	
	/**
	 * Cancels first, then requests the aggregation endpoint for the current categoryId only,
	 * handing the response to RestaurantCountCallback with this activity.
	 */
	final void loadAggregationList() {
		
		cancelRequests();
		AjaxParams params = new AjaxParams();
		params.put("version", "" + MainApplication.versionCode);
		params.put("apiVersion", "2.0");
		params.put("platform", "0");
		params.put("categoryId",categoryId);
		new FinalHttp().get("http://www.service.example/api/mobile/get" + serviceName + "AggregationList?",
				params, new RestaurantCountCallback(this));
	}
	
	
	
}

/*
 * Shows the venues of one channel either as a pull-to-refresh list with category and sort
 * dropdowns or on a zoomable subway map, and the mode button switches between them. onCreate fills
 * the option lists, picks the first category and calls reload. reload resets the paging and calls
 * loadNextPage, which either reads the next slice from the local store or sends an HTTP request
 * handled by a callback object that holds this activity. parseList turns one server JSON page into
 * ListItemInfo rows for the adapter. These methods share the paging counters and the offLine flag,
 * and setViewMode reads that flag again on every resume.
 */
package com.sylaro.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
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

/**
 * Lists venues for one channel, either as a paged list or on the subway map. Data comes from the
 * server, or from the local DbManager when the stored "offLine" flag is set.
 */
public class ChannelVenueActivity extends BaseActivity implements OnClickListener{
	//渠道
	String channelType = "7";
	//获取数据类型 分类型
	String entityType = "Venue";
	//二级分类
	String categoryId = "";
	//排序
	String sortId = "0";
	String title;
	LinearLayout backButton;
	LinearLayout modeButton;
	ImageView backImage;
	ImageView modeImage;
	TextView titleText;
	
	/**
	 * Rows per page. It is sent as the server pageSize and is also the length of each offline
	 * slice. Because it is static, every instance uses the same value.
	 */
	private  static int pageSize = 20;
	/**
	 * Each instance of this screen keeps its own. It is 1-based, reload() resets it to 1,
	 * and only parseList advances it, after a non-empty page.
	 */
	int pageIndex = 1;

	private RelativeLayout categorySelectorLayout;
	private RelativeLayout categoryListContainer;
	private RelativeLayout sortTypeSelectorLayout;
	private RelativeLayout sortTypeListContainer;
	private ListView categoryListView;
	private ListView sortTypeListView;
	private View categoryListLine;
	TextView classificationLabel;
	TextView sortTypeSelectorText;
	CustomListView entityListView;
	ShopListAdapter listAdapter;
	RelativeLayout progressBarLayout;
	RelativeLayout noRecordLayout;
	CategoryAdapter2 sortTypeAdapter;
	ChannelAdapter channelAdapter;
	private ArrayList<CategoryInfo> categoryInfos = null;
	private ArrayList<CategoryInfo> sortTypeInfos = null;
	private ListView channelListView;
	/**
	 * 0 shows the list and 1 shows the map. The mode button flips between these two values, and
	 * onResume applies the current one again.
	 */
	private int viewMode = 0;
	/**
	 * parseList rebuilds this for each server page before handing it to the adapter, and reload
	 * also empties it.
	 */
	private ArrayList<ListItemInfo> listItems = new ArrayList<ListItemInfo>();
	private ImageView leftArrowImage;
	private ImageView rightArrowImage;
	private LinearLayout mapViewLayout;
	ImageViewGestureSupported subwayMapView;
	private Bitmap cachedBitmap;
	LinearLayout guideLayout;

	private BitmapFactory.Options bitmapOptions;
	private boolean offLine = false;
	DbManager offlineDataStore;
	/**
	 * Starts empty and is passed to the offline count and query calls.
	 */
	String stationId = "";
	/**
	 * Only reload sets totalCount, and only in offline mode. loadedCount is the offset where the
	 * next offline slice starts. pageEnd is where that slice stops, and it becomes the next
	 * loadedCount.
	 */
	long totalCount = 0;
	long loadedCount = 0;
	long pageEnd = 0;

	/**
	 * Called when the activity is first created.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.category_details);

		//title
		backButton = (LinearLayout) findViewById(R.id.backBtn);
		modeButton = (LinearLayout) findViewById(R.id.modeBtn);
		backImage = (ImageView)findViewById(R.id.backImg);
		backImage.setImageResource((R.drawable.nav_back_icon));
		modeImage = (ImageView)findViewById(R.id.modeImg);
		modeButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);
		modeButton.setOnClickListener(this);


		//guide
		guideLayout = (LinearLayout)findViewById(R.id.guide);
		guideLayout.setOnClickListener(new VenueHideOnClick(this));
		// The guide appears only while the stored flag is "0". It is set to "1" at once, so the
		// overlay shows on the first visit only.
		if(UserInfoManager.getInstance(this).getString("FirstTimeUseChannelPage").equals("0")){
			guideLayout.setBackgroundResource(R.drawable.guide_metro_list);
			UserInfoManager.getInstance(this).putString("FirstTimeUseChannelPage", "1");
			guideLayout.setVisibility(View.VISIBLE);	
		}else{
			guideLayout.setVisibility(View.GONE);
		}
		

		Intent intent = getIntent();
		if(intent != null) {
			title = intent.getStringExtra("title");
		}
		
		offLine = UserInfoManager.getInstance(this).getBoolean("offLine");
		if(offLine) {
			// The store is opened when offline mode is on, here or later in setViewMode. The offline
			// branches of reload and loadNextPage use it.
			offlineDataStore = new DbManager(this);
		}

		// This must run before the sort adapter is built and before the first category is read
		// below, because both use the lists it fills.
		loadCategories();
	
		titleText = (TextView)findViewById(R.id.title_txt);
		titleText.setText(title);
		titleText.setOnClickListener(this);

		categorySelectorLayout = (RelativeLayout)findViewById(R.id.subway_details_category_selector_rl);
		categoryListContainer = (RelativeLayout)findViewById(R.id.subway_details_channel_category_list_container_rl);
		categoryListContainer.setOnClickListener(this);
		categorySelectorLayout.setOnClickListener(this);
		sortTypeSelectorLayout = (RelativeLayout)findViewById(R.id.subway_details_sort_type_selector_rl);
		sortTypeListContainer = (RelativeLayout)findViewById(R.id.subway_details_sort_type_list_container_rl);
		sortTypeListContainer.setOnClickListener(this);
		sortTypeSelectorLayout.setOnClickListener(this);

		channelListView = (ListView)findViewById(R.id.subway_details_channel_list_lv);
		channelAdapter = new ChannelAdapter(this);
		channelListView.setAdapter(channelAdapter);
		channelListView.setOnItemClickListener(new VenueCategoryClickListener(this));

		categoryListView = (ListView)findViewById(R.id.subway_details_category_list_lv);
		categoryListView.setVisibility(View.GONE);
		categoryListLine = findViewById(R.id.subway_details_category_list_line);
		categoryListLine.setVisibility(View.GONE);
		classificationLabel = (TextView)findViewById(R.id.search_classification_tv);


		sortTypeListView = (ListView)findViewById(R.id.subway_details_sort_type_list_lv);
		sortTypeAdapter = new CategoryAdapter2(this, sortTypeInfos);
		sortTypeListView.setAdapter(sortTypeAdapter);
		sortTypeSelectorText = (TextView)findViewById(R.id.subway_details_sort_type_selector_tv);
		sortTypeListView.setOnItemClickListener(new VenueSortClickListener(this));

		leftArrowImage = (ImageView)findViewById(R.id.leftXialaImg);
		rightArrowImage = (ImageView)findViewById(R.id.rightXialaImg);
		
		entityListView = (CustomListView)findViewById(R.id.subway_details_entity_list_xlv);
		listAdapter = new ShopListAdapter(this);
		listAdapter.setFidType(entityType);
		listAdapter.setChannelName(title);
		entityListView.setAdapter(listAdapter);
		//下拉隐藏
		LinearLayout menuView = (LinearLayout)findViewById(R.id.detail_menuTop);
		LinearLayout topView = (LinearLayout)findViewById(R.id.top);
		entityListView.setTopViews(menuView,topView, true,false);
		
		entityListView.setonLoadListener(new VenueLoadMoreListener(this));
		entityListView.setonRefreshListener(new VenueRefreshListener(this));
		// Load-more stays off until a loaded page shows that more rows remain.
		entityListView.setCanLoadMore(false);
		progressBarLayout = (RelativeLayout)findViewById(R.id.progress_bar_rl);
		noRecordLayout = (RelativeLayout)findViewById(R.id.no_record_rl);
		noRecordLayout.setOnClickListener(this);
		
		mapViewLayout = (LinearLayout)findViewById(R.id.mapViewLv);
		subwayMapView = (ImageViewGestureSupported)findViewById(R.id.subway_nav_subway_map_ivgs);
		subwayMapView.setOnSubwayStationClickListener(new VenueStationClickListener(this));
		ImageLoader.getInstance().displayImage("drawable://2130837677", subwayMapView);

		// The first category is the starting selection, so categoryInfos needs at least one entry.
		// categoryId must be set before reload and loadAggregation, because both send it.
		channelAdapter.setChannels(categoryInfos);
		classificationLabel.setText(categoryInfos.get(0).category_name);
		categoryId = categoryInfos.get(0).category_id;

		ImageView zoomOutButton = (ImageView)findViewById(R.id.zoomOut);
		ImageView zoomInButton = (ImageView)findViewById(R.id.zoomIn);
		zoomOutButton.setOnClickListener(this);
		zoomInButton.setOnClickListener(this);

		reload();

		loadAggregation();
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		//点击标题收缩列表
		case R.id.title_txt:{
			start();
			break;
		}
		case R.id.backBtn:
			finish();
			break;
		case R.id.modeBtn:
			start();
			// Collapses any open dropdown, then flips viewMode between 0 and 1.
			if (viewMode == 0) {
				setViewMode(1);
			} else {
				setViewMode(0);
			}
			break;
			
		case R.id.subway_details_channel_category_list_container_rl:{
			start();
			break;
		}
		
		case R.id.subway_details_sort_type_list_container_rl:{
			start();
			break;
		}
		// Toggles the category dropdown. Opening it hides the sort dropdown, so at most one is
		// open, and the two arrow icons show which one.
		case R.id.subway_details_category_selector_rl:
			categoryListContainer.setLayoutAnimation((LayoutAnimations.createFadeInFromTop(MainApplication.animDuration, MainApplication.animScale)));
			if (categoryListContainer.getVisibility() == View.VISIBLE) {
				categoryListContainer.setVisibility(View.GONE);
				leftArrowImage.setImageResource(R.drawable.xiala_down_icon);
				rightArrowImage.setImageResource(R.drawable.xiala_down_icon);
			} else {
				sortTypeListContainer.setVisibility(View.GONE);
				categoryListContainer.setVisibility(View.VISIBLE);
				leftArrowImage.setImageResource(R.drawable.xiala_up_icon);
				rightArrowImage.setImageResource(R.drawable.xiala_down_icon);
			}
			break;
		case R.id.subway_details_sort_type_selector_rl:
			sortTypeListContainer.setLayoutAnimation((LayoutAnimations.createFadeInFromTop(MainApplication.animDuration, MainApplication.animScale)));
			if (sortTypeListContainer.getVisibility() == View.VISIBLE) {
				sortTypeListContainer.setVisibility(View.GONE);
				leftArrowImage.setImageResource(R.drawable.xiala_down_icon);
				rightArrowImage.setImageResource(R.drawable.xiala_down_icon);
			} else {
				categoryListContainer.setVisibility(View.GONE);
				sortTypeListContainer.setVisibility(View.VISIBLE);
				leftArrowImage.setImageResource(R.drawable.xiala_down_icon);
				rightArrowImage.setImageResource(R.drawable.xiala_up_icon);
			}
			break;
		case R.id.zoomOut:
			subwayMapView.zoomIn();
			break;
		case R.id.zoomIn:
			subwayMapView.zoomOut();
			break;
		}
	}
	
	//列表缩放
	public void start(){
		sortTypeListContainer.setVisibility(View.GONE);
		categoryListContainer.setVisibility(View.GONE);
		leftArrowImage.setImageResource(R.drawable.xiala_down_icon);
		rightArrowImage.setImageResource(R.drawable.xiala_down_icon);
	}

	/**
	 * Restarts paging from the first page and shows the progress bar. Offline, it counts the
	 * stored rows first so that loadNextPage knows where to stop, and it shows the no-record view
	 * at once when the count is 0.
	 */
	final void reload() {
		progressBarLayout.setVisibility(View.VISIBLE);
		noRecordLayout.setVisibility(View.GONE);
		if(listItems != null) {
			listItems.clear();
		}
		if(offLine) {
			totalCount = offlineDataStore.countByCategory("8", stationId, null);
			if(totalCount == 0) {
				noRecordLayout.setVisibility(View.VISIBLE);
			}
		}

		pageIndex = 1;
		loadedCount = 0;
		loadNextPage();
	}

	/**
	 * Offline, each call appends the next slice from the store. With totalCount 45 and pageSize
	 * 20, the slices run 0–20, 20–40 and 40–45, and after the last one load-more is turned off.
	 * Once loadedCount reaches totalCount, a call only shows the no-record view, and only if the
	 * adapter is still empty.
	 */
	final void loadNextPage() {
		if(offLine) {
			entityListView.onRefreshComplete();
			if(loadedCount >= totalCount) {
				if(listAdapter.getCount() == 0) {
					progressBarLayout.setVisibility(View.GONE);
					noRecordLayout.setVisibility(View.VISIBLE);
				}
			} else {
				pageEnd = loadedCount + pageSize;
				if(pageEnd >= totalCount) {
					pageEnd = totalCount;
				}
				ArrayList<ListItemInfo> items = offlineDataStore.queryListItems("8", stationId , null, loadedCount, pageEnd);
				listAdapter.addItems(items);
				progressBarLayout.setVisibility(View.GONE);
				noRecordLayout.setVisibility(View.GONE);
				entityListView.setCanRefresh(true);	

				if(pageEnd >= totalCount) {
					entityListView.setCanLoadMore(false);
				} else {
					entityListView.setCanLoadMore(true);
				}

				loadedCount = pageEnd;
				if(listAdapter.getCount() == 0) {
					progressBarLayout.setVisibility(View.GONE);
					noRecordLayout.setVisibility(View.VISIBLE);
				}
			}			
		} else {
			// Online, the request sends the current category, sort and 1-based pageIndex.
			// pageIndex does not change here.
			FinalHttp client = new FinalHttp();
			AjaxParams params = new AjaxParams();
			params.put("version", MainApplication.versionCode + "");
			params.put("apiVersion", "2.0");
			params.put("platform", "0");
			params.put("categoryId", categoryId);
			params.put("stationId", "");
			params.put("mallId", "");
			params.put("sortId", sortId);
			params.put("pageIndex", pageIndex + "");
			params.put("pageSize", pageSize + "");
			client.get("http://www.guide-server.example/app/mobile/get"+ entityType + "DataList?", params, new VenueRequestCallback(this));		    
		}

	}

	/**
	 * 查询数据
	 * @param json
	 */
	public void parseList(String json){
		entityListView.setCanRefresh(true);
		entityListView.onRefreshComplete();
		progressBarLayout.setVisibility(View.GONE);
		listItems.clear();		
		try {
			JSONObject result = new JSONObject(json);
			long total = 0;
			if(result.has("total")) {
				total = result.getInt("total");
			}
			JSONArray resultList = null;
			if(result.has("resultList")){
				resultList = result.getJSONArray("resultList");
			}
			if(resultList == null || resultList.length() == 0) {
				throw new Exception();
			}
			pageIndex++;
			// pageIndex has already been advanced, so (pageIndex - 2) * pageSize counts the rows
			// of earlier pages. With total 45, page 1 gives 0 + 20 < 45, page 2 gives 20 + 20 <
			// 45, and page 3 gives 40 + 5 ≥ 45, which turns load-more off.
			if(((pageIndex - 2) * pageSize + resultList.length()) >= total) {
				entityListView.setCanLoadMore(false);
			} else {
				entityListView.setCanLoadMore(true);
			}

			for(int i = 0; i < resultList.length(); i++) {
				JSONObject info = resultList.getJSONObject(i);
				ListItemInfo item = new ListItemInfo();
				//id，用于查询索引
				if(info.has("id")) {
					item.object_id = info.getString("id");
				}
				//名称
				if(info.has("name")) {
					// HTML-escaped ampersands in names are turned back into "&".
					item.name = info.getString("name").replace("&amp;", "&");
				} 
				String longitude = "";
				String latitude = "";
				//经度longitude
				if(info.has("longitude")) {
					longitude = info.getString("longitude");
				} 
				//纬度latitude
				if(info.has("latitude")) {
					latitude = info.getString("latitude");
				} 
				// Coordinates are rewritten only when both strings are longer than 3 characters.
				// Otherwise, or when they cannot be converted, the raw strings are stored.
				try {
				if(longitude.length() > 3 && latitude.length() > 3) {
					// The converted value's text is split at the comma. A decimal point is then
					// inserted after the first 2 digits of the latitude and the first 3 of the
					// longitude, so "3123456" becomes "31.23456".
					Object gps = com.amap.api.location.core.CoordinateConvert.fromGpsToAMap(Double.parseDouble(latitude), Double.parseDouble(longitude)); //注意，一般传入参数格式为 lat,lon
					String[] coor = gps.toString().split(",");
					String s_lat = coor[0];
					String s_lng = coor[1];
					latitude = s_lat.substring(0, 2) + '.' + s_lat.substring(2);
					longitude = s_lng.substring(0, 3) + '.' + s_lng.substring(3);	
				}
				} catch (Exception e) {
				}
				item.longitude = longitude;
				item.latitude = latitude;
				//图片
				if(info.has("coverImg")) {
					// The server sends a relative path, so the server base address is added in
					// front of it.
					item.coverImg =  "http://www.guide-server.example/" +info.getString("coverImg");
				}
				//地点
				if(info.has("stationName")) {
					item.stationName =  info.getString("stationName");
				}
				//促销
				if(info.has("cpc")) {
					item.cpc =  info.getString("cpc");
				}
				//二级分类名称全部
				if(info.has("categoryNames")) {
					item.categoryNames =  info.getString("categoryNames");
				}
				//二级分类全部
				if(info.has("categoryIds")) {
					item.categoryIds =  info.getString("categoryIds");
				}
				//评分
				if(info.has("score")) {
					// If reading the score fails, it falls back to "0".
					try{
						item.score =  info.getString("score");
					}catch(Exception e){
						item.score = "0";
					}
				}
				listItems.add(item);
			}
			listAdapter.addItems(listItems);
		} catch (Exception e) {
			e.printStackTrace();                 
		}
		
		if(listAdapter.getCount() == 0) {
			noRecordLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Fills the category list for the channel dropdown and the options for the sort dropdown.
	 */
	private void loadCategories() {
		CategoryLists lists = new CategoryLists();		
		categoryInfos = lists.getPerformanceCategories();
		sortTypeInfos = lists.getDateSortOptionsAlt();

	}

	/**
	 * Shows the list for mode 0 and the map for any other value, records a page-track event for
	 * each, and swaps the mode icon. If the offLine flag is now on, it also opens the store in
	 * case it is not yet open.
	 */
	public void setViewMode(int mode) {
		viewMode = mode;
		if(mode == 0) {
			startPageTrack("Show_List");
			mapViewLayout.setVisibility(View.GONE);
			entityListView.setVisibility(View.VISIBLE);
			modeImage.setImageResource(R.drawable.nav_metro_icon);
			sortTypeSelectorLayout.setEnabled(true);
			sortTypeSelectorLayout.setVisibility(View.VISIBLE);
		} else {
			startPageTrack("Show_MTR");
			mapViewLayout.setVisibility(View.VISIBLE);
			entityListView.setVisibility(View.GONE);
			modeImage.setImageResource(R.drawable.nav_list_icon);
			sortTypeSelectorLayout.setEnabled(false);
			sortTypeSelectorLayout.setVisibility(View.INVISIBLE);
		}
		// The offline flag is re-read here and decides the sort selector last, overriding the mode
		// branch. Online it is shown and enabled in list mode only, offline always hidden.
		offLine = UserInfoManager.getInstance(this).getBoolean("offLine");
		if(offLine && offlineDataStore == null) {
			offlineDataStore = new DbManager(this);
		}
		if(!offLine && mode == 0) {
			sortTypeSelectorLayout.setEnabled(true);
			sortTypeSelectorLayout.setVisibility(View.VISIBLE);
		} else {
			sortTypeSelectorLayout.setEnabled(false);
			sortTypeSelectorLayout.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		// Applies the mode again before super.onResume, so a change to the offLine flag is picked
		// up each time the screen returns.
		setViewMode(viewMode);
		super.onResume();
	}

	@Override
	public void finish() {
	    // The bitmap is recycled only when it is set and not already recycled, and the map view
	    // reference is cleared with it.
	    if (null != cachedBitmap) {
	        if (!cachedBitmap.isRecycled()) {
	            cachedBitmap.recycle();
	            cachedBitmap = null;
	            subwayMapView = null;
	            System.gc();
	        }
	    }
	    resetCallbacks();
	    super.finish();
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Sets the status of every registered Region to 0. Both finish and loadAggregation call it
	 * before their other work.
	 */
	public void resetCallbacks() {
	    for (Region r : RegionRegistry.getRegions()) {
	        r.setStatus(0);
	    }
	}

	/**
	 * Resets the region statuses, then requests aggregation data for the current category. A
	 * VenueCountCallback that holds this activity receives the response.
	 */
	final void loadAggregation() {
		resetCallbacks();
		FinalHttp client = new FinalHttp();
		AjaxParams params = new AjaxParams();
		params.put("version", MainApplication.versionCode + "");
		params.put("apiVersion", "2.0");
		params.put("platform", "0");
		params.put("categoryId", categoryId);
		client.get("http://www.guide-server.example/app/mobile/get"+ entityType + "AggregationList?", params, new VenueCountCallback(this));
	}
}

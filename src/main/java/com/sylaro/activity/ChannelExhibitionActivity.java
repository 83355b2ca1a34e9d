/*
 * Shows a list of exhibition entries with a switchable map view, loading entries page by page from
 * a remote data-list request or, when the stored offline flag is set, from a local database.
 * onCreate builds the category and sort lists, wires the views and listener objects, then calls
 * reloadList and loadAggregation. reloadList resets the paging state and calls loadNextPage. The
 * public parseListJson turns one response string into entries, appends them to the adapter and
 * advances pageIndex. The paging fields are shared by these three methods, and setViewMode
 * switches between the list and the map.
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

public class ChannelExhibitionActivity extends BaseActivity  implements View.OnClickListener{
	/**
	 * Rows per page sent with each online request; parseListJson also uses it to decide whether
	 * more pages remain.
	 */
	private static int pageSize = 20;
	
	CategoryAdapter2 sortTypeAdapter;
	
	private Bitmap cachedBitmap;
	
	@SuppressWarnings("unused")
	private BitmapFactory.Options decodeOptions;
	
	
	String title;
	
	private TextView titleTxt;

	private LinearLayout backBtn;
	private LinearLayout modeBtn;

	private ImageView backImg;
	
	private ImageView modeImg;
	
    private RelativeLayout categorySelectorRl ;
    
    private RelativeLayout channelCategoryListContainerRl;
    
    private RelativeLayout sortTypeSelectorRl ;
    
    private RelativeLayout sortTypeListContainerRl;
    
    ShopListAdapter entityAdapter;
	
	RelativeLayout progressBarRl;
	RelativeLayout noRecordRl;
	
	LinearLayout guide;
	
	/**
	 * Read from the stored "offLine" flag in onCreate and again on every setViewMode call; true
	 * switches loading from the network to offlineDb.
	 */
	private boolean offLine = false;
	
	/**
	 * Created only while offline, either in onCreate or later in setViewMode; the offline branches
	 * of reloadList and loadNextPage dereference it.
	 */
	DbManager offlineDb;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.category_details);
		backBtn = (LinearLayout) findViewById(R.id.backBtn);
		modeBtn = (LinearLayout) findViewById(R.id.modeBtn);

		backImg = (ImageView)findViewById(R.id.backImg);
		backImg.setImageResource(R.drawable.nav_back_icon);
		
		modeImg = (ImageView)findViewById(R.id.modeImg);

		modeBtn.setVisibility(View.VISIBLE);
		
		backBtn.setOnClickListener(this);
		modeBtn.setOnClickListener(this);
 
		guide = (LinearLayout) findViewById(R.id.guide);

		guide.setOnClickListener(new ChannelExhibitionHideListener(this));
		// The guide overlay appears only while the stored flag equals "0", and storing "1" right
		// away means it shows on the first visit only.
		if(UserInfoManager.getInstance(this).getString("FirstTimeUseChannelPage").equals("0")){
			guide.setBackgroundResource(R.drawable.guide_metro_list);
			UserInfoManager.getInstance(this).putString("FirstTimeUseChannelPage","1");
			guide.setVisibility(View.VISIBLE);
		}else{
			guide.setVisibility(View.GONE);
		}
		
		Intent i = getIntent();
		if(i != null)
		title = i.getStringExtra("title");
		
		// The database must exist before reloadList runs further down, because its offline branch
		// counts rows through it.
		offLine = UserInfoManager.getInstance(this).getBoolean("offLine");
		if(offLine){
		offlineDb = new DbManager(this);
		}
        // Must run before the adapters are built, because sortTypeInfos feeds CategoryAdapter2 and
        // categoryInfos is read at index 0 further down.
        loadCategories();
        
		titleTxt = (TextView)findViewById(R.id.title_txt);
		titleTxt.setText(title);
		titleTxt.setOnClickListener(this);
		 categorySelectorRl = (RelativeLayout) findViewById(R.id.subway_details_category_selector_rl);
		   channelCategoryListContainerRl = (RelativeLayout) findViewById(R.id.subway_details_channel_category_list_container_rl);
		   channelCategoryListContainerRl.setOnClickListener(this);
		   categorySelectorRl.setOnClickListener(this);
		    sortTypeSelectorRl = (RelativeLayout) findViewById(R.id.subway_details_sort_type_selector_rl);
		    sortTypeListContainerRl = (RelativeLayout) findViewById(R.id.subway_details_sort_type_list_container_rl);
		    sortTypeListContainerRl.setOnClickListener(this);
		    sortTypeSelectorRl.setOnClickListener(this);
		   
 
 channelListView = (ListView) findViewById(R.id.subway_details_channel_list_lv);
 channelAdapter = new ChannelAdapter(this);
 channelListView.setAdapter(channelAdapter);
 channelListView.setOnItemClickListener(new ChannelExhibitionCategoryListener(this));
   categoryListView = (ListView) findViewById(R.id.subway_details_category_list_lv);
   categoryListView.setVisibility(View.GONE);
   categoryListLine = findViewById(R.id.subway_details_category_list_line);
   categoryListLine.setVisibility(View.GONE);
   classificationTv = (TextView) findViewById(R.id.search_classification_tv);
   
   
   sortTypeListView = (ListView) findViewById(R.id.subway_details_sort_type_list_lv);
	sortTypeAdapter = new CategoryAdapter2(this, sortTypeInfos);
	 
	sortTypeListView.setAdapter(sortTypeAdapter);
	
	sortTypeSelectorTv = (TextView) findViewById(R.id.subway_details_sort_type_selector_tv);
	
	sortTypeListView.setOnItemClickListener(new ChannelExhibitionSortListener(this));
		
	leftArrowImg = (ImageView)findViewById(R.id.leftXialaImg);
	
	rightArrowImg = (ImageView)findViewById(R.id.rightXialaImg);

	
		entityListView = (CustomListView)findViewById(R.id.subway_details_entity_list_xlv);
		entityAdapter = new ShopListAdapter(this);
		// pageName serves both as the adapter's type tag and as the variable part of both request
		// URLs.
		entityAdapter.setFidType(pageName);
		entityAdapter.setChannelName(title);
		entityListView.setAdapter(entityAdapter);
		LinearLayout scrollTopBtn = (LinearLayout)findViewById(R.id.top);
		LinearLayout topLl = (LinearLayout)findViewById(R.id.detail_menuTop);
		entityListView.setTopViews(topLl, scrollTopBtn, true, false);
		entityListView.setonLoadListener(new ChannelExhibitionLoadMoreListener(this));
		entityListView.setonRefreshListener(new ChannelExhibitionRefreshListener(this));
		// Load-more stays off until a loaded page shows that more rows remain.
		entityListView.setCanLoadMore(false);

		progressBarRl = (RelativeLayout)findViewById(R.id.progress_bar_rl);
		noRecordRl = (RelativeLayout)findViewById(R.id.no_record_rl);
		noRecordRl.setOnClickListener(this);
 
		mapViewContainer = (LinearLayout)findViewById(R.id.mapViewLv);
		subwayMap = (ImageViewGestureSupported)findViewById(R.id.subway_nav_subway_map_ivgs);
        subwayMap.setOnSubwayStationClickListener(new ChannelExhibitionStationClickListener(this));
        
        ImageLoader.getInstance().displayImage("drawable://" + R.drawable.subway_map_11, subwayMap);

		
		channelAdapter.setChannels(categoryInfos);
		// The first category is the initial selection, so categoryInfos must not be empty; its id
		// is sent with both the list request and the aggregation request.
		classificationTv.setText(categoryInfos.get(0).category_name);
		categoryId = categoryInfos.get(0).category_id;
		ImageView zi_out  = (ImageView)findViewById(R.id.zoomOut);
		ImageView zi_in  = (ImageView)findViewById(R.id.zoomIn);
		zi_out.setOnClickListener(this);
		zi_in.setOnClickListener(this);
        // Both loads read categoryId, so they must follow the assignment just above.
        reloadList();
        loadAggregation();
 

	}
	String channelType = "5";
	/**
	 * Inserted between a fixed prefix and suffix to build the data-list and aggregation request
	 * URLs.
	 */
	String pageName = "Exhibition";
	String categoryId = "";
	/**
	 * Sent unchanged as sortId with each online page request.
	 */
	String sortId = "0";
	/**
	 * Each instance of this activity keeps its own. reloadList resets it to
	 * 1, and parseListJson increments it after each non-empty page.
	 */
	int pageIndex = 1;
	private ArrayList<CategoryInfo> categoryInfos = null;
	private ArrayList<CategoryInfo> sortTypeInfos = null;
	private ListView sortTypeListView;
	TextView sortTypeSelectorTv;
 
	CustomListView entityListView;
	private ImageView leftArrowImg;
	private ImageView rightArrowImg;
	
	TextView classificationTv;
	
	
	/**
	 * 0 shows the list and any other value shows the map; onClick toggles between 0 and 1, and
	 * onResume reapplies the current value.
	 */
	private int viewMode = 0;
	
	private LinearLayout mapViewContainer;
	
	ChannelAdapter channelAdapter;
	ImageViewGestureSupported subwayMap;
	
	private ListView categoryListView;
	private View categoryListLine;
	
 
	private ListView channelListView;


	/**
	 * Restarts loading from the first page: shows the progress bar, empties the parse buffer,
	 * resets pageIndex to 1 and offset to 0, then loads. When offline, it first recounts matching
	 * rows and shows the empty view if there are none.
	 */
	final void reloadList(){
		progressBarRl.setVisibility(View.VISIBLE);
		noRecordRl.setVisibility(View.GONE);
		if(items != null){
		 items.clear();
		}
		if(offLine){
			totalCount= offlineDb.countByCategory("6", keyword,null);
			if(totalCount == 0){
					noRecordRl.setVisibility(View.VISIBLE);
				}
			}
		pageIndex = 1;
	 	offset = 0;
		loadNextPage();
		
	}

	/**
	 * Clears every station's status, then requests aggregated data for the current categoryId,
	 * with ChannelExhibitionCountCallback receiving the response.
	 */
	final void loadAggregation(){
		resetStationStates();
		AjaxParams params = new AjaxParams();
	    params.put("version",MainApplication.versionCode+"");
		params.put("apiVersion","2.0");
		params.put("platform","0");
		params.put("categoryId",categoryId); 
		
		FinalHttp fh = new FinalHttp();
		String url =   "http://www.api.example/mobile/get"+pageName+"AggregationList?";
		fh.get(url, params,new ChannelExhibitionCountCallback(this) );
	}
	
	/**
	 * Passed unchanged to the offline count and query calls.
	 */
	String keyword ="";
	/**
	 * totalCount is the offline row count taken in reloadList; offset is the first offline row not
	 * yet shown, and endIndex is the end of the next offline window.
	 */
	long totalCount = 0;
	long offset = 0;
	long endIndex = 0;
 
	/**
	 * Buffer reused for each parsed online page; parseListJson clears it before filling it and
	 * then hands it to the adapter.
	 */
	private ArrayList<ListItemInfo> items = new ArrayList<ListItemInfo>();
	/**
	 * When offline, adds rows from offset up to endIndex in steps of 20, capped at totalCount, all
	 * inside this call. For example, with totalCount 45 the windows are 0–20, 20–40 and 40–45;
	 * after the last one load-more turns off and offset equals totalCount. When online, it sends
	 * one request for pageIndex, and the counter advances only when parseListJson gets a non-empty
	 * result.
	 */
	final void loadNextPage(){
	 
		
		if(offLine){
			// The offline path finishes within this call, so the pull-to-refresh indicator is
			// closed immediately.
			entityListView.onRefreshComplete();
		
			if(offset < totalCount){
				endIndex = offset+20;
				if(endIndex >= totalCount){
					endIndex = totalCount;
				}
				
				entityAdapter.addItems(offlineDb.queryListItems("6",keyword,null,offset,endIndex));
			 
				progressBarRl.setVisibility(View.GONE);
	 			noRecordRl.setVisibility(View.GONE);
				entityListView.setCanRefresh(true);
				// More rows remain only while the capped end is still short of the total.
				if( endIndex >= totalCount){
					entityListView.setCanLoadMore(false);
				}else{
					entityListView.setCanLoadMore(true);
				}
				offset = endIndex;
				if(entityAdapter.getCount() == 0){
		 			progressBarRl.setVisibility(View.GONE);
					noRecordRl.setVisibility(View.VISIBLE);
		 		}
			}
			 else{
					
			 	// Nothing is left to read, so the empty view appears only if the adapter has never
			 	// received any rows.
			 	if(entityAdapter.getCount() == 0){
			 		progressBarRl.setVisibility(View.GONE);
	 				noRecordRl.setVisibility(View.VISIBLE);
			 	}
		 }
		}else{

		AjaxParams params = new AjaxParams();
	    params.put("version",MainApplication.versionCode+"");
		params.put("apiVersion","2.0");
		params.put("platform","0");
		params.put("categoryId",categoryId);
		// The station and mall filters are sent empty.
		params.put("stationId","");
		params.put("mallId","");


		params.put("sortId",sortId);
		params.put("pageIndex",pageIndex+""); 
		params.put("pageSize",pageSize+"");	
		
		FinalHttp fh = new FinalHttp();
		String url =   "http://www.api.example/mobile/get"+pageName+"DataList?"; 
		fh.get(url, params,new ChannelExhibitionErrorCallback(this) );
		}
	}
	
	/**
	 * Parses one page of results and appends it to the adapter. A missing or empty resultList is
	 * thrown and caught like any parse error, so pageIndex and the load-more flag stay unchanged
	 * and only the empty-view check runs.
	 */
	public void parseListJson(String responseInfo){
		entityListView.setCanRefresh(true);
		entityListView.onRefreshComplete();
		progressBarRl.setVisibility(View.GONE);
		items.clear();
		try{
			
			JSONObject responseJson = new JSONObject(responseInfo);
 
			// If total is missing, it stays 0, so the more-rows test below always ends paging.
			int countTotal = 0;
			if(responseJson.has("total")){
				countTotal = responseJson.getInt("total");
			}
			JSONArray resultList = null;
			if(responseJson.has("resultList")){
				resultList = responseJson.getJSONArray("resultList"); 
	 		}		
 
			if(resultList == null || resultList.length() == 0){
				throw new Exception();
	 		}
	 
			// After the increment, pageIndex names the next page to request, so pageIndex - 2
			// counts the pages before this one. For example, with pageSize 20 and total 45, pages
			// of 20, 20 and 5 rows give 0+20, 20+20 and 40+5; only the last reaches 45 and turns
			// load-more off.
			pageIndex ++;
			if((pageIndex - 2) * pageSize + resultList.length() >= countTotal){
				entityListView.setCanLoadMore(false);
			}else{
				entityListView.setCanLoadMore(true);
			}
		
			 	
			for(int i = 0 ; i < resultList.length() ;i++){
				 
				JSONObject item = resultList.getJSONObject(i);
				ListItemInfo newItem = new ListItemInfo();
			 	if(item.has("id")){
	 			newItem.object_id = item.getString("id");
	 		}
			 	if(item.has("name")){
	 			// The "&amp;" entity in names is turned back into "&".
	 			newItem.name = item.getString("name").replace("&amp;","&");
	 		}
			 	String longitude = "";
			 	String latitude = "";
			 	if(item.has("longitude")){
	 			longitude = item.getString("longitude");
	 		}
			 	if(item.has("latitude")){
	 			latitude = item.getString("latitude");
	 		}
			 	try {
			 	// Only values longer than three characters are converted. The converter's text
			 	// result is split on a comma, and a decimal point is inserted after the first two
			 	// characters of the first part and the first three of the second. Any exception
			 	// leaves the raw strings in place.
			 	if(longitude.length()>3 && latitude.length() >3){

			 		String[] str = com.amap.api.location.core.CoordinateConvert.fromGpsToAMap(Double.parseDouble(latitude), Double.parseDouble(longitude)).toString().split(",");
			 		latitude = str[0].substring(0,2)+"."+str[0].substring(2);
			 		longitude = str[1].substring(0,3)+"."+str[1].substring(3);
				}
			 	} catch (Exception e) {
			 	}
			 	newItem.longitude = longitude;
			 	newItem.latitude = latitude;
			 	
			 	if(item.has("coverImg")){
	 			// The cover path is turned into a full URL by putting the service host in front of
	 			// it.
	 			newItem.coverImg =    "http://www.api.example/" +item.getString("coverImg");
	 			
	 		}
			 	
			 	if(item.has("stationName")){
	 			newItem.stationName = item.getString("stationName");
	 		}
			 	if(item.has("cpc")){
	 			newItem.cpc = item.getString("cpc");
	 		}
			 	
			 	
			 	if(item.has("categoryNames")){
	 			newItem.categoryNames = item.getString("categoryNames");
	 		}
			 	if(item.has("categoryIds")){
	 			newItem.categoryIds = item.getString("categoryIds");
	 		}	
			 	if(item.has("score")){
			 		// A score that cannot be read as a string is stored as "0".
			 		try
			 		{
			 		newItem.score = item.getString("score");
			 		}catch(Exception e){
			 			newItem.score = "0";
			 		}
			 	}	 	
			 	items.add(newItem);

			}
			entityAdapter.addItems(items);
			
		} catch (Exception e) 
		{  
			e.printStackTrace(); 
		} 
		// Runs after both success and failure, so an empty adapter always ends with the empty view
		// shown.
		if(entityAdapter.getCount() == 0){
			noRecordRl.setVisibility(View.VISIBLE);
		}
		
	}
	
 
 
	/**
	 * Fills both option lists from CategoryLists; onCreate needs them before any adapter is built.
	 */
	private void loadCategories(){
		 	CategoryLists  cl = new CategoryLists();
	 	categoryInfos = cl.getExhibitionCategories();
		sortTypeInfos = cl.getDateSortOptions();
	}


	@Override
	public void onClick(View v) {
		 
		 switch(v.getId()){
		 	case R.id.backBtn:
				finish();
				break;
			// Closes any open dropdown, then switches between list mode (0) and map mode (1).
			case R.id.modeBtn:
				hideDropdownLists();
				if(viewMode == 0){
					setViewMode(1);
					
				}else{
					setViewMode(0);
				}
				
				break;
			case R.id.title_txt:
				 hideDropdownLists();
			 
				break;
			case R.id.subway_details_channel_category_list_container_rl:
				hideDropdownLists();
				break;
			case R.id.subway_details_sort_type_list_container_rl:
				channelCategoryListContainerRl.setVisibility(View.GONE);
				sortTypeListContainerRl.setVisibility(View.GONE);
				break;
			// Opens or closes the category dropdown. Opening it also closes the sort dropdown, and
			// the arrows show which dropdown is open.
			case R.id.subway_details_category_selector_rl:

				   channelCategoryListContainerRl.setLayoutAnimation(LayoutAnimations.createFadeInFromTop(MainApplication.animDuration, MainApplication.animScale));
				   if(channelCategoryListContainerRl.getVisibility() == View.VISIBLE){
					   channelCategoryListContainerRl.setVisibility(View.GONE);
					   leftArrowImg.setImageResource(R.drawable.xiala_down_icon);
					   rightArrowImg.setImageResource(R.drawable.xiala_down_icon);
				   }else{
					   sortTypeListContainerRl.setVisibility(View.GONE);
					   channelCategoryListContainerRl.setVisibility(View.VISIBLE);
					   leftArrowImg.setImageResource(R.drawable.xiala_up_icon);
					   rightArrowImg.setImageResource(R.drawable.xiala_down_icon);
				   }
				   
				   
				break;
			// Works like the category case, but for the sort dropdown.
			case R.id.subway_details_sort_type_selector_rl:

				   sortTypeListContainerRl.setLayoutAnimation(LayoutAnimations.createFadeInFromTop(MainApplication.animDuration, MainApplication.animScale));
				   if(sortTypeListContainerRl.getVisibility() == View.VISIBLE){
					   sortTypeListContainerRl.setVisibility(View.GONE);  
					   leftArrowImg.setImageResource(R.drawable.xiala_down_icon);
					   rightArrowImg.setImageResource(R.drawable.xiala_down_icon);
				   }else{
					   channelCategoryListContainerRl.setVisibility(View.GONE);  
					   sortTypeListContainerRl.setVisibility(View.VISIBLE);
					   leftArrowImg.setImageResource(R.drawable.xiala_down_icon);
					   rightArrowImg.setImageResource(R.drawable.xiala_up_icon);
				   }
				   
				   
				break;
		 
		 	case R.id.zoomOut:
			 	subwayMap.zoomIn();
				break;
		 	case R.id.zoomIn:
		 		subwayMap.zoomOut();
				break;
			 
		 }
	}
	
 
	
	/**
	 * Closes both dropdowns and points both arrows down.
	 */
	public void hideDropdownLists(){

 		sortTypeListContainerRl.setVisibility(View.GONE);
			channelCategoryListContainerRl.setVisibility(View.GONE);

			leftArrowImg.setImageResource(R.drawable.xiala_down_icon);
			rightArrowImg.setImageResource(R.drawable.xiala_down_icon);	
	}
	
	/**
	 * Mode 0 shows the list; any other value shows the map. The offline check afterwards overrides
	 * the sort selector state set by the mode. Offline it is always hidden; online it is shown in
	 * list mode only.
	 */
	public void setViewMode(int mode){
		viewMode = mode;
		if(mode == 0){
			   startPageTrack("Fair_List");
				mapViewContainer.setVisibility(View.GONE);
				entityListView.setVisibility(View.VISIBLE);
				modeImg.setImageResource(R.drawable.nav_metro_icon);
				sortTypeSelectorRl.setEnabled(true);
				sortTypeSelectorRl.setVisibility(View.VISIBLE);
			
		}else{
			   startPageTrack("Fair_MTR");
			mapViewContainer.setVisibility(View.VISIBLE);
			entityListView.setVisibility(View.GONE);
			modeImg.setImageResource(R.drawable.nav_list_icon);
			sortTypeSelectorRl.setEnabled(false);
			sortTypeSelectorRl.setVisibility(View.INVISIBLE);
		}
		// Read again here so that a change to the offline flag made while the screen was away
		// takes effect when onResume calls this method.
		offLine = UserInfoManager.getInstance(this).getBoolean("offLine");
		// onCreate creates the database only when the app is offline at start, so it is created
		// here on the first switch to offline.
		if(offLine && offlineDb == null){
			offlineDb = new DbManager(this);
		}

		if(!offLine && mode == 0)
		{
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
		   
		// Reapplies the current mode so that the sort selector follows the offline flag as it
		// stands now.
		setViewMode(viewMode);
		super.onResume();
	}

	@Override
	public void finish() {
		if(cachedBitmap != null && !cachedBitmap.isRecycled()){
			cachedBitmap.recycle();
			cachedBitmap = null;
			subwayMap = null;
			System.gc();
		}
		// RegionRegistry is reached statically, so the statuses are cleared on leaving as well as
		// before each aggregation load.
		resetStationStates();
		super.finish();
	}

	@Override
	protected void onDestroy() {
 
		super.onDestroy();
	}
	/**
	 * Sets the status of every region in RegionRegistry to 0.
	 */
	public void resetStationStates(){
		for(Region r3 : RegionRegistry.getRegions()){
			r3.setStatus(0);
		}
	}


}

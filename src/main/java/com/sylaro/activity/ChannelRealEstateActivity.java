/*
 * Shows a real-estate channel screen with two views: an item list filtered by category and sort,
 * and a gesture-enabled station map, switched with the mode button. The list is filled either from
 * the local DbManager, in slices of 20, when the "offLine" preference is set, or from an HTTP list
 * endpoint whose JSON reply parseListItems turns into ListItemInfo objects and appends to
 * ShopListAdapter. onCreate wires the views, loads category and sort options, selects the first
 * category, then starts reloadList and loadAggregation. Paging state lives in pageIndex when
 * online and in offset, endIndex and totalCount when offline. Region statuses in the static
 * RegionRegistry are reset before each aggregation request and when the screen finishes.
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

import com.amap.api.location.core.CoordinateConvert;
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
import com.sylaro.util.CategoryLists;
import com.sylaro.util.LayoutAnimations;
import com.sylaro.widget.CustomListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChannelRealEstateActivity extends BaseActivity implements View.OnClickListener
{
	/**
	 * Sent as pageSize on every online list request, and used by parseListItems to work out how
	 * many items earlier pages already delivered.
	 */
	private static int PAGE_SIZE = 20;
	
	private LinearLayout backBtn;
	private LinearLayout modeBtn;
	private ImageView backImg;
	private ImageView modeImg;
	LinearLayout guideLayout;
	ImageViewGestureSupported subwayMapView;
	private Bitmap bitmap;
	private BitmapFactory.Options options;

	CustomListView entityListView;
	RelativeLayout progressBarLayout;
	RelativeLayout noRecordLayout;
	private LinearLayout mapViewLayout;
	private TextView titleTxt;
	String channelId = "6";
	/**
	 * Forms part of both endpoint paths, "get" + channelType + "DataList" and "AggregationList",
	 * and is passed to the list adapter as its fid type.
	 */
	String channelType = "RealEstate";
	
	private ListView categoryListView;
	private View categoryListLine;
	private ListView channelListView;

	private RelativeLayout categorySelectorLayout;
	private RelativeLayout categoryListContainer;
	private RelativeLayout sortSelectorLayout;
	private RelativeLayout sortListContainer;
	TextView sortSelectorText;
	private ListView sortListView;
	private ImageView leftArrowImg;
	private ImageView rightArrowImg;
	TextView categoryTextView;
	
	ShopListAdapter listAdapter;
	ChannelAdapter channelAdapter;
	CategoryAdapter2 sortAdapter;
	
	private ArrayList<CategoryInfo> categoryList=null;
	private ArrayList<CategoryInfo> sortOptions=null;
	
	// 0 - list, 1 - map, default show List
	private int viewMode = 0;
	/**
	 * Scratch buffer for one parsed page; it is cleared at the start of each parse and then handed
	 * to the adapter, which accumulates the rows.
	 */
	private ArrayList<ListItemInfo> items = new ArrayList<ListItemInfo>();
	private DbManager dbManager;
	/**
	 * Set in onCreate to the first category's id before any request is sent, because both list and
	 * aggregation requests pass it as categoryId.
	 */
	String categoryId = "";
	String sortId = "0";
	
	String title;
	private boolean offline = false;
	/**
	 * Each instance of this activity keeps its own. reloadList resets it to
	 * 1 before each first page.
	 */
	int pageIndex = 1;
	String stationId = "";

	// offline paging state
	long totalCount = 0L;
	long offset = 0L;
	/**
	 * Exclusive end of the slice being read; it becomes the next offset once the slice is shown.
	 */
	long endIndex = 0L;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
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
		guideLayout.setOnClickListener(new ChannelRealEstateHideListener(this));
		
		// The guide overlay appears only while the stored flag is "0". The flag is written as "1"
		// right away, so the overlay shows once per stored preference.
		String check = UserInfoManager.getInstance(this).getString("FirstTimeUseChannelPage");
		if(check.equals("0")) {
			guideLayout.setBackgroundResource(R.drawable.guide_metro_list);
			UserInfoManager.getInstance(this).putString("FirstTimeUseChannelPage", "1");
			guideLayout.setVisibility(View.VISIBLE);
		} else {
			guideLayout.setVisibility(View.GONE);
		}
		
		Intent intent	=	getIntent();
		if(intent	!=	null){
			title		=	intent.getStringExtra("title");
		}

		// Read before loadCategories and reloadList, because reloadList dereferences dbManager
		// whenever offline is true.
		offline = UserInfoManager.getInstance(this).getBoolean("offLine");
		if (offline)
			dbManager = new DbManager(this);
		
		// Must run before sortAdapter is built and before categoryList.get(0) below, since it
		// fills both lists. An empty category list would fail at that get.
		loadCategories();
		
		titleTxt = (TextView) findViewById(R.id.title_txt);
		titleTxt.setText(title);
		titleTxt.setOnClickListener(this);

		categorySelectorLayout = (RelativeLayout) findViewById(R.id.subway_details_category_selector_rl);
		categoryListContainer = (RelativeLayout) findViewById(R.id.subway_details_channel_category_list_container_rl);
		categoryListContainer.setOnClickListener(this);
		categorySelectorLayout.setOnClickListener(this);

		sortSelectorLayout = (RelativeLayout) findViewById(R.id.subway_details_sort_type_selector_rl);
		sortListContainer = (RelativeLayout) findViewById(R.id.subway_details_sort_type_list_container_rl);
		sortListContainer.setOnClickListener(this);
		sortSelectorLayout.setOnClickListener(this);

		channelListView = (ListView) findViewById(R.id.subway_details_channel_list_lv);
		channelAdapter = new ChannelAdapter(this);
		channelListView.setAdapter(channelAdapter);
		channelListView.setOnItemClickListener(new ChannelRealEstateCategoryListener(this));
		
		categoryListView = (ListView) findViewById(R.id.subway_details_category_list_lv);
		categoryListView.setVisibility(View.GONE);
		categoryListLine = findViewById(R.id.subway_details_category_list_line);
		categoryListLine.setVisibility(View.GONE);
		categoryTextView = (TextView)findViewById(R.id.search_classification_tv);

		sortListView = (ListView) findViewById(R.id.subway_details_sort_type_list_lv);
		sortAdapter = new CategoryAdapter2(this, sortOptions);
		sortListView.setAdapter(sortAdapter);
		sortSelectorText = (TextView) findViewById(R.id.subway_details_sort_type_selector_tv);
		sortListView.setOnItemClickListener(new ChannelRealEstateSortListener(this));
		leftArrowImg = (ImageView) findViewById(R.id.leftXialaImg);
		rightArrowImg = (ImageView) findViewById(R.id.rightXialaImg);

		entityListView = (CustomListView) findViewById(R.id.subway_details_entity_list_xlv);
		listAdapter = new ShopListAdapter(this);
		listAdapter.setFidType(channelType);
		listAdapter.setChannelName(title);
		entityListView.setAdapter(listAdapter);
		entityListView.setTopViews(
				(LinearLayout) findViewById(R.id.detail_menuTop),
				(LinearLayout) findViewById(R.id.top), true, false);
		
		entityListView.setonLoadListener(new ChannelRealEstateLoadMoreListener(this));
		entityListView.setonRefreshListener(new ChannelRealEstateRefreshListener(this));

		// Load-more stays off until the first page reports whether more rows exist.
		entityListView.setCanLoadMore(false);
		progressBarLayout = (RelativeLayout) findViewById(R.id.progress_bar_rl);
		noRecordLayout = (RelativeLayout) findViewById(R.id.no_record_rl);
		noRecordLayout.setOnClickListener(this);

		mapViewLayout = (LinearLayout) findViewById(R.id.mapViewLv);

		
		subwayMapView 							= 	(ImageViewGestureSupported) findViewById(R.id.subway_nav_subway_map_ivgs);
		subwayMapView.setOnSubwayStationClickListener(new ChannelRealEstateStationClickListener(this));
		ImageLoader.getInstance().displayImage("drawable://2130837677",subwayMapView);

		channelAdapter.setChannels(categoryList);
		categoryTextView.setText(categoryList.get(0).category_name);
		categoryId = categoryList.get(0).category_id;
		
		ImageView zoomOutBtn = (ImageView) findViewById(R.id.zoomOut);
		ImageView zoomInBtn = (ImageView) findViewById(R.id.zoomIn);
		zoomOutBtn.setOnClickListener(this);
		zoomInBtn.setOnClickListener(this);
		
		// By this point categoryId holds the first category, so the first list page and the
		// aggregation counts are both fetched for that category.
		reloadList();
		loadAggregation();
	}

	/**
	 * Starts a fresh first page. It shows the spinner, clears the item buffer, recounts offline
	 * rows, resets pageIndex to 1 and offset to 0, and then calls loadList. It does not clear rows
	 * already in listAdapter.
	 */
	final  void reloadList(){
		progressBarLayout.setVisibility(View.VISIBLE);
		noRecordLayout.setVisibility(View.GONE);

		// reload list
		if (items != null)
			items.clear();
		
		if (offline) {
			// A zero count shows the no-record view at once. loadList then returns early because
			// offset 0 is not below totalCount 0.
			totalCount = dbManager.countByCategory("7", stationId, null);
			if(totalCount  == 0)
				noRecordLayout.setVisibility(View.VISIBLE);
		} 
		pageIndex = 1;
		offset = 0;
		loadList();
	}
	
	/**
	 * Offline, it reads the next slice synchronously. Online, it only sends the request, and the
	 * result arrives later through ChannelRealEstateCallback.
	 */
	final void loadList(){
		if (offline) {
			// Offline data is read synchronously, so any pull-to-refresh in progress is ended
			// right away.
			entityListView.onRefreshComplete();
			if(offset >= totalCount) {
				if(listAdapter.getCount() == 0) {
					progressBarLayout.setVisibility(View.GONE);
					noRecordLayout.setVisibility(View.VISIBLE);
				}
				return;
			} else {
				
				// Worked example with totalCount 45: the slices are [0,20), [20,40) and then
				// [40,60) clamped to [40,45). After the third slice load-more turns off and offset
				// becomes 45, so the next call returns early.
				endIndex = offset + 20;
				if(endIndex >= totalCount)
					endIndex = totalCount;
				
				ArrayList<ListItemInfo> list = dbManager.queryListItems("7", stationId, null, offset, endIndex);
				
				listAdapter.addItems(list);
				
				progressBarLayout.setVisibility(View.GONE);
				noRecordLayout.setVisibility(View.GONE);
				entityListView.setCanRefresh(true);
				
				if(endIndex >= totalCount)
					entityListView.setCanLoadMore(false);
				else
					entityListView.setCanLoadMore(true);
				
				offset = endIndex;
				
				if(listAdapter.getCount() == 0) {
					progressBarLayout.setVisibility(View.GONE);
					noRecordLayout.setVisibility(View.VISIBLE);
				}
			}
		} else {
		
			AjaxParams params = new AjaxParams();
			params.put("version", "" + MainApplication.versionCode);
			params.put("apiVersion", "2.0");
			params.put("platform", "0");
			params.put("categoryId", categoryId);
			params.put("stationId", "");
			params.put("mallId", "");
			params.put("sortId", sortId);
			params.put("pageIndex", "" + pageIndex);
			params.put("pageSize", "" + PAGE_SIZE);
			
			FinalHttp fh = new FinalHttp();
			// FinalHttp's get is asynchronous, so this method returns before the response is
			// parsed.
			fh.get("http://www.estate-app.example/app/mobile/get" + channelType + "DataList?", params,
					new ChannelRealEstateCallback(this));
		}
	}
	
	/**
	 * Turns one online response into list rows and appends them to the adapter. It also updates
	 * pageIndex and load-more, and shows the no-record view when the adapter is still empty.
	 */
	public void parseListItems(String	response){
		entityListView
		.setCanRefresh(true);
		entityListView
				.onRefreshComplete();
		progressBarLayout.setVisibility(View.GONE);
		// generate listItems
		items.clear();

		try {
			JSONObject json = new JSONObject(response);
			int total = 0;
			// total
			if (json.has("total"))
				total = json.getInt("total");

			JSONArray list = null;
			if (json.has("resultList"))
				list = json.getJSONArray("resultList");
			if (list != null && list.length() != 0) {
				pageIndex ++;
						
				// After the increment, pageIndex - 2 is the number of earlier pages. With total 45
				// and pages of 20: page 1 gives 0*20+20=20, page 2 gives 20+20=40, so more is
				// allowed; page 3 gives 40+5=45>=45, so load-more turns off.
				if(((pageIndex - 2) * PAGE_SIZE + list.length()) >= total)
					entityListView
							.setCanLoadMore(false);
				else
					entityListView
							.setCanLoadMore(true);
					
				
				for (int i = 0; i < list.length(); i++) {
					JSONObject obj = list.getJSONObject(i);
					ListItemInfo item = new ListItemInfo();
					if (obj.has("id"))
						item.object_id = obj.getString("id");

					if (obj.has("name"))
						item.name = obj.getString("name").replace("&amp;",
								"&");
	
					String lat = "";
					String lng = "";
					if (obj.has("longitude"))
						lng = obj.getString("longitude");
					if (obj.has("latitude"))
						lat = obj.getString("latitude");
	
					// convert the coordinates, then put the decimal point back after the integer digits
					try {
					// Conversion runs only when both raw strings are longer than 3 characters. Any
					// parse or substring exception is swallowed, and the item keeps whichever
					// strings lat and lng hold at that point.
					if (lng.length() > 3 && lat.length() > 3) {
						String pos = CoordinateConvert
								.fromGpsToAMap(Double.parseDouble(lat),
										Double.parseDouble(lng)).toString();
						String[] parts = pos.split(",");
						// The converted text is split on the comma. A point is put after two
						// digits in the first part and three in the second; for example, "3112345"
						// becomes "31.12345".
						lat = parts[0].substring(0, 2) + "."
								+ parts[0].substring(2);
						lng = parts[1].substring(0, 3) + "."
								+ parts[1].substring(3);
					}
					} catch (Exception e) {
					}
	
					item.longitude = lng;
					item.latitude = lat;
	
					if (obj.has("coverImg"))
						item.coverImg = "http://www.estate-app.example/"
								+ obj.getString("coverImg");
					if (obj.has("stationName"))
						item.stationName = obj.getString("stationName");
	
					if (obj.has("cpc"))
						item.cpc = obj.getString("cpc");
					if (obj.has("categoryNames"))
						item.categoryNames = obj.getString("categoryNames");
					if (obj.has("categoryIds"))
						item.categoryIds = obj.getString("categoryIds");
					// Only the getString call is guarded. If reading score throws, the item gets
					// "0"; if the key is missing, score is left unset.
					if (obj.has("score"))
					try{
						item.score = obj.getString("score");
					}catch(Exception e){
						item.score = "0";
					}
	
					items.add(item);
				}
				// notify
				listAdapter.addItems(items);
			}else{
				// An absent or empty resultList jumps to the catch. pageIndex and load-more are
				// then left unchanged, and only the empty-adapter check below runs.
				throw new Exception();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		if (listAdapter.getCount() == 0)
			noRecordLayout.setVisibility(View.VISIBLE);

	}
	
	/**
	 * Fills the category and sort option lists from CategoryLists; onCreate relies on both being
	 * set before the adapters use them.
	 */
	private void loadCategories(){

		CategoryLists categoryLists = new CategoryLists();
		categoryList = categoryLists.getRegionCategories();
		sortOptions = categoryLists.getRankSortOptions();
		
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.backBtn:
			{
				ChannelRealEstateActivity.this.finish();
				break;
			}
			// Any open dropdown is closed before switching between list mode (0) and map mode (1).
			case R.id.modeBtn:
			{
				hideDropdowns();
				if (viewMode == 0)
				{
					setViewMode(1);
				} else
				{
					setViewMode(0);
				}
				break;
			}
			case R.id.title_txt:
			{
				// hide category/sort option list
				hideDropdowns();
				break;
			}
			case R.id.subway_details_channel_category_list_container_rl:
			{
				hideDropdowns();
				break;
			}
			case R.id.subway_details_sort_type_list_container_rl:
			{
				hideDropdowns();
				break;
			}
			case R.id.subway_details_category_selector_rl:
			{
				// Opening one dropdown always closes the other. The left arrow tracks the category
				// list and the right arrow tracks the sort list, so at most one arrow points up.
				categoryListContainer.setLayoutAnimation(LayoutAnimations.createFadeInFromTop(MainApplication.animDuration, MainApplication.animScale));
				if (categoryListContainer.getVisibility() == View.VISIBLE)
				{
					categoryListContainer.setVisibility(View.GONE);
					leftArrowImg.setImageResource(R.drawable.xiala_down_icon); 
					rightArrowImg.setImageResource(R.drawable.xiala_down_icon); 
				} else
				{
					sortListContainer.setVisibility(View.GONE);
					
					categoryListContainer.setVisibility(View.VISIBLE);
					
					leftArrowImg.setImageResource(R.drawable.xiala_up_icon); 
					rightArrowImg.setImageResource(R.drawable.xiala_down_icon);
				}
				break;
			}
			case R.id.subway_details_sort_type_selector_rl:
			{
				sortListContainer.setLayoutAnimation(LayoutAnimations.createFadeInFromTop(MainApplication.animDuration, MainApplication.animScale));

				if (sortListContainer.getVisibility() == View.VISIBLE)
				{
					sortListContainer.setVisibility(View.GONE);
					leftArrowImg.setImageResource(R.drawable.xiala_down_icon); 
					rightArrowImg.setImageResource(R.drawable.xiala_down_icon); 
				} else
				{
					categoryListContainer.setVisibility(View.GONE);

					sortListContainer.setVisibility(View.VISIBLE);
					
					leftArrowImg.setImageResource(R.drawable.xiala_down_icon); 
					rightArrowImg.setImageResource(R.drawable.xiala_up_icon);
				}
				break;
			}
			case R.id.zoomOut :
				subwayMapView.zoomIn();
				break;
			case R.id.zoomIn :
				subwayMapView.zoomOut();
				break;
		}
	}

	/**
	 * Closes both dropdowns and sets both arrows back to the down icon. The mode button, the title
	 * and the dim containers around each list all call it.
	 */
	public void hideDropdowns()
	{
		sortListContainer.setVisibility(View.GONE);
		
		categoryListContainer.setVisibility(View.GONE);
		
		leftArrowImg.setImageResource(R.drawable.xiala_down_icon); 
		rightArrowImg.setImageResource(R.drawable.xiala_down_icon);
	}
	
	/**
	 * The offline check at the end overrides the mode branch for the sort selector. Online it is
	 * shown and enabled in list mode only, and offline it is always hidden and disabled.
	 */
	public void setViewMode(int mode)
	{
		this.viewMode = mode;

		if (mode == 0)
		{
			startPageTrack("Estate_List");
			mapViewLayout.setVisibility(View.GONE);
			entityListView.setVisibility(View.VISIBLE);
			modeImg.setImageResource(R.drawable.nav_metro_icon);
			sortSelectorLayout.setEnabled(true);
			sortSelectorLayout.setVisibility(View.VISIBLE);
		} else
		{
			startPageTrack("Estate_MTR");
			mapViewLayout.setVisibility(View.VISIBLE);
			entityListView.setVisibility(View.GONE);
			modeImg.setImageResource(R.drawable.nav_list_icon);
			sortSelectorLayout.setEnabled(false);
			sortSelectorLayout.setVisibility(View.INVISIBLE);
		}
		// The preference is read again on every call, which includes each onResume. If offline was
		// switched on meanwhile, dbManager is created here.
		offline = UserInfoManager.getInstance(this).getBoolean("offLine");
		if (offline && dbManager == null)
			dbManager = new DbManager(this);
		
		if (!offline && mode == 0) {
			sortSelectorLayout.setEnabled(true);
			sortSelectorLayout.setVisibility(View.VISIBLE);
		} else {
			sortSelectorLayout.setEnabled(false);
			sortSelectorLayout.setVisibility(View.INVISIBLE);
		}
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		
		// onCreate never calls setViewMode, so this first resume is what applies list mode, starts
		// page tracking and sets the sort selector's state. Later resumes reapply the current
		// mode.
		setViewMode(viewMode);
	}

	@Override
	public void finish()
	{
		// The bitmap is recycled only once and only when it is set. Region statuses are reset on
		// every finish, so later screens do not see this screen's statuses.
		if ((bitmap != null) && (!bitmap.isRecycled()))
		{
			bitmap.recycle();
			bitmap = null;
			subwayMapView = null;
			System.gc();
		}
		resetRegions();
		
		super.finish();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}
	
	
	/**
	 * Sets status 0 on every region held by RegionRegistry. Because the registry is reached
	 * statically, this affects every holder of those regions, not just this screen.
	 */
	public void resetRegions(){
		for(Region r : RegionRegistry.getRegions()){
			r.setStatus(0);
		}
	}
	
	/**
	 * Clears region statuses and then requests aggregation counts for the current categoryId. The
	 * reply is handled by RealEstateCountCallback.
	 */
	final	void loadAggregation(){
		resetRegions();
		AjaxParams params = new AjaxParams();
		params.put("version", "" + MainApplication.versionCode);
		params.put("apiVersion", "2.0");
		params.put("platform", "0");
		params.put("categoryId", categoryId);
		
		FinalHttp fh = new FinalHttp();
		fh.get("http://www.estate-app.example/app/mobile/get" + channelType + "AggregationList?",
					params,new RealEstateCountCallback(this));
	}
}

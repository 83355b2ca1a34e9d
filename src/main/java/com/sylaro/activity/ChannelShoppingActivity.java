/*
 * Shows a paged list of shopping entries for one category, either from the web service or from the
 * local offline database, and can switch to a metro-map view instead. onCreate reads the launch
 * intent, builds the category and sort drop-downs, and then calls reloadList and loadAggregation.
 * reloadList resets the paging state and calls loadPage. loadPage either reads the next block of
 * rows from DbManager directly or sends an HTTP request whose reply is handled by
 * ShoppingRequestCallback. onListDataLoaded turns a JSON response body into ListItemInfo rows and
 * appends them to entityAdapter. The offLine flag, re-read in setViewMode, decides which path
 * loadPage takes and whether the sort selector is shown.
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

public class ChannelShoppingActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Static, so every instance of this activity shares it; it is sent as the online page size and
	 * used in onListDataLoaded's last-page test.
	 */
	private static int pageSize = 20;
	/**
	 * Each instance of this activity keeps its own. reloadList sets it back to 1, and each
	 * non-empty online response advances it by one.
	 */
	int pageIndex = 1;
	
	ChannelAdapter channelAdapter;
	private ListView categoryListView;
	private View categoryLine;
	TextView classificationText;
	private ListView sortTypeListView;
	CategoryAdapter2 sortTypeAdapter;
	TextView sortTypeSelectorText;
	CustomListView entityListView;
	private ArrayList<ListItemInfo> listItems = new ArrayList<ListItemInfo>();

	ShopListAdapter entityAdapter;

	RelativeLayout progressBarLayout;

	RelativeLayout noRecordLayout;
	private ImageView leftArrowImage;

	private ImageView rightArrowImage;

	private LinearLayout mapViewLayout;

	private Bitmap mapBitmap;
	ImageViewGestureSupported mapImageView;
	private BitmapFactory.Options bitmapOptions;

	DbManager offlineDatabase;
	String title;

	private LinearLayout backButton;
	private LinearLayout modeButton;

	private ImageView backImage;
	private ImageView modeImage;
	
	LinearLayout guideLayout;

	private TextView titleText;

	private RelativeLayout categorySelectorLayout;

	private RelativeLayout categoryListContainer;

	private RelativeLayout sortTypeSelectorLayout;

	private RelativeLayout sortTypeListContainer;

	private ListView channelListView;

	/**
	 * 1 shows the list/map mode button and keeps the first category's name in the classification
	 * label; 0 hides the button and labels with the selected category.
	 */
	public int hideMap = 1;

	String sortId = "1";

	String type = "Shopping";

	private String mallId = "";

	private int currentCategoryIndex = 0;

	String currentCategoryId = "";

	/**
	 * Sent as the "sortId" request parameter.
	 */
	String sortOrder = "0";

	private ArrayList<CategoryInfo> categories = null;

	private ArrayList<CategoryInfo> sortTypes = null;

	/**
	 * 0 means list mode and any other value means map mode; onResume re-applies it through
	 * setViewMode.
	 */
	private int viewMode = 0;

	private boolean offLine = false;

	String categoryName = "";
	
	/**
	 * Used only on the offline path: totalCount is the row count for the category, loadedCount is
	 * how many rows have been read so far, and pageEnd is the exclusive end of the block being
	 * read.
	 */
	long totalCount = 0;
	long loadedCount = 0;
	long pageEnd = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.category_details);
	
		backButton = (LinearLayout) findViewById(R.id.backBtn);
		modeButton = (LinearLayout) findViewById(R.id.modeBtn);

		backImage = (ImageView) findViewById(R.id.backImg);
		backImage.setImageResource(R.drawable.nav_back_icon);
		modeImage = (ImageView) findViewById(R.id.modeImg);

		backButton.setOnClickListener(this);
		modeButton.setOnClickListener(this);

		guideLayout = (LinearLayout) findViewById(R.id.guide);		
		guideLayout.setOnClickListener(new ShoppingHideOnClick(this));
		
		offLine = UserInfoManager.getInstance(this).getBoolean("offLine");

		if (offLine) {
			// offlineDatabase is created when the offline flag is set, here or later in
			// setViewMode.
			offlineDatabase = new DbManager(this);
		}

		// show the guide overlay only the first time this page is opened
		String firstTimeUsePage = "0";
		if (UserInfoManager.getInstance(this).getString("FirstTimeUseChannelPage").equals(firstTimeUsePage)) {
			guideLayout.setBackgroundResource(R.drawable.guide_metro_list);
			// The flag is stored before the overlay is shown, so the overlay appears only once
			// even if the user leaves without tapping it.
			UserInfoManager.getInstance(this).putString("FirstTimeUseChannelPage", "1");
			guideLayout.setVisibility(View.VISIBLE);
		} else {
			guideLayout.setVisibility(View.GONE);
		}		
		
		Intent intent = getIntent();
		if (intent != null) {
			title = intent.getStringExtra("title");
			mallId = intent.getStringExtra("mallId");
			currentCategoryId = intent.getStringExtra("currentCategoryId");
			hideMap = intent.getIntExtra("hideMap", 1);

			// Normalised to "" because it is passed straight into the offline count and row
			// queries.
			categoryName = intent.getStringExtra("categoryName");
			if (categoryName == null) {
				categoryName = "";
			}
		}

		if (hideMap == 1) {
			modeButton.setVisibility(View.VISIBLE);
		} else {
			modeButton.setVisibility(View.GONE);
		}

		// Must run before the adapters below are built, because categories and sortTypes stay null
		// until this call; the label at 252 also needs at least one category.
		loadCategories();

		titleText = (TextView) findViewById(R.id.title_txt);
		titleText.setText(title);
		titleText.setOnClickListener(this);

		categorySelectorLayout = (RelativeLayout) findViewById(R.id.subway_details_category_selector_rl);
		categoryListContainer = (RelativeLayout) findViewById(R.id.subway_details_channel_category_list_container_rl);

		categorySelectorLayout.setOnClickListener(this);

		sortTypeSelectorLayout = (RelativeLayout) findViewById(R.id.subway_details_sort_type_selector_rl);
		sortTypeListContainer = (RelativeLayout) findViewById(R.id.subway_details_sort_type_list_container_rl);

		categoryListContainer.setOnClickListener(this);
		categorySelectorLayout.setOnClickListener(this);

		sortTypeSelectorLayout = (RelativeLayout) findViewById(R.id.subway_details_sort_type_selector_rl);
		sortTypeListContainer = (RelativeLayout) findViewById(R.id.subway_details_sort_type_list_container_rl);

		sortTypeListContainer.setOnClickListener(this);
		sortTypeSelectorLayout.setOnClickListener(this );

		channelListView = (ListView) findViewById(R.id.subway_details_channel_list_lv);
		channelAdapter = new ChannelAdapter(this);
		channelListView.setAdapter(channelAdapter);
		channelListView
				.setOnItemClickListener(new ShoppingCategoryClickListener(
						this));

		categoryListView = (ListView) findViewById(R.id.subway_details_category_list_lv);
		categoryListView.setVisibility(View.GONE);

		categoryLine = findViewById(R.id.subway_details_category_list_line);
		categoryLine.setVisibility(View.GONE);

		classificationText = (TextView) findViewById(R.id.search_classification_tv);

		sortTypeListView = (ListView) findViewById(R.id.subway_details_sort_type_list_lv);
		sortTypeAdapter = new CategoryAdapter2(this, sortTypes);
		sortTypeListView.setAdapter(sortTypeAdapter);
		sortTypeSelectorText = (TextView) findViewById(R.id.subway_details_sort_type_selector_tv);
		sortTypeListView.setOnItemClickListener(new ShoppingSortClickListener(
				this));

		leftArrowImage = (ImageView) findViewById(R.id.leftXialaImg);
		rightArrowImage = (ImageView) findViewById(R.id.rightXialaImg);

		entityListView = (CustomListView) findViewById(R.id.subway_details_entity_list_xlv);
		entityAdapter = new ShopListAdapter(this);
		entityAdapter.setFidType(type);
		entityAdapter.setChannelName(title);
		entityListView.setAdapter(entityAdapter);
		entityListView.setTopViews(
				(LinearLayout) findViewById(R.id.detail_menuTop),
				(LinearLayout) findViewById(R.id.top), true, false);
		entityListView.setonLoadListener(new ShoppingLoadMoreListener(this));
		entityListView.setonRefreshListener(new ShoppingRefreshListener(this));
		// Load-more stays off until the first page decides whether more rows exist.
		entityListView.setCanLoadMore(false);
		
		progressBarLayout = (RelativeLayout) findViewById(R.id.progress_bar_rl);
		noRecordLayout = (RelativeLayout) findViewById(R.id.no_record_rl);
		noRecordLayout.setOnClickListener(this);
		mapViewLayout = (LinearLayout) findViewById(R.id.mapViewLv);

		mapImageView = (ImageViewGestureSupported) findViewById(R.id.subway_nav_subway_map_ivgs);
		mapImageView.setOnSubwayStationClickListener(new ShoppingStationClickListener(this));

		ImageLoader.getInstance().displayImage("drawable://2130837677", mapImageView);

		channelAdapter.setChannels(categories);
		classificationText.setText(categories.get(0).category_name);

		// The loop keeps the last category whose id matches; if none match, the index stays 0 and
		// the first category is selected.
		if (currentCategoryId != null && currentCategoryId.length() > 0) {

			for (int i = 0; i < categories.size(); i++) {

				CategoryInfo category = categories.get(i);
				if (currentCategoryId.equals(category.category_id)) {
					currentCategoryIndex = i;
				}
			}

		}

		if (hideMap == 0) {
			CategoryInfo channel = channelAdapter.getChannel(currentCategoryIndex);
			classificationText.setText(channel.category_name);
		}

		channelAdapter.selectPosition(currentCategoryIndex);

		ImageView btnZoomOut = (ImageView) findViewById(R.id.zoomOut);
		ImageView btnZoomIn = (ImageView) findViewById(R.id.zoomIn);

		btnZoomOut.setOnClickListener(this);
		btnZoomIn.setOnClickListener(this);

		// loadAggregation always sends its HTTP request, even when offLine is true; only the list
		// itself has an offline path.
		reloadList();
		loadAggregation();
		
	}

	final void reloadList() {
		progressBarLayout.setVisibility(View.VISIBLE);
		noRecordLayout.setVisibility(View.GONE);

		// listItems only buffers one parsed page; entityAdapter is not cleared here.
		if (listItems != null) {
			listItems.clear();
		}

		if (offLine) {

			// Counting first lets loadPage tell when the last offline block has been read, and
			// shows the empty view at once if there are no rows.
			totalCount = offlineDatabase
					.countByCategory("3", categoryName, mallId);
			if (totalCount == 0) {
				noRecordLayout.setVisibility(View.VISIBLE);
			}

		} 

		// Both counters must be reset before loadPage, which uses pageIndex online and loadedCount
		// offline.
		pageIndex = 1;
		loadedCount = 0;

		loadPage();
	}

	final void loadPage() {
		if (offLine) {
			entityListView.onRefreshComplete();
			
			// offline: read the next block of up to 20 rows from the local database
			if (loadedCount >= totalCount) {
				if (entityAdapter.getCount() == 0) {
					progressBarLayout.setVisibility(View.GONE);
					noRecordLayout.setVisibility(View.VISIBLE);
				}
			} else {
				
				// The block is clamped to the row count, e.g. totalCount 45 and loadedCount 40
				// gives pageEnd 60, cut to 45; load-more is then turned off and loadedCount
				// becomes 45, so the next call takes the first branch.
				pageEnd = loadedCount + 20;
				if (pageEnd >= totalCount) {
					pageEnd = totalCount;
				}
				
				ArrayList<ListItemInfo> items = offlineDatabase
						.queryListItems("3", categoryName, mallId, loadedCount, pageEnd);

				entityAdapter.addItems(items);

				progressBarLayout.setVisibility(View.GONE);
				noRecordLayout.setVisibility(View.GONE);
				entityListView.setCanRefresh(true);

				if (pageEnd >= totalCount) {
					entityListView.setCanLoadMore(false);
				} else {
					entityListView.setCanLoadMore(true);
				}
				
				loadedCount = pageEnd;
			
				if (entityAdapter.getCount() == 0) {

					progressBarLayout.setVisibility(View.GONE);
					noRecordLayout.setVisibility(View.VISIBLE);
					
				} 
			}


		} else {

			// Null intent extras are replaced with "" so every request parameter is a plain
			// string.
			if (currentCategoryId == null) {
				currentCategoryId = "";
			}

			if (mallId == null) {
				mallId = "";
			}
			
			AjaxParams params = new AjaxParams();
			params.put("version", "" + MainApplication.versionCode);
			params.put("apiVersion", "2.0");
			params.put("platform", "0");
			
			params.put("categoryId", currentCategoryId);
			params.put("stationId", "");
			params.put("mallId", mallId);
			params.put("sortId", sortOrder);
			params.put("pageIndex", "" + pageIndex);
			params.put("pageSize", "" + pageSize);

			// The endpoint path is built from type, so the "Shopping" value picks the list
			// endpoint; the reply goes to ShoppingRequestCallback.
			new FinalHttp().get(
					"http://www.shopguide.example/app/mobile/get" + type
							+ "DataList?", params,
					new ShoppingRequestCallback(this));

		}

	}

	public void onListDataLoaded(String body) {
		// Refresh and progress state are reset first, so they are cleared even when parsing fails
		// below.
		entityListView.setCanRefresh(true);
		entityListView.onRefreshComplete();
		progressBarLayout.setVisibility(View.GONE);

		listItems.clear();

		try {

			JSONObject bodyObject = new JSONObject(body);

			// If "total" is missing it stays 0, and then any non-empty page turns load-more off.
			int total = 0;
			if (bodyObject.has("total")) {
				total = bodyObject.getInt("total");
			}
			
			JSONArray resultListArray = null;
			if (bodyObject.has("resultList")) {
				resultListArray = bodyObject.getJSONArray("resultList");
			}

			if (resultListArray == null || resultListArray.length() == 0) {
				// An empty or missing list jumps to the outer catch, so pageIndex and the
				// load-more state are left unchanged and only the empty-view check runs.
				throw new Exception();
			}

			pageIndex++;

			// pageIndex was just advanced, so pageIndex - 2 is the number of full pages read
			// before this one. For example, with total 45, page 1 gives 0*20 + 20 = 20 < 45 and
			// keeps load-more on; page 3 gives pageIndex 4 and 2*20 + 5 = 45 >= 45, which turns it
			// off.
			if (((pageIndex - 2) * pageSize + resultListArray.length()) >= total) {
				entityListView.setCanLoadMore(false);
			} else {
				entityListView.setCanLoadMore(true);
			}

			for (int i = 0; i < resultListArray.length(); i++) {
				// A row that fails to parse is logged and skipped, and the rest of the page is
				// still used.
				try {

				JSONObject channelEntity = resultListArray.getJSONObject(i);

				ListItemInfo entity = new ListItemInfo();

				if (channelEntity.has("id")) {

					entity.object_id = channelEntity.getString("id");

				}

				if (channelEntity.has("name")) {

					// Names arrive with "&amp;" and are shown with a plain "&".
					entity.name = channelEntity.getString("name").replace(
							"&amp;", "&");

				}

				String longitude = "";
				String latitude = "";
				if (channelEntity.has("longitude")) {

					longitude = channelEntity.getString("longitude");

				}

				if (channelEntity.has("latitude")) {

					latitude = channelEntity.getString("latitude");

				}

				// convert the coordinates and re-insert the decimal point
				if (longitude.length() > 3 && latitude.length() > 3) {
					// The converted pair's string form is split on a comma; the first part becomes
					// the latitude with two digits before the point, and the second becomes the
					// longitude with three. A value that does not parse as a double, or a part too
					// short to cut, throws and drops the whole row through the per-row catch.
					String coords[] = com.amap.api.location.core.CoordinateConvert.fromGpsToAMap(
									Double.parseDouble(latitude),
									Double.parseDouble(longitude)).toString().split(",");
					latitude = coords[0].substring(0, 2) + "." + coords[0].substring(2);
					longitude = coords[1].substring(0, 3) + "." + coords[1].substring(3);
				}

				entity.longitude = longitude;
				entity.latitude = latitude;

				if (channelEntity.has("coverImg")) {

					// The cover image path arrives relative and is prefixed with the service host.
					entity.coverImg = "http://www.shopguide.example/"
							+ channelEntity.getString("coverImg");

				}

				if (channelEntity.has("stationName")) {

					entity.stationName = channelEntity
							.getString("stationName");
				}

				if (channelEntity.has("cpc")) {

					entity.cpc = channelEntity.getString("cpc");

				}

				if (channelEntity.has("categoryNames")) {

					entity.categoryNames = channelEntity.getString("categoryNames");

				}

				if (channelEntity.has("categoryIds")) {

					entity.categoryIds = channelEntity.getString("categoryIds");

				}

				if (channelEntity.has("score")) {

					try {
						entity.score = channelEntity.getString("score");
					} catch (Exception ex) {
						entity.score = "0";
					}

				}

				listItems.add(entity);
				} catch (Exception rowEx) {
					rowEx.printStackTrace();
				}

			}
			// Rows are appended, so the adapter builds up across pages until the activity rebuilds
			// it.
			entityAdapter.addItems(listItems);

		} catch (Exception ex) {
			ex.printStackTrace();
		}

		// Runs whether or not parsing succeeded, so an empty first page or an unreadable first
		// response shows the no-record view.
		if (entityAdapter.getCount() == 0) {

			noRecordLayout.setVisibility(View.VISIBLE);

		} 

	}

	private void loadCategories() {

		// Both lists come from fixed data in CategoryLists, not from the network.
		CategoryLists categoryLists = new CategoryLists();
		categories = categoryLists.getShoppingCategories();
		sortTypes = categoryLists.getSortOptions();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.backBtn) {
			finish();
		} else if (id == R.id.modeBtn) {
			// Each control first closes any open drop-down, so only one panel is on screen after a
			// click.
			start();
			if (viewMode == 0) {
				setViewMode(1);
			} else {
				setViewMode(0);
			}
		} else if (id == R.id.title_txt) {
			start();
		} else if (id == R.id.subway_details_channel_category_list_container_rl) {

			start();
		} else if (id == R.id.subway_details_sort_type_list_container_rl) {

			start();
		} else if (id == R.id.subway_details_category_selector_rl) {

			categoryListContainer.setLayoutAnimation(LayoutAnimations
					.createFadeInFromTop(MainApplication.animDuration,
							MainApplication.animScale));

			// Opening one drop-down closes the other; the left arrow tracks the category list and
			// the right arrow tracks the sort list.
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

		} else if (id == R.id.subway_details_sort_type_selector_rl) {

			sortTypeListContainer.setLayoutAnimation(LayoutAnimations
					.createFadeInFromTop(MainApplication.animDuration,
							MainApplication.animScale));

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

		} else if (id == R.id.zoomOut) {
			mapImageView.zoomIn();
		} else if (id == R.id.zoomIn) {
			mapImageView.zoomOut();
		}
	}

	// hides both drop-down lists and resets their arrows
	public void start() {
		sortTypeListContainer.setVisibility(View.GONE);
		categoryListContainer.setVisibility(View.GONE);

		leftArrowImage.setImageResource(R.drawable.xiala_down_icon);
		rightArrowImage.setImageResource(R.drawable.xiala_down_icon);
	}

	// 0 shows the list, anything else shows the metro map
	public void setViewMode(int mode) {

		this.viewMode = mode;

		if (mode == 0) {

			// Records a page view under a name that depends on the mode.
			startPageTrack("Shop_List");

			mapViewLayout.setVisibility(View.GONE);
			entityListView.setVisibility(View.VISIBLE);
			modeImage.setImageResource(R.drawable.nav_metro_icon);

			sortTypeSelectorLayout.setEnabled(true);
			sortTypeSelectorLayout.setVisibility(View.VISIBLE);
			

		} else {

			startPageTrack("Shop_MTR");

			mapViewLayout.setVisibility(View.VISIBLE);
			entityListView.setVisibility(View.GONE);
			modeImage.setImageResource(R.drawable.nav_list_icon);

			sortTypeSelectorLayout.setEnabled(false);
			sortTypeSelectorLayout.setVisibility(View.INVISIBLE);
		}

		// Re-read on every call, so a change to the offline preference is picked up on the next
		// onResume. The database is only created if it does not exist yet.
		offLine = UserInfoManager.getInstance(this).getBoolean("offLine");
		if (offLine && offlineDatabase == null) {
			offlineDatabase = new DbManager(this);
		}
		
		// This runs after the mode branch, so the sort selector is shown only online in list
		// mode.
		if (!offLine && mode == 0) {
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
		// Runs on every return to the activity and re-applies the stored mode, which is list mode
		// on the first resume.
		setViewMode(viewMode);

		super.onResume();
	}

	@Override
	public void finish() {
		// Only a bitmap that is held and not yet recycled is freed, so repeated finish calls do
		// not recycle twice.
		if (mapBitmap != null && mapBitmap.isRecycled() == false) {
			mapBitmap.recycle();
			mapBitmap = null;
			mapImageView = null;
			System.gc();
		}

		// Region statuses are cleared before the activity closes, so the shared registry does not
		// keep this screen's values.
		resetAdapters();
		super.finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Sets the status of every region in RegionRegistry back to 0; the registry is shared, so this
	 * affects all of its users.
	 */
	public void resetAdapters() {

		for (Region region : RegionRegistry.getRegions()) {

			region.setStatus(0);

		}

	}

	final void loadAggregation() {

		// Statuses are reset before the request so that only values from this category's reply are
		// applied when ShoppingCountCallback receives it.
		resetAdapters();

		AjaxParams params = new AjaxParams();
		params.put("version", "" + MainApplication.versionCode);
		params.put("apiVersion", "2.0");
		params.put("platform", "0");

		// Unlike loadPage, this does not replace a null currentCategoryId with "", so it relies on
		// onCreate having already called reloadList, which does that.
		params.put("categoryId", currentCategoryId);

		new FinalHttp().get(
				"http://www.shopguide.example/app/mobile/get"
						+ type + "AggregationList?", params,
				new ShoppingCountCallback(this));

	}

	

}

/*
 * Shows a paged list of trip-journal entries with a category label, a sort-type dropdown and a
 * gesture-enabled map view, reading pages from a local DbManager when the stored "offLine" flag is
 * set and over HTTP otherwise. onCreate finds the views, wires the listeners (each listener object
 * receives this activity), loads the category and sort lists, picks the first category and then
 * calls reloadFirstPage. reloadFirstPage resets the paging cursors and calls loadNextPage. In
 * offline mode loadNextPage fills the adapter synchronously from an offset/endIndex window; online
 * it sends an asynchronous GET, and handleListResponse turns a JSON body into rows, advances
 * pageIndex and appends to the adapter. onClick toggles the two dropdowns, switches list/map mode
 * and opens search, while onResume reapplies the mode and rereads the offline flag.
 */
package com.sylaro.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.sylaro.prefs.UserInfoManager;
import com.sylaro.util.AppUtils;
import com.sylaro.util.CategoryLists;
import com.sylaro.util.LayoutAnimations;
import com.sylaro.widget.CustomListView;

import java.util.ArrayList;

import net.tsz.afinal.FinalHttp;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChannelTripJournalActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Sent as the pageSize request parameter and used by handleListResponse to count rows already
	 * loaded; the offline path uses its own literal window of 20 rows.
	 */
	private static int pageSize = 20;
	/**
	 * Each instance of this activity keeps its own counter. It is 1-based, reset by
	 * reloadFirstPage and advanced only after a non-empty online page.
	 */
	int pageIndex = 1;

	private ListView sortTypeListView;

	CategoryAdapter2 sortTypeAdapter;

	TextView sortTypeSelectorText;

	CustomListView tripListView;
	ShopListAdapter tripAdapter;

	RelativeLayout progressLayout;
	RelativeLayout noRecordLayout;

	private ImageView leftArrowImg;
	private ImageView rightArrowImg;

	private LinearLayout mapContainer;

	private Bitmap mapBitmap;
	/** 地铁地图。 */
	private ImageViewGestureSupported subwayMapView;

    private LinearLayout topSearchBtn;

	private BitmapFactory.Options bitmapOptions;

	private LinearLayout backButton;
	private LinearLayout modeButton;
	private TextView titleView2;

	private ImageView backImg;
	private ImageView modeImg;

	private RelativeLayout categorySelector;
    private RelativeLayout categoryContainer;
    private RelativeLayout sortTypeSelector;
    private RelativeLayout sortTypeContainer;

    private ListView channelListView;
    ChannelAdapter channelAdapter;

	private ListView categoryListView;
	private View categoryListLine;

	TextView classificationText;

	String categoryType = "4";
	/**
	 * Inserted into the request endpoint name in loadNextPage and passed to the adapter through
	 * setFidType.
	 */
	String journalType = "TripJournal";
	/**
	 * Set to the first category's id in onCreate and sent as the categoryId request parameter.
	 */
	String categoryId = "";
	String sortId = "0";
	String title;
	private ArrayList<CategoryInfo> categories = null;
	private ArrayList<CategoryInfo> sortTypes = null;
	
	/**
	 * 0 shows the list and 1 shows the map, as applied by switchViewMode; onClick flips between
	 * the two.
	 */
	private int viewMode = 0;

	/**
	 * Scratch list for one response: cleared at the start of reloadFirstPage and
	 * handleListResponse, filled row by row, then handed to the adapter with addItems.
	 */
	private ArrayList<ListItemInfo> listItems = new ArrayList<ListItemInfo>();

	private boolean offlineMode = false;
	/**
	 * Created only when the offline flag is true, in onCreate or later in switchViewMode; the
	 * offline branch of loadNextPage dereferences it.
	 */
	DbManager offlineStore;
	
	/**
	 * Passed as the filter to both countByCategory and queryListItems, so the count and the page
	 * queries match the same rows.
	 */
	String keyword = "";

    /**
     * Offline paging window: totalCount is fixed per reload, offset is where the next page starts,
     * and endIndex is its exclusive end, capped at totalCount.
     */
    long totalCount = 0;
    long offset = 0;
    long endIndex = 0;

	protected void onCreate(android.os.Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.category_details);

		backButton = (LinearLayout) this.findViewById(R.id.backBtn);
		modeButton = (LinearLayout) this.findViewById(R.id.modeBtn);

		backImg = (ImageView) this.findViewById(R.id.backImg);
		backImg.setImageResource(R.drawable.nav_back_icon);
		modeImg = (ImageView) this.findViewById(R.id.modeImg);

		modeButton.setVisibility(View.VISIBLE);

		backButton.setOnClickListener(this);
		modeButton.setOnClickListener(this);
		
		topSearchBtn = (LinearLayout) this.findViewById(R.id.topSearchBtn);

        topSearchBtn.setVisibility(View.VISIBLE);

        topSearchBtn.setOnClickListener(this);


		Intent passedIntent = getIntent();
		if (passedIntent != null) {
			title = "攻略";
		}
		// Read before reloadFirstPage runs at the end of onCreate, because every paging step
		// branches on this flag.
		offlineMode = UserInfoManager.getInstance(this).getBoolean("offLine");

		if (offlineMode) {
			offlineStore = new DbManager(this);
		}

		// The mode button ends up hidden even though it was made visible above, so its onClick
		// branch is not offered from this setup.
		modeButton.setVisibility(View.GONE);

	    // Must run before the sort adapter is built and before categories.get(0) below; both lists
	    // are null until this call.
	    loadCategories();
		titleView2 = (TextView) this.findViewById(R.id.title_txt);
		
		titleView2.setText(title);
		titleView2.setOnClickListener(this);

		categorySelector = (RelativeLayout) this
				.findViewById(R.id.subway_details_category_selector_rl);
		categoryContainer = (RelativeLayout) this
				.findViewById(R.id.subway_details_channel_category_list_container_rl);

		categoryContainer.setOnClickListener(this);
		categorySelector.setOnClickListener(this);

		sortTypeSelector = (RelativeLayout) this
				.findViewById(R.id.subway_details_sort_type_selector_rl);
		sortTypeContainer = (RelativeLayout) this
				.findViewById(R.id.subway_details_sort_type_list_container_rl);

		sortTypeContainer.setOnClickListener(this);

		sortTypeSelector.setOnClickListener(this);
		
		channelListView = (ListView) this
				.findViewById(R.id.subway_details_channel_list_lv);

		channelAdapter = new ChannelAdapter(this);
		channelListView.setAdapter(channelAdapter);

		channelListView
				.setOnItemClickListener(new TripJournalCategoryClickListener(this));
		
		
		categoryListView = (ListView) this
				.findViewById(R.id.subway_details_category_list_lv);

		categoryListView.setVisibility(View.GONE);

		categoryListLine = this
				.findViewById(R.id.subway_details_category_list_line);

		categoryListLine.setVisibility(View.GONE);
		
		classificationText = (TextView) this
				.findViewById(R.id.search_classification_tv);

		

		sortTypeListView = (ListView) this
				.findViewById(R.id.subway_details_sort_type_list_lv);

		sortTypeAdapter = new CategoryAdapter2(this, sortTypes);
		sortTypeListView.setAdapter(sortTypeAdapter);
		
		sortTypeSelectorText = (TextView) this
				.findViewById(R.id.subway_details_sort_type_selector_tv);

		sortTypeListView
				.setOnItemClickListener(new TripJournalSortClickListener(this));

		leftArrowImg = (ImageView) this.findViewById(R.id.leftXialaImg);
		rightArrowImg = (ImageView) this.findViewById(R.id.rightXialaImg);

		tripListView = (CustomListView) this
				.findViewById(R.id.subway_details_entity_list_xlv);
		tripAdapter = new ShopListAdapter(this);
		tripAdapter.setFidType(journalType);
		tripAdapter.setShowCpcLayout(false);
		tripAdapter.setChannelName(title);
		tripListView.setAdapter(tripAdapter);
		tripListView.setTopViews((LinearLayout) this
				.findViewById(R.id.detail_menuTop), (LinearLayout) this
				.findViewById(R.id.top), true, false);

		tripListView.setonLoadListener(new TripJournalLoadMoreListener(this));

		tripListView.setonRefreshListener(new TripJournalRefreshListener(this));
		
		// Load-more stays off until the first page's result decides whether more rows exist.
		tripListView.setCanLoadMore(false);

		progressLayout = (RelativeLayout) this
				.findViewById(R.id.progress_bar_rl);

		noRecordLayout = (RelativeLayout) this.findViewById(R.id.no_record_rl);
		noRecordLayout.setOnClickListener(this);
		mapContainer = (LinearLayout) this.findViewById(R.id.mapViewLv);
		subwayMapView = (ImageViewGestureSupported) this.findViewById(R.id.subway_nav_subway_map_ivgs);

		subwayMapView
				.setOnSubwayStationClickListener(new TripJournalStationClickListener(this));

		// The first category becomes the default selection; its id feeds the first online request,
		// so the category list must not be empty.
		channelAdapter.setChannels(categories);
		
		classificationText.setText(categories.get(0).category_name);
		categoryId = categories.get(0).category_id;
	
		ImageView zoomOutButton = (ImageView) this.findViewById(R.id.zoomOut);
        ImageView zoomInButton = (ImageView) this.findViewById(R.id.zoomIn);

        zoomOutButton.setOnClickListener(this);
        zoomInButton.setOnClickListener(this);
        // Called last because it touches the progress layout, the list view and the adapter, which
        // are all looked up above.
        reloadFirstPage();
	}

	/**
	 * Starts paging over from the first page: it shows the progress view and empties the scratch
	 * list, then in offline mode takes a fresh row count. It resets both cursors and fetches the
	 * first page.
	 */
	final void reloadFirstPage() {

		progressLayout.setVisibility(View.VISIBLE);
		noRecordLayout.setVisibility(View.GONE);
		if (listItems != null) {
			listItems.clear();
		}
		if (offlineMode) {

			// Counted once per reload and reused by every later loadNextPage call; a count of 0
			// shows the empty view before any query runs.
			totalCount = offlineStore.countByCategory("5", keyword,
					null);

			if (totalCount == 0) {
				noRecordLayout.setVisibility(View.VISIBLE);
			}
		}

		// Resets both cursors: pageIndex for the online request and offset for the offline window.
		pageIndex = 1;
		offset = 0;
		loadNextPage();

	}

	/**
	 * Fetches one page. Offline, the rows are read and added at once. Online, only the request is
	 * sent, and the UI update happens when the response body reaches handleListResponse.
	 */
	final void loadNextPage() {

		
		if (offlineMode) {
			// The offline read is synchronous, so any pull-to-refresh indicator is closed right
			// away.
			tripListView.onRefreshComplete();

			// Once the window has passed totalCount nothing is queried; the empty view appears
			// only if the adapter holds no rows.
			if (offset >= totalCount) {
			
				if (tripAdapter.getCount() == 0) {
					progressLayout.setVisibility(View.GONE);
					noRecordLayout.setVisibility(View.VISIBLE);

				}

				return;
			}

            // Example with totalCount 45: the windows are 0–20, 20–40 and 40–45, and load-more
            // turns off after the third because endIndex equals totalCount.
            endIndex = offset + 20;
            if (endIndex >= totalCount) {
                endIndex = totalCount;
            }

			ArrayList<ListItemInfo> pageItems = offlineStore.queryListItems(
					"5",
					keyword,
					null, offset, endIndex);


			tripAdapter.addItems(pageItems);

			progressLayout.setVisibility(View.GONE);
			noRecordLayout.setVisibility(View.GONE);
			tripListView.setAutoLoadMore(true);

			if (endIndex >= totalCount) {
				/* 无下一页了 */
				tripListView.setCanLoadMore(false);

			} else {
				tripListView.setCanLoadMore(true);

			}

			// The next call starts where this window stopped.
			offset = endIndex;

			if (tripAdapter.getCount() == 0) {
				progressLayout.setVisibility(View.GONE);
				noRecordLayout.setVisibility(View.VISIBLE);

			}

		} else {
			// The request is asynchronous and does not touch the list here; pageIndex is sent as
			// the 1-based page number.
			net.tsz.afinal.http.AjaxParams params = new net.tsz.afinal.http.AjaxParams();
			params.put("version",
					MainApplication.versionCode + "");
			params.put("apiVersion", "2.0");
			params.put("platform", "0");

			params.put("categoryId", categoryId);
			params.put("stationId", "");
			params.put("mallId", "");
			params.put("sortId", sortId);

			params.put("pageIndex", pageIndex + "");
			params.put("pageSize", pageSize + "");

			FinalHttp finalHttp = new FinalHttp();
			finalHttp
					.get("http://www.travelguide.example/api/mobile/get" + journalType + "DataList?",
							params, new TripJournalRequestCallback(this));
		}
	}

	/**
	 * Handles one list response body. It stops the loading indicators, parses "total" and
	 * "resultList", advances pageIndex and decides load-more, then converts each row into a
	 * ListItemInfo and appends the page to the adapter.
	 */
	public void handleListResponse(String result) {

		Log.v("III", result);

		// Done before parsing so the list never stays in its loading state, even when the body
		// fails to parse.
		tripListView.setAutoLoadMore(false);
		tripListView.onRefreshComplete();

		progressLayout.setVisibility(View.GONE);

		listItems.clear();


		try {

			JSONObject response = new JSONObject(result);
			// Defaults to 0 when absent, which makes shopCount >= total true and turns load-more
			// off.
			int total = 0;
			if (response.has("total")) {
				total = response.getInt("total");
			}

			JSONArray resultArray = null;
			if (response.has("resultList")) {
				resultArray = response.getJSONArray("resultList");
			}
			// A missing or empty resultList jumps to the catch block, so pageIndex does not
			// advance and nothing is added.
			if (resultArray == null || resultArray.length() == 0) {
				throw new Exception();
			}

			pageIndex = pageIndex + 1;

			// After the increment, pageIndex - 2 is the number of full pages before this one. With
			// total 45 the counts run 20, then 20+20=40, then 5+40=45, and load-more stops at the
			// third page.
			int shopCount = resultArray.length() + (pageIndex - 2) * pageSize;

			if (shopCount >= total) {
				/* 无下一页了 */
				tripListView.setCanLoadMore(false);

			} else {
				tripListView.setCanLoadMore(true);
			}

			JSONObject shopJson = null;

			// A JSON error in any row reaches the outer catch, which drops the whole page before
			// addItems, although pageIndex has already advanced.
			for (int i = 0; i < resultArray.length(); i++) {

				shopJson = resultArray.getJSONObject(i);

				ListItemInfo shop = new ListItemInfo();

				if (shopJson.has("id")) {
					shop.object_id = shopJson.getString("id");
				}

				if (shopJson.has("name")) {
					// Names arrive with "&amp;" escaped, so it is turned back into "&" for
					// display.
					shop.name = shopJson.getString("name").replace("&amp;", "&");
				}


				String longitude = "";

				String latitude = "";
			
				if (shopJson.has("longitude")) {
					longitude = shopJson.getString("longitude");
				}
				if (shopJson.has("latitude")) {
					latitude = shopJson.getString("latitude");
				}

				// Conversion runs only when both strings are longer than 3 characters. A
				// non-numeric value or a result without a comma leaves the strings as received.
				try {
				if (longitude.length()>3&&latitude.length()>3) {
					
					String latlon = com.amap.api.location.core.CoordinateConvert
							.fromGpsToAMap(Double.parseDouble(latitude),
									Double.parseDouble(longitude)).toString();
					// The converted result is split at its comma. Latitude gets a decimal point
					// after two digits and longitude after three. Latitude is rewritten first, so
					// a failure while slicing longitude leaves latitude converted and longitude as
					// received.
					String[] latlons = latlon.split(",");
					latitude = latlons[0].substring(0, 2) + "."
							+ latlons[0].substring(2);	
					longitude = latlons[1].substring(0, 3) + "."
							+ latlons[1].substring(3);
				}
				} catch (Exception e) {
				}
				shop.longitude = longitude;
				shop.latitude = latitude;
				if (shopJson.has("coverImg")) {
					// The cover image is stored as the URL returned by
					// AppUtils.thumbnailMiddleUrl, not the raw value.
					shop.coverImg = AppUtils.thumbnailMiddleUrl(shopJson
							.getString("coverImg"));

				}

			
				if (shopJson.has("stationName")) {
					shop.stationName = shopJson.getString("stationName");

				}
				if (shopJson.has("cpc")) {
					shop.cpc = shopJson.getString("cpc");

				}

				if (shopJson.has("categoryNames")) {
					shop.categoryNames = shopJson.getString("categoryNames");

				}
				if (shopJson.has("categoryIds")) {
					shop.categoryIds = shopJson.getString("categoryIds");
				}
				
				if (shopJson.has("score")) {
					// Falls back to "0" only when the key exists but getString fails; an absent
					// key leaves the score as it was.
					try{
					shop.score = shopJson.getString("score");
					}
					catch (Exception e) {
						shop.score = "0";
					}
				}

				listItems.add(shop);
			}

			// addItems appends, so pages accumulate across load-more calls.
			tripAdapter.addItems(listItems);


		} catch (Exception e) {
			e.printStackTrace();
		}

		// Runs after both success and failure, so an empty adapter always ends with the empty view
		// shown.
		if (tripAdapter.getCount() == 0) {
			noRecordLayout.setVisibility(View.VISIBLE);

		}

	}

	
	/**
	 * Fills categories with the goods-category list and sortTypes with the review sort options;
	 * onCreate reads both right after.
	 */
	private void loadCategories() {

	    CategoryLists categoryLists = new CategoryLists();

	    categories = categoryLists.getGoodsCategories();
	  
		
		sortTypes = categoryLists.getReviewSortOptions();

	
	}

	public void onClick(View v) { // 设置单击状态响应
		int id = v.getId();
		if (id == R.id.backBtn) {
			this.finish();
		} else if (id == R.id.modeBtn) {
			// Both dropdowns are collapsed before the mode flips between 0 and 1.
			start();
			if (viewMode == 0) {
				switchViewMode(1);
			} else {
				switchViewMode(0);
			}
		} else if (id == R.id.title_txt) {
			start();
		} else if (id == R.id.subway_details_channel_category_list_container_rl) {
			start();
		} else if (id == R.id.subway_details_sort_type_list_container_rl) {
			start();
		} else if (id == R.id.subway_details_category_selector_rl) {
			// The animation is reset on each tap. Opening this dropdown closes the sort dropdown
			// and points only the left arrow up, and tapping again closes it and points both
			// arrows down.
			categoryContainer
					.setLayoutAnimation(LayoutAnimations.createFadeInFromTop(
							MainApplication.animDuration,
							MainApplication.animScale));

			if (categoryContainer.getVisibility() == View.VISIBLE) {
				categoryContainer.setVisibility(View.GONE);
                leftArrowImg.setImageResource(R.drawable.xiala_down_icon);
                rightArrowImg.setImageResource(R.drawable.xiala_down_icon);
			} else {
				sortTypeContainer.setVisibility(View.GONE);
				categoryContainer.setVisibility(View.VISIBLE);
                leftArrowImg.setImageResource(R.drawable.xiala_up_icon);
                rightArrowImg.setImageResource(R.drawable.xiala_down_icon);
			}
		} else if (id == R.id.subway_details_sort_type_selector_rl) {
			// Mirrors the category branch: opening the sort dropdown closes the category one and
			// points only the right arrow up.
			sortTypeContainer
					.setLayoutAnimation(LayoutAnimations.createFadeInFromTop(
							MainApplication.animDuration,
							MainApplication.animScale));

			if (sortTypeContainer.getVisibility() == View.VISIBLE) {
				sortTypeContainer.setVisibility(View.GONE);
                leftArrowImg.setImageResource(R.drawable.xiala_down_icon);
                rightArrowImg.setImageResource(R.drawable.xiala_down_icon);
			} else {
				categoryContainer.setVisibility(View.GONE);
				sortTypeContainer.setVisibility(View.VISIBLE);
                leftArrowImg.setImageResource(R.drawable.xiala_down_icon);
                rightArrowImg.setImageResource(R.drawable.xiala_up_icon);
			}
		} else if (id == R.id.zoomOut) {
			subwayMapView.zoomIn();
		} else if (id == R.id.zoomIn) {
			subwayMapView.zoomOut();
		} else if (id == R.id.topSearchBtn) {
			// Opens ClassificationSearch with an int "channelId" extra of 5.
			startPageTrack("Guide_Search");

			Intent intent = new Intent();
			intent.putExtra("channelId", 5);

			intent.setClass(this, ClassificationSearch.class);

			this.startActivity(intent);
		}
	}

	/**
	 * Collapses both dropdowns and points both arrows down; the title, container taps and mode
	 * switch all call it.
	 */
	public void start() {
		sortTypeContainer.setVisibility(View.GONE);
		categoryContainer.setVisibility(View.GONE);
        leftArrowImg.setImageResource(R.drawable.xiala_down_icon);
        rightArrowImg.setImageResource(R.drawable.xiala_down_icon);
	}

	/**
	 * Shows the map or the list for the given mode, then rereads the offline flag and creates the
	 * DbManager lazily. The sort selector's final state depends only on that flag, overriding what
	 * the mode branch just set.
	 */
	public void switchViewMode(int mode) {

		viewMode = mode;
		startPageTrack("Guide_List");
		if (mode == 0) {
			mapContainer.setVisibility(View.GONE);
			tripListView.setVisibility(View.VISIBLE);
			modeImg.setImageResource(R.drawable.nav_metro_icon);
			sortTypeSelector.setEnabled(true);
			sortTypeSelector.setVisibility(View.VISIBLE);

		} else {
			mapContainer.setVisibility(View.VISIBLE);
			tripListView.setVisibility(View.GONE);
			modeImg.setImageResource(R.drawable.nav_list_icon);
			sortTypeSelector.setEnabled(false);
			sortTypeSelector.setVisibility(View.INVISIBLE);

		}
		offlineMode = UserInfoManager.getInstance(this).getBoolean("offLine");
		if (offlineMode && offlineStore == null) {
			offlineStore = new DbManager(this);
		}
		
		if(!offlineMode){
			sortTypeSelector.setEnabled(true);
			sortTypeSelector.setVisibility(View.VISIBLE);
		}
		else {
			sortTypeSelector.setEnabled(false);
			sortTypeSelector.setVisibility(View.INVISIBLE);

		}
	}

	protected void onPause() {
		

		super.onPause();
	}

	protected void onResume() {
		
		// Reapplies the current mode whenever the activity returns, so a changed offline flag is
		// picked up and a DbManager is created if needed.
		switchViewMode(viewMode);

		super.onResume();
	}

	/**
	 * Recycles mapBitmap if it is set and not yet recycled, and drops the map view reference
	 * before finishing.
	 */
	public void finish() {
		if (mapBitmap != null && !mapBitmap.isRecycled()) {
			mapBitmap.recycle();
			mapBitmap = null;
			subwayMapView = null;
			System.gc();
		}

		super.finish();
	}


	protected void onDestroy() {
		super.onDestroy();
	}
}

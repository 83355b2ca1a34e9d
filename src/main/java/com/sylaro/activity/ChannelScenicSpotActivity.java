/*
 * Shows a paged list of sightseeing entries for one chosen category, with a toggle to a zoomable
 * map view. Entries come from the web service when the "offLine" preference is false and from
 * DbManager when it is true. onCreate builds the views, loads the category and sort lists, picks
 * the first category, then calls reloadList and loadAggregation. reloadList resets the paging
 * state and calls loadPage. Online replies go to parseResponse, which appends entries to the
 * adapter and decides whether more pages exist. pageIndex, offset, totalOffline and the offline
 * flag are shared by these methods, so a fresh load must go through reloadList.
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

public class ChannelScenicSpotActivity extends BaseActivity implements View.OnClickListener {
	private TextView titleText;
	private RelativeLayout categorySelectorLayout;
	private RelativeLayout categoryListContainer;
	private RelativeLayout sortSelectorLayout;
	private RelativeLayout sortListContainer;
	TextView sortSelectorText;
	ShopListAdapter shopListAdapter;
	CategoryAdapter2 categoryAdapter;
	RelativeLayout progressBarLayout;
	RelativeLayout noRecordLayout;

	CustomListView listView;
	private ImageView leftArrow;
	private ImageView rightArrow;
	private LinearLayout mapViewLayout;
	private Bitmap cachedBitmap;
	ImageViewGestureSupported subwayMap;
	private BitmapFactory.Options decodeOptions;
	String channelType = "3";
	String listName = "ScenicSpot";
	String categoryId = "";
	String sortId = "0";
	private ArrayList<CategoryInfo> categories = null;
	private ArrayList<CategoryInfo> sortOptions = null;
	private static int PAGE_SIZE = 20;
	/**
	 * Each instance of this activity keeps its own page counter. reloadList sets it back
	 * to 1 before each fresh load.
	 */
	int pageIndex = 1;
	/**
	 * 0 means list mode and any other value means map mode, as setMode applies it; onResume
	 * re-applies it.
	 */
	private int mode = 0;
	/**
	 * Reused buffer for one parsed page; parseResponse clears it before filling it and then hands
	 * it to the adapter.
	 */
	private ArrayList<ListItemInfo> items = new ArrayList<ListItemInfo>();
	private boolean offline = false;
	DbManager dbManager;
	String stationId = "";
	/**
	 * totalOffline, offset and end describe the offline paging window: total matching rows, the
	 * start of the next read, and the end of the current read.
	 */
	long totalOffline = 0;
	long offset = 0;
	long end = 0;
	String title;
	private LinearLayout backBtn;
	private LinearLayout modeBtn;
	LinearLayout guideLayout;
	private ImageView backImg;
	private ImageView modeImg;
	private ListView channelListView;
	ChannelAdapter channelAdapter;
	private ListView sortListView;
	private ListView categoryListView;
	private View categoryListLine;
	TextView categoryText;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.category_details);

		backBtn = (LinearLayout) this.findViewById(R.id.backBtn);
		modeBtn = (LinearLayout) this.findViewById(R.id.modeBtn);
		backImg = (ImageView) this.findViewById(R.id.backImg);
		backImg.setImageResource(R.drawable.nav_back_icon);
		modeImg = (ImageView) this.findViewById(R.id.modeImg);
		modeBtn.setVisibility(View.VISIBLE);
		backBtn.setOnClickListener(this);
		modeBtn.setOnClickListener(this);

		guideLayout = (LinearLayout) this.findViewById(R.id.guide);
		guideLayout.setOnClickListener(new ScenicSpotDismissClickListener(this));

		// The guide overlay appears only while the stored flag is "0". Writing "1" straight away
		// means it shows once, and a tap on the overlay goes to the dismiss listener.
		if (UserInfoManager.getInstance(this).getString("FirstTimeUseChannelPage").equals("0")) {
			guideLayout.setBackgroundResource(R.drawable.guide_metro_list);
			UserInfoManager.getInstance(this).putString("FirstTimeUseChannelPage", "1");
			guideLayout.setVisibility(View.VISIBLE);
		} else {
			guideLayout.setVisibility(View.GONE);
		}

		Intent intent = this.getIntent();
		if (intent != null) {
			this.title = intent.getStringExtra("title");
		}

		offline = UserInfoManager.getInstance(this).getBoolean("offLine");
		if (offline == true) {
			// dbManager is created when "offLine" is true, here or later in setMode. The offline
			// branches of reloadList and loadPage depend on it.
			dbManager = new DbManager(this);
		}
		// Must run before the adapters below are built and before categories.get(0), because it
		// fills both categories and sortOptions.
		this.loadCategories();

		// Title
		this.titleText = (TextView) this.findViewById(R.id.title_txt);
		this.titleText.setText(this.title);
		this.titleText.setOnClickListener(this);

		this.categorySelectorLayout = (RelativeLayout) this.findViewById(R.id.subway_details_category_selector_rl);
		this.categoryListContainer = (RelativeLayout) this.findViewById(R.id.subway_details_channel_category_list_container_rl);
		this.categoryListContainer.setOnClickListener(this);
		this.categorySelectorLayout.setOnClickListener(this);

		this.sortSelectorLayout = (RelativeLayout) this.findViewById(R.id.subway_details_sort_type_selector_rl);
		this.sortListContainer = (RelativeLayout) this.findViewById(R.id.subway_details_sort_type_list_container_rl);
		this.sortListContainer.setOnClickListener(this);
		this.sortSelectorLayout.setOnClickListener(this);
		this.channelListView = (ListView) this.findViewById(R.id.subway_details_channel_list_lv);
		this.channelAdapter = new ChannelAdapter(this);
		this.channelListView.setAdapter(this.channelAdapter);
		this.channelListView.setOnItemClickListener(new ScenicSpotCategoryClickListener(this));

		this.categoryListView = (ListView) this.findViewById(R.id.subway_details_category_list_lv);
		this.categoryListView.setVisibility(View.GONE);
		this.categoryListLine = this.findViewById(R.id.subway_details_category_list_line);
		this.categoryListLine.setVisibility(View.GONE);
		this.categoryText = (TextView) this.findViewById(R.id.search_classification_tv);
		this.sortListView = (ListView) this.findViewById(R.id.subway_details_sort_type_list_lv);
		// The adapter bound to the sort list is given sortOptions, not the category list, so sort
		// choices appear there.
		this.categoryAdapter = new CategoryAdapter2(this, sortOptions);
		this.sortListView.setAdapter(categoryAdapter);
		this.sortSelectorText = (TextView) this.findViewById(R.id.subway_details_sort_type_selector_tv);
		this.sortListView.setOnItemClickListener(new ScenicSpotSortClickListener(this));

		this.leftArrow = (ImageView) this.findViewById(R.id.leftXialaImg);
		this.rightArrow = (ImageView) this.findViewById(R.id.rightXialaImg);

		listView = (CustomListView) this.findViewById(R.id.subway_details_entity_list_xlv);
		this.shopListAdapter = new ShopListAdapter(this);
		this.shopListAdapter.setFidType(listName);
		this.shopListAdapter.setChannelName(this.title);
		listView.setAdapter(this.shopListAdapter);
		listView.setTopViews((LinearLayout) findViewById(R.id.detail_menuTop), (LinearLayout) findViewById(R.id.top), true, false);
		listView.setonLoadListener(new ScenicSpotLoadMoreListener(this));
		listView.setonRefreshListener(new ScenicSpotRefreshListener(this));
		// Load-more starts off and is switched on only when loadPage or parseResponse finds that
		// more rows remain.
		listView.setCanLoadMore(false);
		this.progressBarLayout = (RelativeLayout) this.findViewById(R.id.progress_bar_rl);

		this.noRecordLayout = (RelativeLayout) this.findViewById(R.id.no_record_rl);
		this.noRecordLayout.setOnClickListener(this);

		// Map.
		this.mapViewLayout = (LinearLayout) this.findViewById(R.id.mapViewLv);
		this.subwayMap = (ImageViewGestureSupported) this.findViewById(R.id.subway_nav_subway_map_ivgs);
		this.subwayMap.setOnSubwayStationClickListener(new ScenicSpotStationClickListener(this));
		ImageLoader.getInstance().displayImage("drawable://2130837677", subwayMap);

		this.channelAdapter.setChannels(this.categories);
		// Assumes the sightseeing category list is non-empty. The first entry becomes both the
		// shown label and the categoryId used by the first online request.
		this.categoryText.setText(this.categories.get(0).category_name);
		categoryId = this.categories.get(0).category_id;

		ImageView zoomOut = (ImageView) this.findViewById(R.id.zoomOut);
		ImageView zoomIn = (ImageView) this.findViewById(R.id.zoomIn);
		zoomOut.setOnClickListener(this);
		zoomIn.setOnClickListener(this);
		// The list load and the map aggregation both read categoryId, so they come after it is set
		// above.
		this.reloadList();
		this.loadAggregation();
	}

	/**
	 * Starts a list load from page one. It shows the spinner, hides the empty view, clears the
	 * parse buffer and, when offline, counts the matching rows. That count must come before
	 * loadPage, which compares offset against it.
	 */
	final void reloadList() {
		this.progressBarLayout.setVisibility(View.VISIBLE);
		this.noRecordLayout.setVisibility(View.GONE);

		if (items != null) {
			items.clear();
		}
		if (offline) {
			// The offline count and query use the fixed category "4" and stationId, not
			// categoryId. stationId stays "" throughout this class.
			totalOffline = dbManager.countByCategory("4", stationId, null);
			if (totalOffline == 0) {
				this.noRecordLayout.setVisibility(View.VISIBLE);
			}
		}
		// Both counters are reset so that neither the online path nor the offline path continues
		// from a previous load.
		pageIndex = 1;
		offset = 0;
		this.loadPage();
	}

	/**
	 * Appends the next page to the adapter. Offline, it reads rows synchronously from the
	 * database. Online, it sends a request whose reply is handled by ScenicSpotRequestCallback.
	 */
	final void loadPage() {
		if (offline) {
			listView.onRefreshComplete();

			// Once every offline row has been read, nothing is queried. The empty view replaces
			// the spinner only if the adapter also holds nothing.
			if (offset >= totalOffline) {
				if (shopListAdapter.getCount() == 0) {
					this.progressBarLayout.setVisibility(View.GONE);
					this.noRecordLayout.setVisibility(View.VISIBLE);
				}
				return;
			}

			// The window is 20 rows and is clamped to the total. With 45 rows, successive calls
			// read 0–20, 20–40 and 40–45. The third call turns load-more off, and a fourth returns
			// at the check above.
			end = offset + 20;
			if (end >= totalOffline) {
				end = totalOffline;

			}

			ArrayList<ListItemInfo> list = dbManager.queryListItems("4", stationId, null, offset, end);
			shopListAdapter.addItems(list);
			this.progressBarLayout.setVisibility(View.GONE);
			this.noRecordLayout.setVisibility(View.GONE);
			listView.setCanRefresh(true);
			if (end >= totalOffline) {
				listView.setCanLoadMore(false);
			} else {
				listView.setCanLoadMore(true);
			}
			// Moves the window forward so that the next load-more call continues where this one
			// ended.
			offset = end;
			if (shopListAdapter.getCount() == 0) {
				this.progressBarLayout.setVisibility(View.GONE);
				this.noRecordLayout.setVisibility(View.VISIBLE);
			}
		} else {
			AjaxParams params = new AjaxParams();
			params.put("version", MainApplication.versionCode + "");
			params.put("apiVersion", "2.0");
			params.put("platform", "0");
			// categoryId and sortId come from the current selections. pageIndex goes up only in
			// parseResponse after a non-empty reply, so a failed or empty reply leaves the same
			// page to be requested again.
			params.put("categoryId", this.categoryId);
			params.put("stationId", "");
			params.put("mallId", "");
			params.put("sortId", this.sortId);
			params.put("pageIndex", pageIndex + "");
			params.put("pageSize", PAGE_SIZE + "");
			FinalHttp fh = new FinalHttp();
			fh.get("http://www.service.example/app/mobile/get" + listName + "DataList?", params, new ScenicSpotRequestCallback(this));
		}
	}

	/**
	 * Parses one page of JSON and appends its entries to the adapter. Refresh is re-enabled and
	 * the spinner hidden first, so the UI settles even when parsing fails.
	 */
	public void parseResponse(String responseStr) {
		listView.setCanRefresh(true);
		listView.onRefreshComplete();
		this.progressBarLayout.setVisibility(View.GONE);
		items.clear();
		try {

			JSONObject jsonObj = new JSONObject(responseStr);
			int total = 0;
			// A missing "total" leaves it at 0. In that case the check below turns load-more off
			// after any non-empty page.
			if (jsonObj.has("total")) {
				total = jsonObj.getInt("total");
			}

			JSONArray jsonArray = null;
			if (jsonObj.has("resultList")) {
				jsonArray = jsonObj.getJSONArray("resultList");
			}

			if (jsonArray != null && jsonArray.length() != 0) {
				pageIndex++;
			} else {
				// An absent or empty "resultList" jumps to the catch. That skips the page
				// increment and the append, so only the empty-adapter check at the end runs.
				throw new Exception();
			}
			// pageIndex has already been advanced, so pageIndex - 2 is the number of earlier full
			// pages. With total 45: page one gives 0*20+20=20, page two gives 1*20+20=40 (both
			// below 45, so more remain), and page three with 5 entries gives 2*20+5=45, which
			// turns load-more off.
			if (((pageIndex - 2) * PAGE_SIZE + jsonArray.length()) >= total) {
				listView.setCanLoadMore(false);
			} else {
				listView.setCanLoadMore(true);
			}

			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				ListItemInfo objectInfo = new ListItemInfo();
				if (jsonObject.has("id")) {
					objectInfo.object_id = jsonObject.getString("id");
				}
				if (jsonObject.has("name")) {
					// Names arrive with "&amp;" escaped, and it is turned back into "&".
					objectInfo.name = jsonObject.getString("name").replace("&amp;", "&");
				}
				String lon = "";
				String lat = "";
				if (jsonObject.has("longitude")) {
					lon = jsonObject.getString("longitude");
				}
				if (jsonObject.has("latitude")) {
					lat = jsonObject.getString("latitude");
				}

				try {
				// Conversion is attempted only when both strings are longer than 3 characters;
				// shorter values are stored unchanged.
				if (lon.length() > 3 && lat.length() > 3) {
					// Convert the coordinates and re-insert the decimal point.
					Object gps2BJ = com.amap.api.location.core.CoordinateConvert.fromGpsToAMap(Double.parseDouble(lat), Double.parseDouble(lon));
					String ll = gps2BJ.toString();
					String[] bls = ll.split(",");
					// The converted text is split at the comma, and a decimal point is placed
					// after two digits of latitude and three of longitude. For example, "39912345"
					// becomes "39.912345". Any exception is swallowed. If it happens after this
					// line, the latitude stays converted and the longitude stays raw.
					lat = bls[0].substring(0, 2) + "." + bls[0].substring(2);
					lon = bls[1].substring(0, 3) + "." + bls[1].substring(3);
				}
				} catch (Exception e) {
				}

				objectInfo.longitude = lon;
				objectInfo.latitude = lat;

				if (jsonObject.has("coverImg")) {
					// The server returns a relative path, which is made absolute against the
					// service host.
					objectInfo.coverImg = "http://www.service.example/" + jsonObject.getString("coverImg");
				}
				if (jsonObject.has("stationName")) {
					objectInfo.stationName = jsonObject.getString("stationName");
				}
				if (jsonObject.has("cpc")) {
					objectInfo.cpc = jsonObject.getString("cpc");
				}
				if (jsonObject.has("categoryNames")) {
					objectInfo.categoryNames = jsonObject.getString("categoryNames");
				}
				if (jsonObject.has("categoryIds")) {
					objectInfo.categoryIds = jsonObject.getString("categoryIds");
				}
				if (jsonObject.has("score")) {
					// If getString fails, the score falls back to "0" instead of dropping the
					// whole page.
					try {
						objectInfo.score = jsonObject.getString("score");
					} catch (Exception ex) {
						objectInfo.score = "0";
					}
				}

				items.add(objectInfo);
			}

			shopListAdapter.addItems(items);

		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// Also reached after the empty-result exception, so the empty view appears only when
		// nothing has been loaded at all.
		if (shopListAdapter.getCount() == 0) {
			this.noRecordLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Fills categories and sortOptions from CategoryLists. onCreate depends on both being set
	 * before its adapters are built.
	 */
	private void loadCategories() {

		CategoryLists categoryLists = new CategoryLists();
		this.categories = categoryLists.getSightseeingCategories();
		this.sortOptions = categoryLists.getRatingSortOptions();
	}

	public void onClick(View view) {
		int id = view.getId();

		if (id == R.id.backBtn) {
			this.finish();

		} else if (id == R.id.modeBtn) {
			// Both dropdowns are collapsed before the mode changes, so neither stays open over the
			// map or the list.
			this.start();
			if (this.mode == 0) {
				this.setMode(1);
			} else {
				this.setMode(0);
			}

		} else if (id == R.id.title_txt) {
			this.start();

		} else if (id == R.id.subway_details_channel_category_list_container_rl) {
			this.start();

		} else if (id == R.id.subway_details_sort_type_list_container_rl) {
			this.start();

		} else if (id == R.id.subway_details_category_selector_rl) {

			// Opening this dropdown closes the sort dropdown, so at most one is open at a time.
			// The left arrow points up only while the category list is open.
			this.categoryListContainer.setLayoutAnimation(LayoutAnimations.createFadeInFromTop(MainApplication.animDuration, MainApplication.animScale));
			if (this.categoryListContainer.getVisibility() == View.VISIBLE) {
				this.categoryListContainer.setVisibility(View.GONE);
				leftArrow.setImageResource(R.drawable.xiala_down_icon);
				rightArrow.setImageResource(R.drawable.xiala_down_icon);
			} else {
				this.sortListContainer.setVisibility(View.GONE);
				this.categoryListContainer.setVisibility(View.VISIBLE);
				leftArrow.setImageResource(R.drawable.xiala_up_icon);
				rightArrow.setImageResource(R.drawable.xiala_down_icon);
			}

		} else if (id == R.id.subway_details_sort_type_selector_rl) {

			// Mirrors the category selector: opening the sort list closes the category list and
			// turns only the right arrow up.
			this.sortListContainer.setLayoutAnimation(LayoutAnimations.createFadeInFromTop(MainApplication.animDuration, MainApplication.animScale));
			if (this.sortListContainer.getVisibility() == View.VISIBLE) {
				this.sortListContainer.setVisibility(View.GONE);
				leftArrow.setImageResource(R.drawable.xiala_down_icon);
				rightArrow.setImageResource(R.drawable.xiala_down_icon);
			} else {
				this.categoryListContainer.setVisibility(View.GONE);
				this.sortListContainer.setVisibility(View.VISIBLE);
				leftArrow.setImageResource(R.drawable.xiala_down_icon);
				rightArrow.setImageResource(R.drawable.xiala_up_icon);
			}

		} else if (id == R.id.zoomOut) {
			// The zoomOut button calls zoomIn on the map, and the zoomIn button calls zoomOut.
			subwayMap.zoomIn();
		} else if (id == R.id.zoomIn) {
			subwayMap.zoomOut();

		}
	}

	/**
	 * Collapses both dropdowns and resets both arrows. The back, mode, title and list-container
	 * clicks use it to close any open menu.
	 */
	public void start() {
		this.sortListContainer.setVisibility(View.GONE);
		this.categoryListContainer.setVisibility(View.GONE);
		this.leftArrow.setImageResource(R.drawable.xiala_down_icon);
		this.rightArrow.setImageResource(R.drawable.xiala_down_icon);
	}

	/**
	 * Switches between list (0) and map (any other value). It records a page-track name, swaps
	 * which view is visible and sets the mode icon.
	 */
	public void setMode(int mode) {
		this.mode = mode;
		if (mode == 0) {
			this.startPageTrack("Attraction_List");
			this.mapViewLayout.setVisibility(View.GONE);
			this.listView.setVisibility(View.VISIBLE);
			this.modeImg.setImageResource(R.drawable.nav_metro_icon);
			this.sortSelectorLayout.setEnabled(true);
			this.sortSelectorLayout.setVisibility(View.VISIBLE);
		} else {
			this.startPageTrack("Attraction_MTR");
			this.mapViewLayout.setVisibility(View.VISIBLE);
			this.listView.setVisibility(View.GONE);
			this.modeImg.setImageResource(R.drawable.nav_list_icon);
			this.sortSelectorLayout.setEnabled(false);
			this.sortSelectorLayout.setVisibility(View.INVISIBLE);
		}

		// The offline preference is re-read here and overrides the sort selector state set above.
		// Sorting is shown only online in list mode.
		offline = UserInfoManager.getInstance(this).getBoolean("offLine");
		if (offline == true && dbManager == null) {
			dbManager = new DbManager(this);
		}
		if (offline == false && mode == 0) {
			this.sortSelectorLayout.setEnabled(true);
			this.sortSelectorLayout.setVisibility(View.VISIBLE);
		} else {
			this.sortSelectorLayout.setEnabled(false);
			this.sortSelectorLayout.setVisibility(View.INVISIBLE);
		}
	}

	protected void onPause() {
		super.onPause();
	}

	/**
	 * Re-applying the current mode re-reads the offline preference, so a change made elsewhere
	 * updates the sort selector and creates dbManager if needed. The list itself is not reloaded
	 * here.
	 */
	protected void onResume() {
		this.setMode(this.mode);
		super.onResume();
	}

	/**
	 * Releases the cached bitmap if one is held, and clears every registered region's status
	 * before the activity closes.
	 */
	public void finish() {
		if (cachedBitmap != null && !cachedBitmap.isRecycled()) {
			cachedBitmap.recycle();
			cachedBitmap = null;
			subwayMap = null;
			System.gc();
		}
		resetStationStates();
		super.finish();
	}

	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Sets the status of each Region in RegionRegistry to 0.
	 */
	public void resetStationStates() {

		java.util.List<Region> regions = RegionRegistry.getRegions();
		for (Region r : regions) {
			r.setStatus(0);
		}
	}

	/**
	 * Requests per-station counts for the current category for the map; ScenicSpotCountCallback
	 * handles the reply. Statuses are reset first so that marks from an earlier load do not
	 * remain.
	 */
	final void loadAggregation() {
		resetStationStates();
		AjaxParams params = new AjaxParams();
		params.put("version", MainApplication.versionCode + "");
		params.put("apiVersion", "2.0");
		params.put("platform", "0");
		params.put("categoryId", this.categoryId);
		FinalHttp fh = new FinalHttp();
		fh.get("http://www.service.example/app/mobile/get" + listName + "AggregationList?", params, new ScenicSpotCountCallback(this));
	}
}

/*
 * Shows a paged list of quotation entries for one category taken from the launching Intent,
 * filtered by a brand picked from a list built by BrandSortHelper with a SideBar and by a sort
 * option picked from a drop-down. onCreate reads the extras, starts the brand request, wires the
 * views and calls reload, which resets paging and calls loadNextPage. Online, each page comes from
 * an HTTP GET whose JSON reply parseQuotations turns into ListItemInfo rows appended to the
 * adapter. Offline, a flag kept by UserInfoManager makes pages come from DbManager by row range
 * instead. The selection handlers change the shared fields brandId and sortId and then call
 * reload, while pageIndex, loadedCount and totalCount carry paging state between calls.
 */
package com.sylaro.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.sylaro.util.AppUtils;
import com.sylaro.util.CategoryLists;
import com.sylaro.util.LayoutAnimations;
import com.sylaro.R;
import com.sylaro.adapter.CategoryAdapter2;
import com.sylaro.adapter.QuotationGridAdapter;
import com.sylaro.adapter.SortedBrandAdapter;
import com.sylaro.common.BaseActivity;
import com.sylaro.common.ImageViewGestureSupported;
import com.sylaro.common.ImageViewGestureSupported.OnStationClickListener;
import com.sylaro.common.MainApplication;
import com.sylaro.data2.DbManager;
import com.sylaro.entity.CategoryInfo;
import com.sylaro.entity.ListItemInfo;
import com.sylaro.entity.QuoBrandInfo;
import com.sylaro.prefs.UserInfoManager;
import com.sylaro.widget.CustomListView;
import com.sylaro.widget.CustomListView.LoadListener;
import com.sylaro.widget.CustomListView.RefreshListener;
import com.sylaro.widget.sortlistview.BrandSortHelper;
import com.sylaro.widget.sortlistview.BrandSortModel;
import com.sylaro.widget.sortlistview.SideBar;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 商品分类详情
 */
public class DetailQuotationActivityForMenu extends BaseActivity implements
		View.OnClickListener {

	private ImageView backImg;
	private TextView titleText;
	/**
	 * 0 shows the entity list; any other value shows the map layout. onResume reapplies it through
	 * setMode.
	 */
	private int currentMode = 0;
	private LinearLayout backButton, modeButton;
	private ImageView modeImg;
	/**
	 * parseQuotations clears this before each reply, so it holds only the latest page's rows; the
	 * adapter keeps the accumulated rows.
	 */
	private ArrayList<ListItemInfo> items = new ArrayList<ListItemInfo>();// 当前已经加载的数据Items
	LinearLayout menuTopLayout;
	private FrameLayout frameLayout;
	private LinearLayout topSearchButton;
	/**
	 * sortId starts at "0" and is replaced by the id of the option tapped in the sort drop-down;
	 * both go into every online page request.
	 */
	String title, sortId = "0";

	/**
	 * Filled from the "titlte_id" extra. It is sent with both requests and parsed as an int when
	 * the search screen is opened.
	 */
	String categoryId;
	String brandName = "";
	String brandId = "";
	/**
	 * Stays null until a non-empty brand reply arrives; then it backs the sort drop-down, and its
	 * positions must line up with that adapter's rows.
	 */
	private ArrayList<CategoryInfo> categories = null;

	private RelativeLayout categorySelectorLayout,categoryListContainer;
	private RelativeLayout sortTypeSelectorLayout, sortTypeListContainer;
	TextView classificationText;
	private ImageView leftArrowImg, rightArrowImg;

	RelativeLayout progressBarLayout, noRecordLayout;
	private TextView noRecordText;
	private ListView categoryListView, sortTypeListView;//频道、排序
	private ListView channelListView;//品牌
	private View categoryLine;
	/**
	 * Static, so it is shared by all instances. It is sent as the online page size; the offline
	 * path steps by a literal 20 instead.
	 */
	private static int pageSize = 20;
	/**
	 * 1-based page number, advanced by parseQuotations only when a reply carries a non-empty datas
	 * array.
	 */
	int pageIndex = 1;

	private LinearLayout mapViewLayout;
	private Bitmap mapBitmap;
	private ImageViewGestureSupported subwayMap;
	private BitmapFactory.Options decodeOptions;
	String defaultPageSizeText = "10";

	CustomListView entityListView;

	String quotationTitle = "Quotation";

	QuotationGridAdapter quotationAdapter;

	SortedBrandAdapter channelAdapter;

	CategoryAdapter2 sortTypeAdapter;

	TextView sortTypeText;

	private List<BrandSortModel> sortItems;

	DbManager offlineDb;

	/**
	 * Read once in onCreate; it decides between database paging and HTTP paging for the activity's
	 * whole life.
	 */
	private boolean offLine = false;

	/**
	 * Always empty in this code; it is passed only to the offline count and query.
	 */
	String keyword = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.quotation_category_details);
		// Must run before loadBrands, because the brand request sends categoryId.
		readIntent();
		// The request is asynchronous; the brand list and sort drop-down are built later, in the
		// success callback.
		loadBrands();
		backButton = (LinearLayout) findViewById(R.id.backBtn);
		modeButton = (LinearLayout) findViewById(R.id.modeBtn);
		backImg = (ImageView) findViewById(R.id.backImg);
		backImg.setImageResource(R.drawable.nav_back_icon);
		modeImg = (ImageView) findViewById(R.id.modeImg);
		modeButton.setVisibility(View.VISIBLE);

		backButton.setOnClickListener(this);
		modeButton.setOnClickListener(this);

		frameLayout = (FrameLayout) findViewById(R.id.fm);

		topSearchButton = (LinearLayout) findViewById(R.id.topSearchBtn);
		topSearchButton.setVisibility(View.VISIBLE);
		topSearchButton.setOnClickListener(this);

		offLine = UserInfoManager.getInstance(this)
				.getBoolean("offLine");
		// The database is opened only when offline, and reload and loadNextPage touch it only in
		// their offline branches.
		if (offLine) {
			offlineDb = new DbManager(this);
		}
		// Hidden again, so the mode button made visible above cannot be tapped on this screen.
		modeButton.setVisibility(View.GONE);

		titleText = (TextView) findViewById(R.id.title_txt);
		titleText.setText(title);
		titleText.setOnClickListener(this);
		menuTopLayout = (LinearLayout) findViewById(R.id.quotation_detail_menuTop);
		categorySelectorLayout = (RelativeLayout) findViewById(R.id.subway_details_category_selector_rl);
		categorySelectorLayout.setOnClickListener(this);
		categoryListContainer = (RelativeLayout) findViewById(R.id.subway_details_channel_category_list_container_rl);
		categoryListContainer.setOnClickListener(this);

		sortTypeSelectorLayout = (RelativeLayout) findViewById(R.id.subway_details_sort_type_selector_rl);
		sortTypeSelectorLayout.setOnClickListener(this);
		sortTypeListContainer = (RelativeLayout) findViewById(R.id.subway_details_sort_type_list_container_rl);
		sortTypeListContainer.setOnClickListener(this);
		categoryListView = (ListView) findViewById(R.id.subway_details_category_list_lv);
		categoryListView.setVisibility(View.GONE);
		categoryLine = findViewById(R.id.subway_details_category_list_line);
		categoryLine.setVisibility(View.GONE);

		classificationText = (TextView) findViewById(R.id.search_classification_tv);

		leftArrowImg = (ImageView) findViewById(R.id.leftXialaImg);
		rightArrowImg = (ImageView) findViewById(R.id.rightXialaImg);

		entityListView = (CustomListView) findViewById(R.id.subway_details_entity_list_xlv);

		quotationAdapter = new QuotationGridAdapter(this);
		quotationAdapter.setFid(quotationTitle);
		quotationAdapter.setShowDetails(false);

		quotationAdapter.setChannelName(title);

		entityListView.setAdapter(quotationAdapter);

		// The load-more gesture fetches the next page, while pull-to-refresh restarts from page 1.
		entityListView.setonLoadListener(new LoadListener() {

			@Override
			public void onLoad() {
				loadNextPage();
			}
		});

		entityListView.setonRefreshListener(new RefreshListener() {

			@Override
			public void onRefresh() {
				reload();
			}
		});
		entityListView.setTopViews(menuTopLayout,
				(LinearLayout) findViewById(R.id.top), true, false);
		// Load-more stays off until a page result shows that more rows exist.
		entityListView.setCanLoadMore(false);

		progressBarLayout = (RelativeLayout) findViewById(R.id.progress_bar_rl);
		noRecordLayout = (RelativeLayout) findViewById(R.id.no_record_rl);
		noRecordLayout.setOnClickListener(this);
		noRecordText = (TextView) findViewById(R.id.no_record_tv);
		// Preset offline message; parseQuotations replaces it with a no-data message when a reply
		// has no rows.
		noRecordText.setText("离线状态下我无法报价哦～");

		// VIEW SHOWING MAP
		mapViewLayout = (LinearLayout) findViewById(R.id.mapViewLv);
		subwayMap = (ImageViewGestureSupported) findViewById(R.id.subway_nav_subway_map_ivgs);
		// The clicked station is not used; any station click just reloads the list.
		subwayMap
				.setOnSubwayStationClickListener(new OnStationClickListener() {
					@Override
					public void onClick(com.sylaro.listener.Region clickedStation) {
						reload();
					}
				});
		ImageView drawableLeft = (ImageView) findViewById(R.id.zoomOut);
		ImageView drawableRight = (ImageView) findViewById(R.id.zoomIn);
		drawableLeft.setOnClickListener(this);
		drawableRight.setOnClickListener(this);
		// The first page request goes out with whatever brandId and sortId hold at this point,
		// initially an empty brandId and sortId "0".
		reload();
	}

	private void readIntent() {
		Intent intent = getIntent();
		// Without an intent, title and categoryId stay null.
		if (intent != null) {
			title = intent.getStringExtra("title");
			categoryId = intent.getStringExtra("titlte_id");
		}
	}

	/**
	 * Sends the same version, platform, token and userId parameters as loadNextPage, with only
	 * categoryId as a filter. The token is built by MainApplication.encrypt from the stored
	 * credentials. A failure is ignored, so the selectors simply stay empty.
	 */
	private void  loadBrands(){
		String authValue = MainApplication.encrypt(MainApplication.userPassword,
				null, MainApplication.username);
		AjaxParams params = new AjaxParams();
		params.put("version", "" + MainApplication.versionCode);
		params.put("apiVersion", "2.0");
		params.put("platform", "0");
		// 品牌
		params.put("categoryId", categoryId);
		params.put("token", authValue);
		params.put("userId", MainApplication.userId);

		FinalHttp brandFinal = new FinalHttp();
		brandFinal.get(
				"https://www.quotes.example/app/mobile/getQBs?",
				params, new AjaxCallBack<String>() {
					@Override
					public void onLoading(long count, long current,
										  boolean loading) {
						super.onLoading(count, current, loading);
					}

					@Override
					public void onSuccess(String t) {
						String result = t;
						// A null body is logged and dropped.
						if (result != null) {
							QuoBrandInfo quoBarndInfo = JSON.parseObject(result, QuoBrandInfo.class);
							// With an empty brand list setupBrandViews is skipped, so categories
							// and the sort adapter are never created.
							if(quoBarndInfo.brands.size()>0){
								setupBrandViews(quoBarndInfo.brands);
							}
						} else {
							Log.e("QUOTE", " result = null ");
							return;
						}

					}

					@Override
					public void onFailure(Throwable t, int errorNo,
										   String strMsg) {

					}
				});
	}

	void setupBrandViews(ArrayList<QuoBrandInfo.Brands> exList){
		channelListView = (ListView) findViewById(R.id.subway_details_channel_list_lv);
		SideBar sideBar = (SideBar) findViewById(R.id.sidrbar);
		TextView dialog = (TextView) findViewById(R.id.dialog);
		// The sorted models in sortItems are indexed by the same positions the brand list reports
		// on taps.
		sortItems = BrandSortHelper.buildSortedList(this,exList,sideBar,dialog,channelListView);

		// Must run before the CategoryAdapter2 is constructed below, since that adapter is given
		// categories.
		loadCategories(exList);

		channelAdapter = new SortedBrandAdapter(this, sortItems);
		BrandSortHelper.attachAdapter(channelAdapter);
		channelListView.setAdapter(channelAdapter);

		//设置品牌点击事件
		channelListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent,
											View view, int position, long id) {
							// A brand tap shows the brand name, highlights the row, stores its id
							// ("0" when the model is null), closes both drop-downs and restarts
							// paging with the new filter.
							classificationText
									.setText(((TextView) view.findViewById(
											R.id.title)).getText().toString());
							channelAdapter
									.selectItem(position);
							channelAdapter.notifyDataSetChanged();
							brandId = (sortItems.get(position) != null ? sortItems
									.get(position).getId() : "0");

						sortTypeListContainer.setVisibility(View.GONE);
						categoryListContainer.setVisibility(View.GONE);
						leftArrowImg.setImageResource(R.drawable.xiala_down_icon);
						rightArrowImg.setImageResource(R.drawable.xiala_down_icon);
						reload();
					}
				});

		sortTypeListView = (ListView) findViewById(R.id.subway_details_sort_type_list_lv);
		sortTypeAdapter = new CategoryAdapter2(this, categories);
		sortTypeListView.setAdapter(sortTypeAdapter);
		sortTypeText = (TextView) findViewById(R.id.subway_details_sort_type_selector_tv);

		sortTypeListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
											int position, long id) {
						sortTypeText
								.setText(((TextView) view.findViewById(R.id.quotation_channel_list_item_channel_name_tv))
										.getText().toString());
						// Relies on the sort adapter's rows matching categories one-for-one in
						// order.
						sortId = categories.get(position).getId();
						sortTypeAdapter
								.selectItem(position);
						sortTypeAdapter.notifyDataSetChanged();

						categoryListContainer.setVisibility(View.GONE);

						sortTypeListContainer.setVisibility(View.GONE);
						leftArrowImg
								.setImageResource(R.drawable.xiala_down_icon);
						rightArrowImg
								.setImageResource(R.drawable.xiala_down_icon);
						reload();

					}
				});

		// Resets the label to the all-categories text and brandId to "0", which is the value the
		// brand filter holds before any tap.
		classificationText.setText("全部分类");
		brandId = "0";


		}

	/**
	 * Restarts paging. It empties the list and the page buffer, resets pageIndex to 1 and
	 * loadedCount to 0, then fetches the first page. Offline, it first counts the local rows so
	 * loadNextPage knows where to stop.
	 */
	final void reload() {
		// The spinner is shown and the empty view hidden before any rows are fetched.
		progressBarLayout.setVisibility(View.VISIBLE);
		noRecordLayout.setVisibility(View.GONE);
		quotationAdapter.clearItems();
		if (items != null) {
			items.clear();
		}
		// 离线时先统计本地记录数
		if(offLine){
			// Offline count for category "10" and keyword. With zero rows, loadNextPage then finds
			// loadedCount 0 >= totalCount 0, keeps the empty view shown and returns.
			totalCount  = offlineDb.countByCategory("10",keyword,null);
			if(totalCount==0){
				noRecordLayout.setVisibility(View.VISIBLE);
			}
		}
		// pageIndex belongs to this instance, so other instances do not affect it.
		pageIndex = 1;
		loadedCount = 0;

		loadNextPage();
	}

	long totalCount = 0, loadedCount = 0, pageEnd = 0;

	/**
	 * Appends one page. Offline it reads the next row range synchronously from the database;
	 * online it sends pageIndex with the current filters and leaves appending to parseQuotations.
	 */
	final void loadNextPage() {
		// 离线时从本地数据库分页读取
		if(offLine){
			// The offline path finishes synchronously, so any pull-to-refresh indicator is ended
			// first.
			entityListView.onRefreshComplete();
			// All counted rows are already shown; the empty view appears only if nothing at all
			// was loaded.
			if(loadedCount>=totalCount){
				if (quotationAdapter.getCount() == 0) {
					progressBarLayout.setVisibility(View.GONE);
					noRecordLayout.setVisibility(View.VISIBLE);
				}
				return;
			}
			// Example with totalCount 45: calls end at 20 and 40 with load-more on, then 60 is
			// clamped to 45 and load-more is switched off.
			pageEnd = loadedCount + 20;
			if(pageEnd>=totalCount){
				pageEnd =totalCount;
			}
			//查询具体数据
			ArrayList<ListItemInfo> items = offlineDb.queryListItems("10",keyword,null,loadedCount,pageEnd);
			quotationAdapter.addItems(items, -1);
			progressBarLayout.setVisibility(View.GONE);
			noRecordLayout.setVisibility(View.GONE);

			entityListView.setCanRefresh(true);
			if(pageEnd>=totalCount){
				entityListView.setCanLoadMore(false);
			}else{
				entityListView.setCanLoadMore(true);
			}
			// Advancing loadedCount after the query keeps the next call starting where this page
			// ended.
			loadedCount = pageEnd;
			if (quotationAdapter.getCount() == 0) {
				progressBarLayout.setVisibility(View.GONE);
				noRecordLayout.setVisibility(View.VISIBLE);
			}
		}else{
			String authValue = MainApplication.encrypt(
					MainApplication.userPassword, null, MainApplication.username);
			AjaxParams params = new AjaxParams();
			params.put("version", "" + MainApplication.versionCode);
			params.put("apiVersion", "2.0");
			params.put("platform", "0");
			// 品牌
			params.put("brandId", brandId);
			// 排序类型
			params.put("sortId", sortId);
			// Category编号
			params.put("categoryId", categoryId);
			// The online request always sends empty keywords, while keyword is used only offline.
			params.put("keywords", "");
			params.put("token", authValue);
			params.put("userId", MainApplication.userId);
			params.put("pageIndex", "" + pageIndex);

			params.put("pageSize", "" + pageSize);
			Log.e("QUOTE", brandId +
					sortId + categoryId +
							pageIndex);
			FinalHttp fh = new FinalHttp();
			fh.get(
					"https://www.quotes.example/app/mobile/getQuotations?",
					params, new AjaxCallBack<String>() {
						@Override
						public void onLoading(long count, long current,
											  boolean loading) {
							super.onLoading(count, current, loading);
						}

						@Override
						public void onSuccess(String t) {
							String result = t;
							// A non-null body is handed to parseQuotations, which also clears the
							// refresh state and spinner.
							if (result != null) {
								parseQuotations(result);//添加新数据 及 Adpater 通知刷新UI;
							} else {
								Log.e("QUOTE", " result = null ");
								return;
							}

						}

						@Override
						public void onFailure(Throwable t, int errorNo,
											   String strMsg) {
							// A failed request shows the empty view only if the adapter holds no
							// rows. The adapter keeps any rows it already has.
							progressBarLayout.setVisibility(View.GONE);
							entityListView.onRefreshComplete();
							if (quotationAdapter.getCount() == 0) {
								noRecordLayout.setVisibility(View.VISIBLE);
							}
						}
					});
		}

	}

	/**
	 * Turns one reply into rows. The refresh state and spinner are cleared first, so they end even
	 * when parsing fails.
	 */
	public void parseQuotations(String t) {
		entityListView.setCanRefresh(true);
		entityListView.onRefreshComplete();
		progressBarLayout.setVisibility(View.GONE);
		items.clear();
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(t);
			// This local count shadows the field, which is used only by the offline path.
			int totalCount = 0;
			if (jsonObject.has("total")) {
				totalCount = jsonObject.getInt("total");
			}
			JSONArray datas = null;
			if (jsonObject.has("datas")) {
				datas = jsonObject.getJSONArray("datas");
			}
			if (datas != null && datas.length() != 0) {
				// pageIndex moves on only for a page that actually had rows, so an empty reply
				// leaves the next request on the same page.
				pageIndex++;
				// total defaults to 0 when the key is absent; then the test is always true and
				// load-more is turned off.
				if (quotationAdapter.getCount()*2 + datas.length() >= totalCount) {
					entityListView.setCanLoadMore(false);
				} else {
					entityListView.setCanLoadMore(true);
				}

				for (int i = 0; i < datas.length(); i++) {
					JSONObject data = datas.getJSONObject(i);
					ListItemInfo bean = new ListItemInfo();
					if (data.has("id")) {
						bean.object_id = data.getString("id");
					}
					if (data.has("brand")) {
						// optString yields an empty string when brandEn is missing, so the English
						// part is optional while the brand key is required.
						bean.brand =AppUtils.joinPath(
								data.getString("brand"),
								data.optString("brandEn"));
					}
					if (data.has("name")) {
						bean.name =AppUtils.unescapeHtml(data.getString("name"));
					}
					if (data.has("coverImg")) {
						// The stored value is the middle-size thumbnail URL that AppUtils derives
						// from coverImg.
						bean.coverImg = AppUtils.thumbnailMiddleUrl(data.getString("coverImg"));
					}
					if (data.has("likes")) {
						bean.loveCount = data.getString("likes");
					}
					JSONArray itemlist =null;
					if(data.has("prices")){
						itemlist =data.getJSONArray("prices");
					}
					// Only the first entry of prices is read; later entries are ignored.
					if(itemlist != null && itemlist.length()>0){
						JSONObject item = itemlist.getJSONObject(0);
						if(item.has("PriceFrom")){
							bean.PriceFrom =item.getString("PriceFrom");
						}
						if(item.has("PriceTo")){
							bean.PriceTo =item.getString("PriceTo");
						}
						if(item.has("PriceUnit")){
							bean.PriceUnit =item.getString("PriceUnit");
						}
						if(item.has("ExInfo")){
							bean.ExInfo =item.getString("ExInfo");
						}
					}

					items.add(bean);

				}
				quotationAdapter.addItems(items, -1);
			} else {
				// A missing or empty datas array sets the no-data text and throws, jumping past
				// the adapter update to the catch, where it is only printed.
				noRecordText.setText("暂无数据哦～");
				throw new Exception();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// This is reached after both JSON errors and empty replies, so rows already shown are kept
		// and the empty view appears only when there are none.
		if (quotationAdapter.getCount() == 0) {
			noRecordLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Fills categories with the score sort options from CategoryLists, which back the sort
	 * drop-down.
	 */
	private void loadCategories(ArrayList<QuoBrandInfo.Brands> exList) {
		categories = new CategoryLists().getScoreSortOptions();
	}

	@Override
	public void onClick(View v) {
		// Dispatches on the clicked view's id. Taps on the title and on either drop-down backdrop
		// just close the drop-downs.
		int vid = v.getId();
		if (vid == R.id.backBtn) {
			this.finish();
		} else if (vid == R.id.modeBtn) {
			// Both drop-downs are closed before the mode flips between 0 and 1.
			start();

			if (currentMode == 0) {
				setMode(1);
			} else {
				setMode(0);
			}
		} else if (vid == R.id.title_txt) {
			start();
		} else if (vid == R.id.subway_details_channel_category_list_container_rl) {
			start();
		} else if (vid == R.id.subway_details_sort_type_list_container_rl) {
			start();

		} else if (vid == R.id.subway_details_category_selector_rl) {
			// Opening one drop-down closes the other. The left arrow tracks the category drop-down
			// and the right arrow the sort drop-down, pointing up only for the one that is open.
			categoryListContainer.setLayoutAnimation(LayoutAnimations
					.createFadeInFromTop(MainApplication.animDuration,
							MainApplication.animScale));
			if (categoryListContainer.getVisibility() == View.VISIBLE) {
				categoryListContainer.setVisibility(View.GONE);
				leftArrowImg.setImageResource(R.drawable.xiala_down_icon);
				rightArrowImg.setImageResource(R.drawable.xiala_down_icon);
			} else {
				sortTypeListContainer.setVisibility(View.GONE);
				categoryListContainer.setVisibility(View.VISIBLE);
				leftArrowImg.setImageResource(R.drawable.xiala_up_icon);
				rightArrowImg.setImageResource(R.drawable.xiala_down_icon);
			}
		} else if (vid == R.id.subway_details_sort_type_selector_rl) {
			sortTypeListContainer.setLayoutAnimation(LayoutAnimations
					.createFadeInFromTop(MainApplication.animDuration,
							MainApplication.animScale));
			if (sortTypeListContainer.getVisibility() == View.VISIBLE) {
				sortTypeListContainer.setVisibility(View.GONE);
				leftArrowImg.setImageResource(R.drawable.xiala_down_icon);
				rightArrowImg.setImageResource(R.drawable.xiala_down_icon);
			} else {
				categoryListContainer.setVisibility(View.GONE);
				sortTypeListContainer.setVisibility(View.VISIBLE);
				leftArrowImg.setImageResource(R.drawable.xiala_down_icon);
				rightArrowImg.setImageResource(R.drawable.xiala_up_icon);
			}

		} else if (vid == R.id.zoomOut) {
			// The map zoom buttons act on the gesture-aware map view.
			subwayMap.zoomIn();
		} else if (vid == R.id.zoomIn) {
			subwayMap.zoomOut();
		}
		else if (vid == R.id.topSearchBtn) {
			startPageTrack("Price_Search");
			Intent intent = new Intent();
			// parseInt throws NumberFormatException if categoryId is null or not a decimal
			// integer.
			intent.putExtra("channelId", 14);
			intent.putExtra("typeId",
					Integer.parseInt(categoryId));
			intent.setClass(this, ClassificationSearch.class);
			startActivity(intent);
		}
	}

	/**
	 * Restores the closed state of both drop-downs and their arrows.
	 */
	public void start() {
		sortTypeListContainer.setVisibility(View.GONE);
		categoryListContainer.setVisibility(View.GONE);
		leftArrowImg.setImageResource(R.drawable.xiala_down_icon);
		rightArrowImg.setImageResource(R.drawable.xiala_down_icon);
	}

	/**
	 * Mode 0 shows the list and enables the sort selector. Any other value shows the map and
	 * disables the selector, making it INVISIBLE so it keeps its space. Every call records a
	 * Price_List page track.
	 */
	public void setMode(int mode) {
		currentMode = mode;//保存当前模式
		startPageTrack("Price_List");
		if (mode == 0) {
			mapViewLayout.setVisibility(View.GONE);
			entityListView.setVisibility(View.VISIBLE);
			modeImg.setImageResource(R.drawable.nav_metro_icon);
			sortTypeSelectorLayout.setEnabled(true);
			sortTypeSelectorLayout.setVisibility(View.VISIBLE);
		} else {
			mapViewLayout.setVisibility(View.VISIBLE);
			entityListView.setVisibility(View.GONE);
			modeImg.setImageResource(R.drawable.nav_list_icon);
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
		// Because it runs on every resume, returning to the screen also logs the page track again.
		setMode(currentMode);// 设置显示模式
		super.onResume();
	}

	@Override
	public void finish() {
		// Frees the map bitmap's pixel memory only when one exists and has not been recycled, so a
		// repeated finish does not recycle twice.
		if (mapBitmap != null && !mapBitmap.isRecycled()) {
			mapBitmap.recycle();
			mapBitmap = null;
			subwayMap = null;
			System.gc();
		}
		super.finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}

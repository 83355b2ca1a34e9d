/*
 * Shows a paged list of quotation entries with a channel dropdown, a sort dropdown and a list/map
 * mode switch. onViewCreated runs loadArguments and then initViews, which fills the dropdowns from
 * CategoryLists, selects the first channel and calls reload. reload resets the paging state and
 * calls loadNextPage. In offline mode that reads a window of up to 20 rows from the local
 * DbManager. Otherwise it sends an asynchronous FinalHttp request whose reply goes to
 * QuotationRightResponseHandler. handleQuotationResponse parses a reply into ListItemInfo objects
 * and appends them to the adapter. The listener classes receive this fragment and share its
 * categoryId, sortId and paging fields.
 */
package com.sylaro.fragment;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.sylaro.prefs.UserInfoManager;
import com.sylaro.widget.CustomListView;

import java.util.ArrayList;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class QuotationFragmentRight extends Fragment implements View.OnClickListener {

	/**
	 * Sent as pageSize on each online request; the offline branch steps by a literal 20 instead.
	 */
	private static int PAGE_SIZE = 20;
	/**
	 * One-based server page; reload resets it to 1, and handleQuotationResponse advances it only
	 * after a non-empty page.
	 */
	int pageIndex = 1;

	String title;
	private LinearLayout backLayout;
	CategoryAdapter2 sortTypeAdapter;
	TextView sortTypeSelectorText;
	TextView searchClassificationText;
	private LinearLayout modeLayout;
	private ImageView backImage;
	private ImageView modeImage;
	private TextView titleText;
	private RelativeLayout categorySelectorLayout;
	private RelativeLayout channelCategoryContainer;
	private RelativeLayout sortTypeSelectorLayout;
	private RelativeLayout sortTypeContainer;
	private ListView channelListView; // 分类
	private ListView categoryListView;
	private ListView sortTypeListView;
	private View categoryListLine;
	private LinearLayout mapViewLayout;
	private ImageViewGestureSupported subwayMapView;
	private Bitmap bitmap;
	private BitmapFactory.Options decodeOptions;
	private ImageView leftArrowImage;
	private ImageView rightArrowImage;
	ChannelAdapter channelAdapter;
	ShopListAdapter quotationAdapter;
	CustomListView entityListView;
	RelativeLayout progressBarLayout;
	RelativeLayout noRecordLayout;

	private TextView noRecordText;

	String defaultType = "10";
	String pageTitle = "Quotation";
	/**
	 * Set to the first channel's id in initViews and sent as categoryId with each online request.
	 */
	String categoryId = "";
	/**
	 * Sent as sortId with each online request.
	 */
	String sortId = "0";

	private ArrayList<CategoryInfo> channelCategories = null;
	private ArrayList<CategoryInfo> sortTypes = null;
	/**
	 * Either 0 or 1, as handled by setCurrentMode; onResume reapplies it so a rebuilt view
	 * matches.
	 */
	private int currentMode = 0;

	/**
	 * Buffer for one parsed page; cleared before each reply is parsed and on each reload.
	 */
	private ArrayList<ListItemInfo> items = new ArrayList<ListItemInfo>();
	private DbManager offlineDao;
	private boolean offlineMode = false;
	String keyword = "";
	/**
	 * Offline paging window: the rows from offlineStart up to offlineEnd are read next, out of
	 * offlineTotal matching rows.
	 */
	long offlineTotal = 0;
	long offlineStart = 0;
	long offlineEnd = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// A retained instance keeps fields such as currentMode and the paging state across
		// configuration changes, while the view is inflated again and initViews reloads from the
		// first page.
		this.setRetainInstance(true);
		return inflater.inflate(R.layout.quotation_fragment_layout_right, container,
				false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Order matters: initViews uses title and ends in reload, which needs offlineMode and
		// offlineDao to be set already.
		loadArguments();
		initViews(view);
	}

	private void initViews(View view) {
		backLayout = (LinearLayout) view.findViewById(R.id.backBtn);
		modeLayout = (LinearLayout) view.findViewById(R.id.modeBtn);
		backImage = (ImageView) view.findViewById(R.id.backImg);
		backImage.setImageResource(R.drawable.nav_back_icon);
		modeImage = (ImageView) view.findViewById(R.id.modeImg);
		modeLayout.setVisibility(View.VISIBLE);
		backLayout.setOnClickListener(this);
		modeLayout.setOnClickListener(this);
		modeLayout.setVisibility(View.GONE);

		// Must run before the sort adapter is built and before channelCategories is read further
		// down, since both lists start null.
		loadCategoryData();

		titleText = (TextView) view.findViewById(R.id.title_txt);
		titleText.setText(title);
		titleText.setOnClickListener(this);

		categorySelectorLayout = (RelativeLayout) view
				.findViewById(R.id.subway_details_category_selector_rl);
		categorySelectorLayout.setOnClickListener(this);

		channelCategoryContainer = (RelativeLayout) view
				.findViewById(R.id.subway_details_channel_category_list_container_rl);
		channelCategoryContainer.setOnClickListener(this);

		sortTypeSelectorLayout = (RelativeLayout) view
				.findViewById(R.id.subway_details_sort_type_selector_rl);
		sortTypeSelectorLayout.setOnClickListener(this);

		sortTypeContainer = (RelativeLayout) view.findViewById(R.id.subway_details_sort_type_list_container_rl);
		sortTypeContainer.setOnClickListener(this);

		channelListView = (ListView) view
				.findViewById(R.id.subway_details_channel_list_lv);
		channelAdapter = new ChannelAdapter(getActivity());
		channelListView.setAdapter(channelAdapter);
		// Channel and sort clicks go to listener objects that are given this fragment.
		channelListView.setOnItemClickListener(new QuotationRightCategoryClickListener(this));

		categoryListView = (ListView) view
				.findViewById(R.id.subway_details_category_list_lv);
		// The channel dropdown shows only the channel list; this second list and its divider stay
		// hidden.
		categoryListView.setVisibility(View.GONE);
		
		categoryListLine = view.findViewById(R.id.subway_details_category_list_line);
		categoryListLine.setVisibility(View.GONE);

		searchClassificationText = (TextView) view.findViewById(R.id.search_classification_tv);
		
		sortTypeListView = (ListView) view
				.findViewById(R.id.subway_details_sort_type_list_lv);
		sortTypeAdapter = new CategoryAdapter2(getActivity(), sortTypes);
		sortTypeListView.setAdapter(sortTypeAdapter);
		sortTypeSelectorText = (TextView) view
				.findViewById(R.id.subway_details_sort_type_selector_tv);
		sortTypeListView.setOnItemClickListener(new QuotationRightSortClickListener(this));

		leftArrowImage = (ImageView) view.findViewById(R.id.leftXialaImg);
		rightArrowImage = (ImageView) view.findViewById(R.id.rightXialaImg);

		entityListView = (CustomListView) view
				.findViewById(R.id.subway_details_entity_list_xlv);
		quotationAdapter = new ShopListAdapter(getActivity());
		quotationAdapter.setFidType(pageTitle);
		quotationAdapter.setShowCpcLayout(false);
		quotationAdapter.setListType("OldQuo");
		quotationAdapter.setChannelName(title);
		entityListView.setAdapter(quotationAdapter);
		entityListView.setTopViews(
				(LinearLayout) view.findViewById(R.id.detail_menuTop),
				(LinearLayout) view.findViewById(R.id.top), true, false);
		entityListView.setonLoadListener(new QuotationRightLoadMoreListener(this));
		entityListView.setonRefreshListener(new QuotationRightRefreshListener(this));
		// Load-more starts off; a page reply or an offline window turns it on when more rows
		// remain.
		entityListView.setCanLoadMore(false);

		progressBarLayout = (RelativeLayout) view
				.findViewById(R.id.progress_bar_rl);
		noRecordLayout = (RelativeLayout) view.findViewById(R.id.no_record_rl);
		noRecordLayout.setOnClickListener(this);

		noRecordText = (TextView) view.findViewById(R.id.no_record_tv);
		noRecordText.setText("\u79bb\u7ebf\u72b6\u6001\u4e0b\u6211\u65e0\u6cd5\u62a5\u4ef7\u54e6\uff5e");

		mapViewLayout = (LinearLayout) view.findViewById(R.id.mapViewLv);
		subwayMapView = (ImageViewGestureSupported) view
				.findViewById(R.id.subway_nav_subway_map_ivgs);
		subwayMapView.setOnSubwayStationClickListener(new QuotationRightStationClickListener(this));

		ImageView zoomOutButton = (ImageView) view
				.findViewById(R.id.zoomOut);
		ImageView zoomInButton = (ImageView) view.findViewById(R.id.zoomIn);
		zoomOutButton.setOnClickListener(this);
		zoomInButton.setOnClickListener(this);
		// The first channel is the default selection, so getMallCategories must return at least
		// one entry or get(0) throws; its id becomes the categoryId of the first request.
		channelAdapter.setChannels(channelCategories);
		searchClassificationText.setText(channelCategories.get(0).category_name);
		categoryId=channelCategories.get(0).category_id;
		reload();
	}

	private void loadArguments() {
		// The title comes from the hosting activity's intent; with no intent it stays null and the
		// title view shows nothing.
		Intent intent = getActivity().getIntent();
		if (intent != null) {
			title = intent.getStringExtra("title");
		}

		// Read once per view creation; in offline mode every load in this fragment goes to the
		// local database.
		offlineMode = UserInfoManager.getInstance(getActivity()).getBoolean("offLine");
		if (offlineMode) {
			offlineDao = new DbManager(getActivity());
		}
	}

	/**
	 * Starts over from the first page: shows the spinner, clears the parse buffer, recounts
	 * offline rows, resets both page cursors and loads.
	 */
	final void reload() {
		progressBarLayout.setVisibility(View.VISIBLE);
		noRecordLayout.setVisibility(View.GONE);
		
		if(items!=null){
			items.clear();
		}
		
		if (offlineMode) {
			// Counts rows of type "10" that match keyword; a count of zero shows the no-record
			// view at once, and loadNextPage then returns early.
			offlineTotal = offlineDao.countByCategory("10", keyword, null);
			if (offlineTotal == 0) {
				noRecordLayout.setVisibility(View.VISIBLE);
			}
		}

		pageIndex = 1;
		offlineStart = 0;
		loadNextPage();
	}

	/**
	 * Loads the next page from the source that offlineMode selects.
	 */
	final void loadNextPage() {
		if (offlineMode) {
			// Offline reads are synchronous, so any pull-to-refresh in progress is ended at once.
			entityListView.onRefreshComplete();
			// When the window is used up there is nothing to read; the empty view appears only if
			// the list really holds no rows.
			if (offlineStart >= offlineTotal) {
				if (quotationAdapter.getCount() == 0) {
					progressBarLayout.setVisibility(View.GONE);
					noRecordLayout.setVisibility(View.VISIBLE);
				}
				return;
			}

			// Each window holds at most 20 rows and is clamped to the total. For example, 45 rows
			// give windows 0-20, 20-40 and 40-45, and load-more switches off after the third.
			offlineEnd = offlineStart + 20L;
			if (offlineEnd >= offlineTotal) {
				offlineEnd = offlineTotal;
			}

			ArrayList<ListItemInfo> items = offlineDao.queryListItems("10", keyword, null, offlineStart, offlineEnd);
			quotationAdapter.addItems(items);
			progressBarLayout.setVisibility(View.GONE);
			noRecordLayout.setVisibility(View.GONE);
			entityListView.setCanRefresh(true);
			if (offlineEnd >= offlineTotal) {
				entityListView.setCanLoadMore(false);
			} else {
				entityListView.setCanLoadMore(true);
			}
			// Moves the cursor so the next call continues where this window ended.
			offlineStart = offlineEnd;
			if (quotationAdapter.getCount() == 0) {
				progressBarLayout.setVisibility(View.GONE);
				noRecordLayout.setVisibility(View.VISIBLE);
			}
		} else {
			// In the online branch the spinner stays up until the reply is handled.
			AjaxParams params = new AjaxParams();
			// The token is derived from the stored password and username by
			// MainApplication.encrypt.
			String token = MainApplication.encrypt(MainApplication.userPassword, null, MainApplication.username);
			params.put("version",
					MainApplication.versionCode + "");
			params.put("apiVersion", "2.0");
			params.put("platform", "0");
			// An empty userId is sent as "0".
			if (MainApplication.userId.equals(""))
				params.put("userId", "0");
			else
				params.put("userId", MainApplication.userId);
			params.put("token", token);
			params.put("keywords", "");
			params.put("categoryId", categoryId);
			params.put("sortId", sortId);
			// pageIndex is the page to fetch; it advances only when a reply carries rows.
			params.put("pageIndex", pageIndex + "");
			params.put("pageSize", PAGE_SIZE + "");
			Log.v("dddd", MainApplication.userId + "==" + categoryId + "   "
					+ sortId);

			FinalHttp httpUtils = new FinalHttp();

			httpUtils.get("http://www.portal.example/app/mobile/getQuoList?", params,
					new QuotationRightResponseHandler(this));
		}
	}

	/**
	 * Parses one page of the server's JSON reply, appends its entries to the adapter and sets
	 * load-more from the reported total; a parse failure or an empty page is logged and leaves the
	 * adapter unchanged.
	 */
	public void handleQuotationResponse(String data) {
		entityListView.setCanRefresh(true);
		entityListView.onRefreshComplete();
		progressBarLayout.setVisibility(View.GONE);
		// The buffer holds only this page, because the load-more check below adds the adapter's
		// existing count to the new rows.
		items.clear();

		try {
			JSONObject jsonObj = new JSONObject(data);

			// A missing total counts as 0, which makes any non-empty page switch load-more off.
			int total = jsonObj.has("total") ? jsonObj.getInt("total") : 0;
			JSONArray arr = jsonObj.has("resultList") ? jsonObj
					.getJSONArray("resultList") : null;
			// Throwing jumps to the catch, so an empty or missing resultList leaves pageIndex and
			// the load-more flag as they were.
			if (arr == null || arr.length() == 0) {
				throw new Exception();
			}

			pageIndex++;
			// With a total of 45, 40 rows shown and 5 arriving, 45 >= 45, so load-more turns off;
			// with 20 shown and 20 arriving it stays on.
			if (quotationAdapter.getCount() + arr.length() >= total) {
				entityListView.setCanLoadMore(false);
			} else {
				entityListView.setCanLoadMore(true);
			}

			for (int i = 0; i < arr.length(); i++) {
				JSONObject obj = arr.getJSONObject(i);
				ListItemInfo item = new ListItemInfo();

				if (obj.has("id")) {
					item.object_id = obj.getString("id");
				}

				if (obj.has("name")) {
					// Only the escaped ampersand entity in names is turned back into &.
					item.name = obj.getString("name").replace("&amp;", "&");
				}

				String longitude = "";
				String latitude = "";
				if (obj.has("longitude")) {
					longitude = obj.getString("longitude");
				}
				if (obj.has("latitude")) {
					latitude = obj.getString("latitude");
				}
				// Conversion is tried only when both coordinates have more than three characters;
				// otherwise the raw strings, possibly empty, are stored.
				if (longitude.length() > 3 && latitude.length() > 3) {
					try {
						// The converted point's text is split on a comma; the first part is taken
						// as latitude and the second as longitude.
						String[] result = com.amap.api.location.core.CoordinateConvert.fromGpsToAMap(
								Double.parseDouble(latitude),
								Double.parseDouble(longitude)).toString()
								.split(",");
						// A decimal point goes after the first two latitude characters and the
						// first three longitude characters, so "3991234" becomes "39.91234" and
						// "116123456" becomes "116.123456". Any parse or index failure is caught
						// and leaves the raw values.
						String convertedLatitude = result[0].substring(0, 2) + "."
								+ result[0].substring(2);
						longitude = result[1].substring(0, 3) + "."
								+ result[1].substring(3);
						latitude = convertedLatitude;
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				item.longitude = longitude;
				item.latitude = latitude;

				if (obj.has("coverImg")) {
					// Cover image paths come back relative, so the server's base address is put in
					// front of them.
					item.coverImg = "http://www.portal.example/"
							+ obj.getString("coverImg");
				}

				if (obj.has("stationName")) {
					item.stationName = obj.getString("stationName");
				}

				if (obj.has("cpc")) {
					item.cpc = obj.getString("cpc");
				}

				if (obj.has("categoryNames")) {
					item.categoryNames = obj.getString("categoryNames");
				}

				if (obj.has("categoryIds")) {
					item.categoryIds = obj.getString("categoryIds");
				}

				// The score is read as a string; if the read fails it falls back to "0".
				if (obj.has("score")) {
					try {
						item.score = obj.getString("score");
					} catch (Exception e) {
						item.score = "0";
					}

				}

				if (obj.has("created")) {
					item.created = obj.getString("created");
				}

				items.add(item);
			}

			// Items are added only after every entry has parsed, so an exception earlier leaves
			// this page's items out of the adapter.
			quotationAdapter.addItems(items);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Runs whether or not parsing failed, so an empty adapter always ends with the no-record
		// view.
		if (quotationAdapter.getCount() == 0) {
			noRecordLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The channel and sort lists come from CategoryLists; initViews calls this before reading
	 * either list.
	 */
	private void loadCategoryData() {
		CategoryLists categoryLists = new CategoryLists();

		channelCategories = categoryLists.getMallCategories();
		sortTypes = categoryLists.getPopularitySortOptions();
	}

	/**
	 * Each dropdown selector toggles its own panel and closes the other one; tapping the title or
	 * a panel's backdrop collapses both.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backBtn:
			break;
		case R.id.modeBtn:
			collapseDropdowns();
			if (currentMode == 0) {
				setCurrentMode(1);
			} else {
				setCurrentMode(0);
			}
			break;
		case R.id.title_txt:
			collapseDropdowns();
			break;
		case R.id.subway_details_channel_category_list_container_rl:
			collapseDropdowns();
			break;
		case R.id.subway_details_sort_type_list_container_rl:
			collapseDropdowns();
			break;
		case R.id.subway_details_category_selector_rl:
			// The layout animation is set before the visibility change so the panel fades in from
			// the top when it is shown.
			channelCategoryContainer
					.setLayoutAnimation(LayoutAnimations.createFadeInFromTop(
							MainApplication.animDuration,
							MainApplication.animScale));
			// The left arrow tracks the channel panel and the right arrow the sort panel: up while
			// that panel is open, down otherwise.
			if (channelCategoryContainer.getVisibility() == View.VISIBLE) {
				channelCategoryContainer.setVisibility(View.GONE);
				leftArrowImage.setImageResource(R.drawable.xiala_down_icon);
				rightArrowImage.setImageResource(R.drawable.xiala_down_icon);
			} else {
				sortTypeContainer.setVisibility(View.GONE);
				channelCategoryContainer.setVisibility(View.VISIBLE);
				leftArrowImage.setImageResource(R.drawable.xiala_up_icon);
				rightArrowImage.setImageResource(R.drawable.xiala_down_icon);
			}
			break;
		case R.id.subway_details_sort_type_selector_rl:
			sortTypeContainer
					.setLayoutAnimation(LayoutAnimations.createFadeInFromTop(
							MainApplication.animDuration,
							MainApplication.animScale));
			if (sortTypeContainer.getVisibility() == View.VISIBLE) {
				sortTypeContainer.setVisibility(View.GONE);
				leftArrowImage.setImageResource(R.drawable.xiala_down_icon);
				rightArrowImage.setImageResource(R.drawable.xiala_down_icon);
			} else {
				channelCategoryContainer.setVisibility(View.GONE);
				sortTypeContainer.setVisibility(View.VISIBLE);
				leftArrowImage.setImageResource(R.drawable.xiala_down_icon);
				rightArrowImage.setImageResource(R.drawable.xiala_up_icon);
			}
			break;

		}
	}

	/**
	 * Closes both dropdown panels and resets both arrows to the down icon.
	 */
	public void collapseDropdowns() {
		sortTypeContainer.setVisibility(View.GONE);
		channelCategoryContainer.setVisibility(View.GONE);
		leftArrowImage.setImageResource(R.drawable.xiala_down_icon);
		rightArrowImage.setImageResource(R.drawable.xiala_down_icon);
	}

	/**
	 * Switches between the list and map views. In map mode the sort selector is disabled and made
	 * invisible, which keeps its space in the layout. The page-track call runs on every switch,
	 * including each onResume.
	 */
	public void setCurrentMode(int mode) {
		this.currentMode = mode;//设置当前的显示模式，1为地图模式，0为列表模式
		((BaseActivity) getActivity()).startPageTrack("Price_List");
		if (mode == 0) { 
			mapViewLayout.setVisibility(View.GONE);
			entityListView.setVisibility(View.VISIBLE);
			modeImage.setImageResource(R.drawable.nav_metro_icon);
			sortTypeSelectorLayout.setEnabled(true);
			sortTypeSelectorLayout.setVisibility(View.VISIBLE);
		} else {
			mapViewLayout.setVisibility(View.VISIBLE);
			entityListView.setVisibility(View.GONE);
			modeImage.setImageResource(R.drawable.nav_list_icon);
			sortTypeSelectorLayout.setEnabled(false);
			sortTypeSelectorLayout.setVisibility(View.INVISIBLE);
		}

	}

	@Override
	public void onPause() {

		super.onPause();
	}

	@Override
	public void onResume() {
		// Reapplies currentMode so view visibility matches it after the view is rebuilt for a
		// retained instance.
		setCurrentMode(currentMode);
		super.onResume();
	}

}

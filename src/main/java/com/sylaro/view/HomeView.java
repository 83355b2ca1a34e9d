/*
 * Builds the home screen: a pull-to-zoom scroll view whose header holds a timer-driven banner
 * pager, a two-page pager of channel shortcut buttons, and two fragments filled from cached or
 * fetched home data. The constructor inflates the layout, sizes the header and runs init, which
 * wires the fragments, search bar, banner, shortcut pages and placeholder banners in an order
 * later steps depend on, then starts a timer. A long enough pull requests home data with this view
 * as the response listener. onSuccess then caches the result in preferences and pushes it to the
 * fragments. loadBanners replaces the placeholder banner pages with items parsed from a JSON
 * string.
 */
package com.sylaro.view;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.sylaro.util.AppUtils;
import com.sylaro.util.PreferenceDataPool;
import com.sylaro.util.ToastUtil;
import com.sylaro.R;
import com.sylaro.activity.ChannelDisFragmentActivity;
import com.sylaro.activity.ChannelExhibitionActivity;
import com.sylaro.activity.ChannelQuotationActivity;
import com.sylaro.activity.ChannelRealEstateActivity;
import com.sylaro.activity.ChannelRestaurantActivity;
import com.sylaro.activity.ChannelScenicSpotActivity;
import com.sylaro.activity.ChannelShoppingActivity;
import com.sylaro.activity.ChannelTripJournalActivity;
import com.sylaro.activity.ChannelVenueActivity;
import com.sylaro.activity.ClassificationSearch;
import com.sylaro.activity.LoginFragmentActivity;
import com.sylaro.activity.SubwayNavActivity;
import com.sylaro.activity.WebSiteActivity;
import com.sylaro.adapter.ListItemAdapter2;
import com.sylaro.adapter.TipsAdapter;
import com.sylaro.callback.ResponseListener;
import com.sylaro.common.BaseActivity;
import com.sylaro.common.MainApplication;
import com.sylaro.entity.ListItemInfo;
import com.sylaro.event.HomeEven;
import com.sylaro.fragment.HomeFastFragment;
import com.sylaro.fragment.HomePopular;
import com.sylaro.util.AppLogger;
import com.sylaro.widget.pulltozoomview.PullToZoomScrollViewEx;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeView extends LinearLayout implements View.OnClickListener,
		ResponseListener {

	AppLogger logger = AppLogger.getInstance();
	public BaseActivity activity;
	private PullToZoomScrollViewEx scrollView;
	private View rootView;
	private View zoomView;
	private HomePopular popularFragment;
	private HomeFastFragment fastFragment;
	private LinearLayout tipsLayout;
	private LinearLayout tipsLayout2;
	private LinearLayout searchButton;
	/**
	 * Pages for the top banner pager; getTips fills them with placeholders and loadBanners
	 * replaces them with parsed items.
	 */
	ArrayList<View> bannerViews = new ArrayList<View>();
	/**
	 * The two inflated shortcut pages served by TipsPagerAdapter; bindButtons reads indexes 0 and
	 * 1, so initTopTips must fill this list first.
	 */
	ArrayList<View> tipPageViews = new ArrayList<View>();
	private ArrayList<ListItemInfo> bannerItems = new ArrayList<ListItemInfo>();
	private ArrayList<View> bannerIndicators = new ArrayList<View>();
	private ArrayList<View> tipIndicators2 = new ArrayList<View>();
	private FrameLayout viewPagerContainer;
	ViewPager topPager;
	private ViewPager tipsPager2;
	private ListItemAdapter2 itemAdapter;
	/**
	 * Stays 1.0 until bindButtons reads the display metrics; getTips and loadBanners use it for
	 * indicator padding.
	 */
	private float density = 1.0f;
	private Timer autoScrollTimer = null;
	Handler scrollHandler = null;
	boolean dataLoaded = false;
	PagerAdapter bannerAdapter;
	ProgressBar progressBar;
	/**
	 * Banner page index, written by AutoScrollHandler when it advances the pager.
	 */
	int currentIndex = 0;
	/**
	 * Read once when the class loads; a negative sixth of the screen height, e.g. -320 for a
	 * 1920-pixel screen, which a pull must go below to refresh.
	 */
	static final int PULL_THRESHOLD = -MainApplication.screenHeight / 6;
	/**
	 * Preferences key for the cached HomeEven, written by setData and read by initFragments.
	 */
	private static final String HOME_INFO_KEY = "home_info";
	/**
	 * Latest pull offset and delta, written by HomeZoomListener during a pull and checked when it
	 * ends.
	 */
	int pullY;
	int pullDeltaY;

	public HomeView(Context context) {
		super(context);
		setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));

		// The context must be a BaseActivity, otherwise this cast throws ClassCastException.
		activity = (BaseActivity) context;
		inflate(context, R.layout.page_main_layout, this);
		scrollView = (PullToZoomScrollViewEx) this
				.findViewById(R.id.page_main_pullToZooms);
		scrollView.setIsBottomMove(false);
		rootView = scrollView.getRootView();
		zoomView = scrollView.getZoomView();
		// The header keeps a 640:280 ratio to the screen width, e.g. 1080 wide gives 1080*280/640
		// = 472 after integer division.
		scrollView.setHeaderLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, MainApplication.screenWidth * 280
						/ 640));
		// init needs scrollView, rootView and zoomView set above, since the banner and shortcut
		// pagers are looked up inside them.
		init();
		initPullListener();
	}

	private void initPullListener() {
		scrollView.setOnPullZoomListener(new HomeZoomListener(this));
	}

	/**
	 * Hides the spinner shown by HomeZoomListener, parses the response, stops the fast fragment's
	 * countdown, then caches and displays the data through setData.
	 */
	@Override
	public void onSuccess(int requestCode, String result) {
		progressBar.setVisibility(View.GONE);
		HomeEven even = HomeEven.createInstanceByJson(result);
		fastFragment.stopCountdown();
		setData(even);
	}

	/**
	 * Only hides the spinner and shows the error text; the data already on screen stays.
	 */
	@Override
	public void onFailure(int requestCode, int errorCode, String errorMsg) {
		progressBar.setVisibility(View.GONE);
		ToastUtil.showToast(activity, errorMsg);
	}

	public void onRefresh() {
	}

	public void refreshItems() {
		itemAdapter.resumePending();
	}

	/**
	 * A null event, or one without data, is ignored, so such a response neither overwrites the
	 * cache nor changes the fragments.
	 */
	public void setData(HomeEven even) {
		if (even != null) {
			HomeEven.HomeData data = even.getData();

			if (data != null) {
				// Caching comes before display, so the next HomeView built by initFragments starts
				// from this response.
				new PreferenceDataPool(activity).putObject(HOME_INFO_KEY, even);

				if (fastFragment != null) {
					fastFragment.setData(data.getFastEntrances(), false);
				}

				if (popularFragment != null) {
					popularFragment.setData(even);
				}

			}
		}

	}

	/**
	 * Also binds progressBar, which onSuccess, onFailure and HomeZoomListener use, so this must
	 * run before any pull or response.
	 */
	public void initSearchBar() {
		searchButton = (LinearLayout) this.findViewById(R.id.searchBtn);
		searchButton.setOnClickListener(this);
		progressBar = (ProgressBar) findViewById(R.id.progress_bar_refresh);
	}

	/**
	 * Shows cached home data at once if present; popularFragment gets the whole event, while
	 * fastFragment gets its fast entrances only when data is non-null, with true here where
	 * setData passes false.
	 */
	public void initFragments() {
		HomeEven even = (HomeEven) new PreferenceDataPool(activity)
				.getObject(HOME_INFO_KEY);
		popularFragment = (HomePopular) activity.getFragmentManager()
				.findFragmentById(R.id.home_popular_fragment);

		if (even != null) {
			popularFragment.setData(even);

		}

		// Each fragment is shown in its own transaction after its data is set.
		activity.getFragmentManager().beginTransaction().show(popularFragment)
				.commit();

		fastFragment = (HomeFastFragment) activity.getFragmentManager()
				.findFragmentById(R.id.home_fast_fragment);

		if (even != null && even.getData() != null) {

			fastFragment.setData(even.getData().getFastEntrances(), true);

		}

		activity.getFragmentManager().beginTransaction().show(fastFragment)
				.commit();

	}

	/**
	 * Builds the two-page shortcut pager: two indicator dots, two inflated pages, and a pager
	 * height taken from the first value AppUtils.measureView returns for the first page.
	 */
	public void initTopTips() {

		tipsPager2 = (ViewPager) rootView.findViewById(R.id.tipsViewPaper2);
		tipsLayout2 = (LinearLayout) rootView.findViewById(R.id.tipsIndexLv2);

		for (int i = 0; i < 2; i++) {
			ImageView imageView = new ImageView(activity);
			tipsLayout2.addView(imageView);
			tipIndicators2.add(imageView);
		}

		View pageOne = View.inflate(activity, R.layout.page_main_one_item, null);
		View pageTwo = View.inflate(activity, R.layout.page_main_two_item, null);

		int[] dimens = AppUtils.measureView(pageOne);
		tipsPager2.getLayoutParams().height = dimens[0];

		tipPageViews.add(pageOne);
		tipPageViews.add(pageTwo);

		TipsPagerAdapter pagerAdapter = new TipsPagerAdapter(this);
		tipsPager2.setAdapter(pagerAdapter);
		tipsPager2.setOnPageChangeListener(new TipsPageChangeListener(this));
		setTipIndex2(0);
	}

	/**
	 * Order matters: initSearchBar binds progressBar, initBanner creates tipsLayout and
	 * bannerAdapter that getTips uses, initTopTips fills tipPageViews that bindButtons reads, and
	 * bindButtons sets density before getTips pads indicators with it.
	 */
	protected void init() {
		initFragments();
		initSearchBar();
		initBanner();
		initTopTips();
		bindButtons(tipPageViews.get(0), tipPageViews.get(1));
		getTips();

		// The timer runs an AutoScrollTask at once and then every 5000 ms until
		// onDetachedFromWindow cancels it.
		scrollHandler = new AutoScrollHandler(this);
		autoScrollTimer = new Timer();
		autoScrollTimer.schedule(new AutoScrollTask(this), 0, 5000);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (autoScrollTimer == null) {
			autoScrollTimer = new Timer();
			autoScrollTimer.schedule(new AutoScrollTask(this), 0, 5000);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Cancelling and nulling the timer lets a later attach create a fresh one, since a
		// cancelled java.util.Timer cannot be scheduled again.
		if (autoScrollTimer != null) {
			autoScrollTimer.cancel();
			autoScrollTimer = null;
		}
		super.onDetachedFromWindow();
	}

	/**
	 * Looks up the banner pager and its indicator row inside the zoom header and attaches
	 * BannerPagerAdapter and its page listener; the pages themselves come later from getTips and
	 * loadBanners.
	 */
	public void initBanner() {

		viewPagerContainer = (FrameLayout) zoomView
				.findViewById(R.id.viewpager_fl);
		topPager = (ViewPager) zoomView.findViewById(R.id.tipsViewPaper);
		tipsLayout = (LinearLayout) zoomView.findViewById(R.id.tipsIndexLv);
		itemAdapter = new ListItemAdapter2(activity);

		bannerAdapter = new BannerPagerAdapter(this);
		topPager.setAdapter(bannerAdapter);
		topPager.setOnPageChangeListener(new BannerPageChangeListener(
				HomeView.this));

	}

	/**
	 * Sets density from the display metrics and makes this view the click listener for nine
	 * buttons on the first shortcut page and two on the second.
	 */
	public void bindButtons(final View button0View, final View button1View) {

		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int width = metrics.widthPixels / 3;

		density = metrics.density;

		LinearLayout ll0 = (LinearLayout) button0View
				.findViewById(R.id.subway_button_rl);
		ll0.setOnClickListener(this);
		LinearLayout ll4 = (LinearLayout) button0View
				.findViewById(R.id.discount_button_rl);
		ll4.setOnClickListener(this);
		LinearLayout ll8 = (LinearLayout) button0View
				.findViewById(R.id.book_button_rl);
		ll8.setOnClickListener(this);
		LinearLayout ll5 = (LinearLayout) button0View
				.findViewById(R.id.guide_button_rl);
		ll5.setOnClickListener(this);
		LinearLayout ll1 = (LinearLayout) button0View
				.findViewById(R.id.buy_button_rl);
		ll1.setOnClickListener(this);
		LinearLayout ll3 = (LinearLayout) button0View
				.findViewById(R.id.restaurant_button_rl);
		ll3.setOnClickListener(this);
		LinearLayout ll7 = (LinearLayout) button0View
				.findViewById(R.id.sifumei_button_rl);
		ll7.setOnClickListener(this);
		LinearLayout ll6 = (LinearLayout) button0View
				.findViewById(R.id.yanchu_button_rl);
		ll6.setOnClickListener(this);
		LinearLayout ll2 = (LinearLayout) button0View
				.findViewById(R.id.view_spot_button_rl);
		ll2.setOnClickListener(this);
		LinearLayout ll10 = (LinearLayout) button1View
				.findViewById(R.id.zhanhui_button_rl);
		ll10.setOnClickListener(this);
		LinearLayout ll9 = (LinearLayout) button1View
				.findViewById(R.id.fangdichan_button_rl);
		ll9.setOnClickListener(this);

	}

	/**
	 * Opens the screen for the tapped shortcut or search button; channel screens get a title
	 * extra, search gets channelId 101 and the discount screen channelId 2.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		// This button needs a logged-in user; otherwise the login screen opens with a URL extra of
		// "1".
		if (id == R.id.sifumei_button_rl) {
			if (MainApplication.isLogin) {
				Intent intent = new Intent();
				intent.setClass(activity, WebSiteActivity.class);

				activity.startActivity(intent);
			} else {
				Intent intent = new Intent();
				intent.putExtra("URL", "1");// 网站
				intent.setClass(activity, LoginFragmentActivity.class);

				activity.startActivity(intent);
			}

		} else if (id == R.id.subway_button_rl) {
			Intent intent = new Intent();
			intent.setClass(activity, SubwayNavActivity.class);

			activity.startActivity(intent);
		} else if (id == R.id.buy_button_rl) {
			Intent intent = new Intent();
			intent.putExtra("title", "购物");
			intent.setClass(activity, ChannelShoppingActivity.class);

			activity.startActivity(intent);
		} else if (id == R.id.view_spot_button_rl) {
			Intent intent = new Intent();
			intent.putExtra("title", "景点");
			intent.setClass(activity, ChannelScenicSpotActivity.class);

			activity.startActivity(intent);

		} else if (id == R.id.guide_button_rl) {
			Intent intent = new Intent();
			intent.putExtra("title", "攻略");
			intent.setClass(activity, ChannelTripJournalActivity.class);

			activity.startActivity(intent);

		} else if (id == R.id.restaurant_button_rl) {
			Intent intent = new Intent();
			intent.putExtra("title", "美食");
			intent.setClass(activity, ChannelRestaurantActivity.class);

			activity.startActivity(intent);

		} else if (id == R.id.zhanhui_button_rl) {
			Intent intent = new Intent();
			intent.putExtra("title", "展会");
			intent.setClass(activity, ChannelExhibitionActivity.class);

			activity.startActivity(intent);

		} else if (id == R.id.yanchu_button_rl) {
			Intent intent = new Intent();
			intent.putExtra("title", "演出");
			intent.setClass(activity, ChannelVenueActivity.class);

			activity.startActivity(intent);

		} else if (id == R.id.fangdichan_button_rl) {
			Intent intent = new Intent();
			intent.putExtra("title", "房产");
			intent.setClass(activity, ChannelRealEstateActivity.class);

			activity.startActivity(intent);

		} else if (id == R.id.book_button_rl) {
			Intent intent = new Intent();
			intent.putExtra("title", "报价");
			intent.setClass(activity, ChannelQuotationActivity.class);

			activity.startActivity(intent);

		} else if (id == R.id.searchBtn) {
			Intent intent = new Intent();
			intent.putExtra("channelId", 101);
			intent.setClass(activity, ClassificationSearch.class);

			activity.startActivity(intent);
		} else if (id == R.id.discount_button_rl) {
			Intent intent = new Intent();
			intent.putExtra("channelId", 2);
			intent.setClass(activity, ChannelDisFragmentActivity.class);

			activity.startActivity(intent);

		}

	}

	/**
	 * Fills the banner with placeholder pages from TipsAdapter and one indicator per page, marks
	 * the first as selected, then sends a GET with version, API version and platform parameters
	 * whose reply goes to TipsRequestCallback.
	 */
	public void getTips() {
		bannerItems.clear();

		bannerViews.clear();
		bannerIndicators.clear();
		tipsLayout.removeAllViews();
		TipsAdapter tipsAdapter = new TipsAdapter(activity);
		for (int i = 0; i < tipsAdapter.getCount(); i++) {
			View convertView = tipsAdapter.getView(i, null, null);
			bannerViews.add(convertView);
			ImageView imageView = new ImageView(activity);
			// Padding is 4 times the truncated density, e.g. density 2.75 gives 4*2 = 8 pixels per
			// side.
			imageView.setPadding(4 * (int) density, 0, 4 * (int) density, 0);
			tipsLayout.addView(imageView);
			bannerIndicators.add(imageView);

		}

		bannerAdapter.notifyDataSetChanged();
		setTipIndex(0);
		dataLoaded = true;
		AjaxParams params = new AjaxParams();
		params.put("version", MainApplication.versionCode + "");
		params.put("apiVersion", "2.0");
		params.put("platform", "0");

		FinalHttp fhttp = new FinalHttp();
		String hmUrl = "http://www.travel-guide.example/app/mobile/getRollingPics?";
		fhttp.get(hmUrl, params, new TipsRequestCallback(this));

	}

	public class ChannelArrayAdapter extends ArrayAdapter {
		public ChannelArrayAdapter(Context context, int resource,
				int textViewResourceId, List objects) {
			super(context, resource, textViewResourceId, objects);
		}
	}

	/**
	 * Parses resultList into ListItemInfo items and rebuilds banner pages and indicators from
	 * them; if parsing fails or the list is missing or empty, the exception is caught and the
	 * placeholder pages stay.
	 */
	public void loadBanners(String result) {
		logger.info("result = %s", result);
		// Cleared before parsing, so a failed parse leaves bannerItems empty while bannerViews
		// still hold the earlier pages.
		bannerItems.clear();

		try {
			JSONObject jsonObject = new JSONObject(result);

			JSONArray jsonArray = null;

			if (jsonObject.has("resultList")) {

				jsonArray = jsonObject.getJSONArray("resultList");

			}

			if (jsonArray == null || jsonArray.length() == 0) {
				// An absent or empty list jumps straight to the catch block, skipping the rebuild
				// below.
				throw new Exception();
			} else {
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject join = jsonArray.getJSONObject(i);
					ListItemInfo item = new ListItemInfo();

					if (join.has("channelId")) {

						item.channel_id = join.getString("channelId");
					}

					if (join.has("objId")) {

						item.object_id = join.getString("objId");
					}

					if (join.has("title")) {

						// name gets the title with &amp; turned into &, while title below keeps
						// the raw string.
						item.name = join.getString("title").replace("&amp;",
								"&");
					}

					if (join.has("coverImg")) {

						item.coverImg = join.getString("coverImg");
					}

					if (join.has("url")) {

						item.url = join.getString("url");
					}
					if (join.has("url")) {

						item.url = join.getString("url");
					}
					
					if (join.has("title")) {

						item.title = join.getString("title");
					}

					bannerItems.add(item);

				}
			}

			if (bannerItems.size() > 0) {
				itemAdapter.setItems(bannerItems);

				bannerViews.clear();
				bannerIndicators.clear();
				tipsLayout.removeAllViews();

				for (int i = 0; i < itemAdapter.getCount(); i++) {
					View convertView = itemAdapter.getView(i, null, null);
					bannerViews.add(convertView);
					ImageView imageView = new ImageView(activity);
					// Padding is 3 times the truncated density here, e.g. 6 pixels at density
					// 2.75.
					imageView.setPadding(3 * (int) density, 0, 3 * (int) density, 0);
					tipsLayout.addView(imageView);
					bannerIndicators.add(imageView);

				}

				// Clearing and resetting the adapter makes the pager drop the pages it already
				// instantiated and build them again through the adapter.
				topPager.setAdapter(null);
				topPager.setAdapter(bannerAdapter);

				bannerAdapter.notifyDataSetChanged();
				setTipIndex(0);
				dataLoaded = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Marks the indicator at index as selected and all others unselected; an index outside the
	 * list leaves every indicator unselected.
	 */
	public void setTipIndex(int index) {
		for (int i = 0; i < bannerIndicators.size(); i++) {
			if (i == index) {
				((ImageView) bannerIndicators.get(i))
						.setImageResource(R.drawable.tips_sel);
			} else {
				((ImageView) bannerIndicators.get(i))
						.setImageResource(R.drawable.tips_unsel);
			}
		}
	}

	/**
	 * Same as setTipIndex for the two shortcut-page indicators, with their own icons.
	 */
	public void setTipIndex2(int index) {
		for (int i = 0; i < tipIndicators2.size(); i++) {
			if (i == index) {
				((ImageView) tipIndicators2.get(i))
						.setImageResource(R.drawable.viewpager_sel_icon);
			} else {
				((ImageView) tipIndicators2.get(i))
						.setImageResource(R.drawable.viewpager_unsel_icon);
			}
		}
	}

}

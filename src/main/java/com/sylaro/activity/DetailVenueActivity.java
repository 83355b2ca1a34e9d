/*
 * Shows the detail page of one listing item, chosen by the channel name fid, categoryId and shopId
 * that arrive as Intent extras. onCreate finds the views, reads the favourite state from a local
 * FinalDb table and then calls loadDetail. In offline mode loadDetail first tries a stored detail
 * from DbManager, and otherwise it sends an HTTP request. A parsed ItemDetailInfo replaces
 * detailInfo and showDetail copies it into the views. The infoLoaded flag guards the like, review,
 * share and favourite clicks, and comments are requested again on every onResume.
 */
package com.sylaro.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylaro.util.AppUtils;
import com.sylaro.util.ToastUtil;
import com.sylaro.R;
import com.sylaro.adapter.PhotoGridAdapter;
import com.sylaro.adapter.PingjiaAdapter;
import com.sylaro.common.BaseActivity;
import com.sylaro.common.MainApplication;
import com.sylaro.data2.DbManager;
import com.sylaro.entity.ChannelDetailInfo;
import com.sylaro.entity.HttpResultInfo;
import com.sylaro.entity.ItemDetailInfo;
import com.sylaro.entity.ListItemInfoForFavInfo;
import com.sylaro.entity.PhotoInfo;
import com.sylaro.entity.ZanInfo;
import com.sylaro.fragment.ShareFragment;
import com.sylaro.share.ShareManager;
import com.sylaro.prefs.UserInfoManager;
import com.sylaro.view.ScrollViewExtend;

import java.io.File;
import java.util.ArrayList;

import net.tsz.afinal.FinalDb;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A single onClick handles every clickable row and button and tells them apart by view id, so a
 * new clickable view needs both a setOnClickListener call and a branch there.
 */
public class DetailVenueActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Made visible before the detail and like requests; the offline path hides it once a stored
	 * detail is accepted.
	 */
	RelativeLayout progressBar;
	private ViewPager tipsViewPager;

	private LinearLayout backLayout; // 返回
	private LinearLayout shareLayout; // 分享
	private LinearLayout markLayout; // 收藏
	private ImageView markImage;
	/**
	 * Route row; its click opens LuxianActivity with the route text and a map image address.
	 */
	private LinearLayout luxianLayout;

	private LinearLayout contentLayout;
	private LinearLayout addressContainer;
	/**
	 * Holds the addressBig5 text; its container is only shown in landscape, by
	 * onConfigurationChanged.
	 */
	private TextView bigAddressText; 

	private LinearLayout zanLayout; // 赞
	private LinearLayout gotoReviewLayout; // 查看商家评价
	private ImageView zanImage; // 赞图标
	TextView zanText; // 赞文字

	private PingjiaAdapter itemAdapter;
	/**
	 * A VenuePagerAdapter built with this activity; showDetail notifies it after refilling
	 * galleryViews.
	 */
	private PagerAdapter pagerAdapter;
	/**
	 * Used only as a view factory: showDetail asks it for one view per gallery photo and puts
	 * those views into galleryViews.
	 */
	private PhotoGridAdapter galleryAdapter;
	/**
	 * Read from the "shopId" extra; it is sent as the request id and forms part of the favourite
	 * and saved-result keys.
	 */
	private String shopId;
	/**
	 * Set to an empty ItemDetailInfo in onCreate and replaced only when a parse succeeds, so click
	 * handlers that read it before loading see default field values.
	 */
	private ItemDetailInfo detailInfo;
	private String shopName;
	private TextView categoryText; // 主类别
	private TextView subCategoryText; // 子类别
	RatingBar ratingBar; // 星星
	private TextView introText; // 简述

	private TextView addressText; // 地址
	private ImageView addressGoImage;
	private LinearLayout addressRowLayout; // 地址行容器
	private LinearLayout showDateLayout;
	private TextView showDateText; // 营业时间
	private ImageView showDateGoImage;
	private LinearLayout placeLayout;
	private TextView placeText;
	private ImageView placeGoImage;
	private LinearLayout organizerLayout;
	private TextView organizerText;
	private ImageView organizerGoImage;
	private LinearLayout extraInfoLayout;
	private TextView extraInfoText;
	private ImageView extraInfoGoImage;
	private LinearLayout ticketGuideLayout;
	private TextView ticketGuideText;
	private ImageView ticketGuideGoImage;
	private TextView luxianText; // 路线
	private ImageView luxianGoImage;
	/**
	 * Display label from getChannelName(fid); an unmatched fid gives "".
	 */
	private String categoryName = "";
	/**
	 * May hold a comma-separated list: requests send only the part before the first comma, while
	 * the local keys use the whole string.
	 */
	private String categoryId = "";
	/**
	 * Page views for the photo pager, rebuilt in showDetail.
	 */
	ArrayList<View> galleryViews = new ArrayList<View>();
	/**
	 * Starts from the database lookup in onCreate and is flipped on each favourite click that
	 * happens after loading.
	 */
	private boolean isFavorite = false;
	/**
	 * Copied from detailInfo.zan in showDetail and shown in zanText.
	 */
	int zanCount = 0;

	/**
	 * One FinalDb for favourites, likes and saved HTTP results; each table is looked up through
	 * its "key" column.
	 */
	private FinalDb dbHelper;
	LinearLayout reviewLayout; // 查看最新评论
										// 容器
	TextView reviewCountText; // 多少人评价了
	View noReviewView; // 没有评论

	TextView topReviewCountText; // 综合评价_条评价

	/**
	 * Extra name that carries fid; fid also picks the endpoint name and the channel id and label.
	 */
	public static final String FID_KEY = "FID";
	public static final String TRAFFIC_LINE_KEY = "SHOP_TRAFFIC_LINE_KEY";
	/**
	 * Channel name such as "Venue"; it is put into endpoint names, so "Venue" requests
	 * getVenueDetail, getVenueComments and likeVenueData.
	 */
	public String fid = "";

	/**
	 * Set to true only after a successful parse, in the offline path or in onDetailLoaded; a
	 * failed parse sets it back to false.
	 */
	private boolean infoLoaded = false; // 场馆详情是否加载好了
	/**
	 * Read once in onCreate from the "offLine" preference; it decides whether offlineDataHelper
	 * exists and which route-map address is used.
	 */
	private boolean offline = false;

	/**
	 * Sets up the screen and starts loading; the calls inside have to stay in this order, because
	 * each later step needs fields or views set by an earlier one.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		// The database has to exist before the favourite lookup further down.
		dbHelper = FinalDb.create(this);
		offline = UserInfoManager.getInstance(this).getBoolean("offLine");
		// The offline helper is created only here, so offlineDataHelper stays null in online mode
		// and loadDetail touches it only when offline is true.
		if (offline) {
			offlineDataHelper = new DbManager(this);
		}

		if (intent != null) {
			fid = intent.getStringExtra(FID_KEY);
			shopId = intent.getStringExtra("shopId");
			shopName = intent.getStringExtra("shopName");
			categoryId = intent.getStringExtra("categoryId");
		}

		// getChannelName calls equals on fid, so the FID extra has to be present or this line
		// throws.
		categoryName = getChannelName(fid);

		// The layout has to be set before any findViewById call below, or those calls return null.
		setContentView(R.layout.detail_venue_activity_layout);
		ScrollViewExtend customScrollView = (ScrollViewExtend) findViewById(R.id.custom_scrollview_sv);
		customScrollView.setBackToTopButton((ImageView) findViewById(R.id.custom_scrollview_Totop_icon), true);
		contentLayout = (LinearLayout) findViewById(R.id.cantainer);
		addressContainer = (LinearLayout) findViewById(R.id.showAddress);
		bigAddressText = (TextView) findViewById(R.id.textTv);
		TextView titleView = (TextView) findViewById(R.id.title_txt);
		titleView.setText(shopName); 
		backLayout = (LinearLayout) findViewById(R.id.backBtn);
		ImageView backImge = (ImageView) findViewById(R.id.backImg);
		backImge.setImageResource(R.drawable.nav_back_icon);
		backLayout.setOnClickListener(this);

		LinearLayout guideLayout = (LinearLayout) findViewById(R.id.guide);
		guideLayout.setOnClickListener(new VenueDismissClickListener(this));
		// The guide overlay shows only while the preference holds "0"; writing "1" right away
		// keeps it from appearing on later visits, and a tap on it is handled by
		// VenueDismissClickListener.
		if (UserInfoManager.getInstance(this).getString("FirstTimeUseDetail")
				.equals("0")) {
			guideLayout.setBackgroundResource(R.drawable.guide_map);
			UserInfoManager.getInstance(this).putString("FirstTimeUseDetail", "1");
			guideLayout.setVisibility(View.VISIBLE);
		} else {
			guideLayout.setVisibility(View.GONE);
		}

		shareLayout = (LinearLayout) findViewById(R.id.shareLv);
		shareLayout.setVisibility(View.VISIBLE);
		shareLayout.setOnClickListener(this);

		markLayout = (LinearLayout) findViewById(R.id.markBtn);
		markImage = (ImageView) findViewById(R.id.markImg);
		markLayout.setOnClickListener(this);

		// The key joins the parts with no separator, so fid "Venue", categoryId "3" and shopId
		// "12" give "Venue312"; the mark click builds the same key from detailInfo.id.
		String key = fid + categoryId + shopId;
		ArrayList<ListItemInfoForFavInfo> favs = (ArrayList<ListItemInfoForFavInfo>) dbHelper
				.findAllByWhere(ListItemInfoForFavInfo.class, "key=\"" + key + "\"");
		if (favs != null && favs.size() > 0) {
			isFavorite = true;
		}

		// An empty icon means the item is not a favourite and a filled icon means it is.
		if (!isFavorite) {
			markImage.setImageResource(R.drawable.mark2_icon);
		} else {
			markImage.setImageResource(R.drawable.mark_icon);
		}

		// The views have to be bound before loadDetail, because the offline path calls showDetail
		// synchronously and writes into these views.
		start();
		initAddressViews();
		initReviewViews();

		// Starts from a blank object so fields are not null before any data arrives.
		detailInfo = new ItemDetailInfo();

		loadDetail();

	}

	/**
	 * Comments are requested on every resume, so the review count is refreshed after coming back
	 * from the review screens.
	 */
	@Override
	protected void onResume() {
		startPageTrack("Show_Detail");
		super.onResume();
		loadComments();
	}

	@Override
	public void onConfigurationChanged(Configuration conf) {
		super.onConfigurationChanged(conf);
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			contentLayout.setVisibility(View.GONE);
			addressContainer.setVisibility(View.VISIBLE);
		} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			contentLayout.setVisibility(View.VISIBLE);
			addressContainer.setVisibility(View.GONE);
		}
	}

	/**
	 * Binds the header, like and review-entry views and attaches an empty pager; showDetail later
	 * writes into these views, so this has to run first.
	 */
	public void start() {
		tipsViewPager = (ViewPager) findViewById(R.id.tipsViewPaper);
		zanLayout = (LinearLayout) findViewById(R.id.zanLv);
		zanImage = (ImageView) findViewById(R.id.zanImg);
		zanText = (TextView) findViewById(R.id.zanTv);
		gotoReviewLayout = (LinearLayout) findViewById(R.id.gotoPingjiaLv);

		categoryText = (TextView) findViewById(R.id.zhuleibieTv);
		categoryText.setText(categoryName);
		subCategoryText = (TextView) findViewById(R.id.zileibieTv);

		ratingBar = (RatingBar) findViewById(R.id.xingxingRb);
		topReviewCountText = (TextView) findViewById(R.id.toppingjiaCountTv);
		introText = (TextView) findViewById(R.id.jianjieDetailTv);
		introText.setOnClickListener(this);
		progressBar = (RelativeLayout) findViewById(R.id.progress_bar_rl);

		zanLayout.setOnClickListener(this);
		gotoReviewLayout.setOnClickListener(this);

		galleryAdapter = new PhotoGridAdapter(this);
		pagerAdapter = new VenuePagerAdapter(this);
		// The pager starts with an empty galleryViews list and is filled after the detail loads.
		tipsViewPager.setAdapter(pagerAdapter);
	}

	/**
	 * Each info row has a layout, a text view and an arrow image; showDetail hides the arrow when
	 * the text is empty, and onClick opens a detail screen for the row.
	 */
	public void initAddressViews() {
		addressRowLayout = (LinearLayout) findViewById(R.id.addressLv);
		addressText = (TextView) findViewById(R.id.addressTv);
		addressGoImage = (ImageView) findViewById(R.id.addressGoImg);
		addressRowLayout.setOnClickListener(this);

		luxianLayout = (LinearLayout) findViewById(R.id.luxianLv);
		luxianText = (TextView) findViewById(R.id.luxianTv);
		luxianGoImage = (ImageView) findViewById(R.id.luxianGoImg);
		luxianLayout.setOnClickListener(this);

		showDateLayout = (LinearLayout) findViewById(R.id.yingyeshijianLv);
		showDateText = (TextView) findViewById(R.id.yingyeshijianTv);
		showDateGoImage = (ImageView) findViewById(R.id.yingyeshijianGoImg);
		showDateLayout.setOnClickListener(this);

		placeLayout = (LinearLayout) findViewById(R.id.placeLv);
		placeText = (TextView) findViewById(R.id.placeTv);
		placeGoImage = (ImageView) findViewById(R.id.placeGoImg);
		placeLayout.setOnClickListener(this);

		organizerLayout = (LinearLayout) findViewById(R.id.organizersLv);
		organizerText = (TextView) findViewById(R.id.organizersTv);
		organizerGoImage = (ImageView) findViewById(R.id.organizersGoImg);
		organizerLayout.setOnClickListener(this);

		ticketGuideLayout = (LinearLayout) findViewById(R.id.ticketGuideLv);
		ticketGuideText = (TextView) findViewById(R.id.ticketGuideTv);
		ticketGuideGoImage = (ImageView) findViewById(R.id.ticketGuideGoImg);
		ticketGuideLayout.setOnClickListener(this);

		extraInfoLayout = (LinearLayout) findViewById(R.id.addLv);
		extraInfoText = (TextView) findViewById(R.id.addTv);
		extraInfoGoImage = (ImageView) findViewById(R.id.addGoImg);
		extraInfoLayout.setOnClickListener(this);
	}

	/**
	 * The review list row and the empty-review placeholder each get a click, opening the review
	 * list or the review-writing screen.
	 */
	public void initReviewViews() {
		reviewLayout = (LinearLayout) findViewById(R.id.pingjiaLv);
		reviewCountText = (TextView) findViewById(R.id.pingjiaCountTv);
		noReviewView = findViewById(R.id.noPingjia);

		reviewLayout.setOnClickListener(this);
		noReviewView.setOnClickListener(this);
	}

	/**
	 * 加载场馆详情
	 */
	private void loadDetail() {

		if (offline) { //离线模式
			try {
				// The first argument is a fixed value passed through as it stands; content holds
				// the stored detail as JSON text.
				ChannelDetailInfo detail = offlineDataHelper.queryChannelDetail(
						"8", categoryId, shopId);
				JSONObject result = new JSONObject(detail.content);
				ItemDetailInfo data = parseDetail(result);
				String categoryIds = data.categoryIds;
				String id = data.id;
				// A stored entry is accepted only when its categoryIds and id equal the current
				// categoryId and shopId, for example "3" and "12" against "3" and "12".
				if (data != null && data.categoryIds.equals(categoryId)
						&& data.id.equals(shopId)) {
					progressBar.setVisibility(View.GONE);
					detailInfo = data;
					infoLoaded = true;
					showDetail();
					// Returning here skips the network request entirely.
					return;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} 

		// The spinner is shown before the request; nothing in this method hides it.
		progressBar.setVisibility(View.VISIBLE);

		AjaxParams params = new AjaxParams();
		params.put("version",
				"" + MainApplication.versionCode);
		params.put("apiVersion", "2.0");
		params.put("platform", "0");
		params.put("id", shopId);
		// For categoryId "3,5" the request sends "3".
		params.put("categoryId", categoryId.split(",")[0]);

		String url = "http://www.cityguide.example/ddhk/mobile/get" + fid
				+ "Detail?";

		FinalHttp finalHttp = new FinalHttp();
		// The reply goes to a VenueDetailHandler that holds this activity.
		finalHttp.get(url, params, new VenueDetailHandler(this));

	}

	/**
	 * Expects an object with a "resultList" array and uses only its first element; an empty array,
	 * a missing key or a failed parse leaves infoLoaded false and keeps the old detailInfo.
	 */
	public void onDetailLoaded(String jsonString) {
		try {
			JSONObject json = new JSONObject(jsonString);
			JSONArray list = json
					.getJSONArray("resultList");
			JSONObject details = list.getJSONObject(0);
			ItemDetailInfo info = parseDetail(details);
			if (info != null) {
				infoLoaded = true;
				detailInfo = info;
				showDetail();
			} else {
				infoLoaded = false;
			}

		} catch (Exception e) {
			infoLoaded = false;
			e.printStackTrace();
		}
	}

	/**
	 * Copies each key that is present into a new ItemDetailInfo, and absent keys keep the object's
	 * defaults. Any JSON error not caught locally, such as a gallery photo without "title",
	 * discards the whole result and returns null. A bad score becomes 0.0f and a non-integer
	 * "likes" is ignored.
	 */
	public ItemDetailInfo parseDetail(JSONObject obj) {

		// Logs the raw JSON object at verbose level.
		Log.v("TTT", "" + obj);

		ItemDetailInfo info = new ItemDetailInfo();
		try {
			if (obj.has("id")) {
				info.id = obj.getString("id");
			}
			if (obj.has("name")) {
				info.name = obj.getString("name");
			}
			if (obj.has("coverImg")) {
				// The cover image address is passed through AppUtils.originalImageUrl before it is
				// stored.
				info.coverImg = AppUtils.originalImageUrl(obj
						.getString("coverImg"));
			}
			if (obj.has("stationName")) {
				info.stationName = obj.getString("stationName");
			}
			if (obj.has("categoryIds")) {
				info.categoryIds = obj.getString("categoryIds");
			}
			if (obj.has("categoryNames")) {
				info.categoryNames = obj.getString("categoryNames");
			}
			if (obj.has("address")) {
				info.address = obj.getString("address");
			}
			if (obj.has("addressBig5")) {
				info.addressBig5 = obj.getString("addressBig5");
			}
			if (obj.has("location")) {
				info.location = obj.getString("location");
			}
			if (obj.has("telephone")) {
				info.telephone = obj.getString("telephone");
			}
			if (obj.has("website")) {
				info.website = obj.getString("website");
			}
			if (obj.has("description")) {
				info.description = obj.getString("description");
			}
			// "4.5" becomes 4.5f, while a value that is not a number, such as "n/a", gives 0.0f
			// instead of failing the parse.
			if (obj.has("score")) {
				String score = "";
				try {
					score = obj.getString("score");
					info.score = Float.parseFloat(score);
				} catch (Exception e) {
					info.score = 0.0f;
				}
			}
			if (obj.has("discount")) {
				info.discount = obj.getString("discount");
			}
			if (obj.has("trafficRoutes")) {

				info.trafficRoutes = obj.getString("trafficRoutes");
			}
			if (obj.has("tips")) {
				info.tips = obj.getString("tips");
			}
			// A "likes" value that is not an int is skipped and leaves the default zan count.
			if (obj.has("likes")) {
				try {
					info.zan = obj.getInt("likes");
				} catch (Exception e) {
				}
			}
			// shareUrl and offlineMapImg come as relative paths and get the site base put in
			// front; the offline route click later cuts the local part out of offlineMapImg.
			if (obj.has("shareUrl")) {
				info.shareUrl = "http://www.cityguide.example/"
						+ obj.getString("shareUrl");
			}

			if (obj.has("offlineMapImg")) {
				info.offlineMapImg = "http://www.cityguide.example/"
						+ obj.getString("offlineMapImg");
			}

			if (obj.has("longitude")) {
				info.longitude = obj.getString("longitude");
			}
			if (obj.has("latitude")) {
				info.latitude = obj.getString("latitude");
			}
			if (obj.has("created")) {
				info.created = obj.getString("created");
			}

			// Each photo needs "id", "title" and "imgUrl", or the whole parse fails; the image
			// address is changed to the middle-size thumbnail and also used as uri.
			if (obj.has("galleryList")) {
				JSONArray photos = obj.getJSONArray("galleryList");
				for (int i = 0; i < photos.length(); i++) {
					JSONObject photo = photos.getJSONObject(i);
					PhotoInfo photoInfo = new PhotoInfo();
					photoInfo.id = photo.getString("id");
					photoInfo.title = photo.getString("title");
					photoInfo.imgUrl = AppUtils.thumbnailMiddleUrl(photo
							.getString("imgUrl"));
					photoInfo.uri = photoInfo.imgUrl;
					info.gallery.add(photoInfo);
				}
			}
			if (obj.has("showDate")) {
				info.showDate = obj.getString("showDate");
			}
			if (obj.has("organizer")) {
				info.organizer = obj.getString("organizer");
			}
			if (obj.has("ticketGuidance")) {
				info.ticketGuidance = obj
						.getString("ticketGuidance");
			}

			if (obj.has("cpc")) {
				info.cpc = obj.getString("cpc");
			}
			if (obj.has("extraInfo")) {
				info.extraInfo = obj.getString("extraInfo");
			}
		} catch (Exception e) {
			info = null;
			e.printStackTrace();
		}
		return info;
	}

	/**
	 * 赞这个场馆
	 */
	private void likeVenue() {
		ZanInfo zan = new ZanInfo();
		// Same key layout as the favourite key: fid, categoryId and the detail id joined with no
		// separator.
		zan.key = fid + categoryId + detailInfo.id;
		ArrayList<ZanInfo> zans = (ArrayList<ZanInfo>) dbHelper
				.findAllByWhere(ZanInfo.class, "key=\"" + zan.key + "\"");
		boolean hasLiked = false;
		if (zans != null && zans.size() > 0) {
			hasLiked = true;
			ToastUtil.showToast(this, "你已经赞过了！");
		}

		if (!hasLiked) {

			dbHelper.save(zan);

			progressBar.setVisibility(View.VISIBLE);

			AjaxParams params = new AjaxParams();
			params.put("version",
					"" + MainApplication.versionCode);
			params.put("apiVersion", "2.0");
			params.put("platform", "0");
			params.put("id", detailInfo.id);
			params.put("userId", "-1");
			params.put("userName", "-1");
			params.put("categoryId", categoryId.split(",")[0]);

			String url = "http://www.cityguide.example/ddhk/mobile/like" + fid
					+ "Data?";
			FinalHttp finalHttp = new FinalHttp();
			// The reply goes to a VenueLikesHandler that holds this activity.
			finalHttp.get(url, params, new VenueLikesHandler(this));

		}
	}

	/**
	 * Sends the same identifying parameters as the detail request to the comments endpoint, with
	 * the first categoryId part only; the reply goes to a VenueCommentsHandler.
	 */
	private void loadComments() {

		AjaxParams params = new AjaxParams();
		params.put("version",
				"" + MainApplication.versionCode);
		params.put("apiVersion", "2.0");
		params.put("platform", "0");
		params.put("id", shopId);
		params.put("categoryId", categoryId.split(",")[0]);

		String url = "http://www.cityguide.example/ddhk/mobile/get" + fid
				+ "Comments?";

		FinalHttp finalHttp = new FinalHttp();
		finalHttp.get(url, params, new VenueCommentsHandler(this));
	}

	/**
	 * Fills the views from detailInfo. Every text passes through Html.fromHtml, and each row's
	 * arrow is hidden when the trimmed text is empty, so a value of "  " hides it. The trim()
	 * calls need these fields to be non-null.
	 */
	public void showDetail() {
		subCategoryText.setText(detailInfo.categoryNames);

		ratingBar.setRating(detailInfo.score);
		introText.setText(Html.fromHtml(detailInfo.description));

		zanCount = detailInfo.zan;
		zanText.setText("" + zanCount);
		addressText.setText(Html.fromHtml(detailInfo.address));
		luxianText.setText(Html.fromHtml(detailInfo.trafficRoutes));
		if (detailInfo.trafficRoutes.trim().length() == 0) {
			luxianGoImage.setVisibility(View.INVISIBLE);
		}
		showDateText.setText(Html.fromHtml(detailInfo.showDate));
		if (detailInfo.showDate.trim().length() == 0) {
			showDateGoImage.setVisibility(View.INVISIBLE);
		}
		placeText.setText(Html.fromHtml(detailInfo.location));
		if (detailInfo.location.trim().length() == 0) {
			placeGoImage.setVisibility(View.INVISIBLE);
		}
		organizerText.setText(Html.fromHtml(detailInfo.organizer));
		if (detailInfo.organizer.trim().length() == 0) {
			organizerGoImage.setVisibility(View.INVISIBLE);
		}
		ticketGuideText.setText(Html.fromHtml(detailInfo.ticketGuidance));
		if (detailInfo.ticketGuidance.trim().length() == 0) {
			ticketGuideGoImage.setVisibility(View.INVISIBLE);
		}
		extraInfoText.setText(Html.fromHtml(detailInfo.extraInfo));
		if (detailInfo.extraInfo.trim().length() == 0) {
			extraInfoGoImage.setVisibility(View.INVISIBLE);
		}

		//大五码地址
		bigAddressText.setText(Html.fromHtml(detailInfo.addressBig5));

		// Clearing first keeps a second call from stacking duplicate pages; getView with null
		// convertView and parent builds a new view for each photo.
		galleryAdapter.setPhotos(detailInfo.gallery);
		galleryViews.clear();
		for (int i = 0; i < galleryAdapter.getCount(); i++) {
			galleryViews.add(galleryAdapter.getView(i, null, null));
		}
		pagerAdapter.notifyDataSetChanged();

		// 判断是否已赞过
		ZanInfo zan = new ZanInfo();
		zan.key = fid + categoryId + detailInfo.id;
		ArrayList<ZanInfo> zans = (ArrayList<ZanInfo>) dbHelper
				.findAllByWhere(ZanInfo.class, "key=\"" + zan.key + "\"");
		if (zans != null && zans.size() > 0) {
			zanImage.setImageResource(R.drawable.zan_icon2);
		}

	}

	/**
	 * Dispatches every click by view id; the review, like, share and favourite actions do nothing
	 * until infoLoaded is true.
	 */
	@Override
	public void onClick(View v) {

		if (v.getId() == R.id.backBtn) {
			finish();

		} else if (v.getId() == R.id.zanLv) {
			if (infoLoaded) {
				// The icon changes before likeVenue runs, and it stays in the liked state when
				// likeVenue finds an earlier like.
				zanImage.setImageResource(R.drawable.zan_icon2);
				likeVenue();
			}

		} else if (v.getId() == R.id.noPingjia) {

			if (infoLoaded) {
				Intent intent = new Intent(this, PingjiaActivity.class);
				intent.putExtra("fid", fid);
				intent.putExtra("category_id", categoryId);
				intent.putExtra("id", shopId);
				startActivity(intent);
			}

		} else if (v.getId() == R.id.pingjiaLv) {

			if (infoLoaded) {
				Intent intent = new Intent(this, PingjiaListActivity.class);
				intent.putExtra("fid", fid);
				intent.putExtra("category_id", categoryId);
				intent.putExtra("id", shopId);
				startActivity(intent);
			}

		} else if (v.getId() == R.id.gotoPingjiaLv) {

			if (infoLoaded) {
				Intent intent = new Intent(this, PingjiaListActivity.class);
				intent.putExtra("fid", fid);
				intent.putExtra("category_id", categoryId);
				intent.putExtra("id", shopId);
				startActivity(intent);
			}

		} else if (v.getId() == R.id.addressLv) {

			// The map opens only when both coordinate strings are longer than three characters:
			// "114.17" passes, while "" or "0" does not.
			if (detailInfo.longitude.length() > 3
					&& detailInfo.latitude.length() > 3) {
				Intent intent = new Intent(this, AddressActivity.class);
				intent.putExtra("longitude", detailInfo.longitude);
				intent.putExtra("latitude", detailInfo.latitude);
				intent.putExtra("name", detailInfo.name);
				intent.putExtra("station", detailInfo.stationName);
				intent.putExtra("leibie", detailInfo.categoryNames);
				intent.putExtra("score", detailInfo.score);
				intent.putExtra("cpc", detailInfo.cpc);
				intent.putExtra("luxian", detailInfo.address);
				startActivity(intent);
			}

		} else if (v.getId() == R.id.phoneLv) {
			String phone = detailInfo.telephone;
			// Opens the dialer with the number filled in instead of calling directly; numbers
			// shorter than three characters are ignored.
			if (phone != null && phone.length() >= 3) {
				startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
						+ detailInfo.telephone)));
			}
		} else if (v.getId() == R.id.luxianLv) {		

			if (detailInfo.trafficRoutes != null
					&& detailInfo.trafficRoutes.length() >= 3) {
				if (offline) {
					if (detailInfo.offlineMapImg.contains("offline")) {
						String mapPath = "file://" + Environment.getExternalStorageDirectory()
								+ File.separator + "DDHK" + File.separator
								+ "img" + File.separator;
						String src = detailInfo.offlineMapImg.substring(detailInfo.offlineMapImg.indexOf("offline"));
				    	src = mapPath + src;
				    	Intent intent = new Intent(this, LuxianActivity.class);
						intent.putExtra("name", detailInfo.name);
						intent.putExtra("trafficRoutes", detailInfo.trafficRoutes);
						intent.putExtra("url", src);
						startActivity(intent);
					}
				} else {
					Intent intent = new Intent(this, LuxianActivity.class);
					intent.putExtra("name", detailInfo.name);
					intent.putExtra("trafficRoutes", detailInfo.trafficRoutes);
					intent.putExtra("url", detailInfo.offlineMapImg);
					startActivity(intent);
				}				
			}
		}

		else if (v.getId() == R.id.jianjieDetailTv) {

			// Opens the full introduction, with shopName given both as title and as subtitle.
			if (detailInfo != null) {
				Intent intent = new Intent(this, IntroductionActivity.class);
				intent.putExtra("name", shopName);
				intent.putExtra("subName", shopName);
				intent.putExtra("Introduction", detailInfo.description);
				startActivity(intent);
			}

		} else if (v.getId() == R.id.yingyeshijianLv) {

			// These rows open IntroductionActivity only when the untrimmed text has at least one
			// character.
			if (detailInfo != null && detailInfo.showDate.length() > 0) {
				Intent intent = new Intent(this, IntroductionActivity.class);
				intent.putExtra("name", shopName);
				intent.putExtra("Introduction", detailInfo.showDate);
				startActivity(intent);
			}

		} else if (v.getId() == R.id.placeLv) {

			if (detailInfo != null && detailInfo.location.length() > 0) {
				Intent intent = new Intent(this, IntroductionActivity.class);
				intent.putExtra("name", shopName);
				intent.putExtra("Introduction", detailInfo.location);
				startActivity(intent);
			}

		} else if (v.getId() == R.id.organizersLv) {

			if (detailInfo != null && detailInfo.organizer.length() > 0) {
				Intent intent = new Intent(this, IntroductionActivity.class);
				intent.putExtra("name", shopName);
				intent.putExtra("Introduction", detailInfo.organizer);
				startActivity(intent);
			}

		} else if (v.getId() == R.id.ticketGuideLv) {

			if (detailInfo != null && detailInfo.ticketGuidance.length() > 0) {
				Intent intent = new Intent(this, IntroductionActivity.class);
				intent.putExtra("name", shopName);
				intent.putExtra("Introduction", detailInfo.ticketGuidance);
				startActivity(intent);
			}

		} else if (v.getId() == R.id.addLv) {

			if (detailInfo != null && detailInfo.extraInfo.length() > 0) {
				Intent intent = new Intent(this, IntroductionActivity.class);
				intent.putExtra("name", shopName);
				intent.putExtra("Introduction", detailInfo.extraInfo);
				startActivity(intent);
			}

		} else if (v.getId() == R.id.shareLv) {
			if (infoLoaded) {
				// Configures the ShareManager singleton with the description as plain text, the
				// shop name, the share address and the cover image, then shows it in a
				// ShareFragment.
				shareFragment = ShareFragment.newInstance(ShareManager
						.getInstance()
						.setShareContent(
								Html.fromHtml(detailInfo.description)
										.toString()).setTitle(shopName)
						.setTargetUrl(detailInfo.shareUrl)
				.setImagePath(detailInfo.coverImg));
				shareFragment.show(getFragmentManager(), "");
			}
		}

		else if (v.getId() == R.id.markBtn) {

			// Switches the favourite state. Removing deletes the first stored row with the
			// matching key, and adding saves the newly built record. The record is built on every
			// click but saved only when adding.
			if (infoLoaded) {
				ListItemInfoForFavInfo fav = new ListItemInfoForFavInfo();
				fav.object_id = detailInfo.id;
				fav.stationName = detailInfo.stationName;
				fav.categoryNames = detailInfo.categoryNames;
				fav.categoryIds = detailInfo.categoryIds;
				// Channel id and label both come from fid through the lookup helpers below.
				fav.channel_id = getChannelId(fid); //channelId
				fav.channel_name = getChannelName(fid); //channelName
				fav.name = shopName;
				fav.key = fid + categoryId + detailInfo.id;
				fav.coverImg = detailInfo.coverImg;
				fav.cpc = detailInfo.cpc;
				isFavorite = !isFavorite;
				if (!isFavorite) {
					markImage.setImageResource(R.drawable.mark2_icon);
					String key = fid + categoryId + detailInfo.id;
					ArrayList<ListItemInfoForFavInfo> favs = (ArrayList<ListItemInfoForFavInfo>) dbHelper
							.findAllByWhere(ListItemInfoForFavInfo.class, "key=\"" + key
									+ "\"");
					if (favs != null && favs.size() > 0) {
						dbHelper.delete(favs.get(0));
					}
				} else {
					markImage.setImageResource(R.drawable.mark_icon);
					dbHelper.save(fav);
				}
			}
		}
	}

	/**
	 * Maps a channel name to its channel id string, so "Venue" gives "8" and "Restaurant" gives
	 * "9"; an unmatched name gives "", and a null name throws.
	 */
	public String getChannelId(String channelName) {
		return channelName.equals("Promotion") ? "2" // 折扣
				: channelName.equals("Shopping") ? "3" // 购物
						: channelName.equals("ScenicSpot") ? "4" // 景点
								: channelName.equals("TripJournal") ? "5" // 攻略
										: channelName
												.equals("Exhibition") ? "6" // 展会
												: channelName
														.equals("RealEstate") ? "7" // 房地产
														: channelName
																.equals("Venue") ? "8" : channelName
																		.equals("Restaurant") ? "9"
																		: "";

	}

	/**
	 * Maps a channel name to its Chinese display label, so "Venue" gives "演出"; an unmatched name
	 * gives "", and a null name throws.
	 */
	public String getChannelName(String channelName) {
		return channelName.equals("Shopping") ? "购物"
				: channelName.equals("ScenicSpot") ? "景点"
						: channelName.equals("TripJournal") ? "攻略"
								: channelName.equals("Exhibition") ? "展会"
										: channelName
												.equals("RealEstate") ? "房地产"
												: channelName
														.equals("Venue") ? "演出"
														: channelName.equals("Restaurant") ? "餐饮"
																: channelName
																		.equals("Promotion") ? "折扣"
																		: "";
	}

	/**
	 * Updates or inserts the raw reply for this item; the key joins the parts with colons, for
	 * example "Venue:3:12". If several rows match, only the first is updated.
	 */
	public void saveHttpResult(String result) {
		String key = fid + ":" + categoryId + ":" + shopId;
		ArrayList<HttpResultInfo> list = (ArrayList<HttpResultInfo>) dbHelper
				.findAllByWhere(HttpResultInfo.class, "key=\"" + key + "\"");

		if (list != null && list.size() != 0) {
			HttpResultInfo ir = list.get(0);
			ir.setResult(result);
			dbHelper.update(ir);
		} else {
			HttpResultInfo resultInfo = new HttpResultInfo();
			resultInfo.key = key;
			resultInfo.result = result;
			dbHelper.save(resultInfo);
		}
	}

	/**
	 * Returns the stored raw reply for the same colon-joined key, or null when nothing is stored.
	 */
	public String getSavedResult() {
		String key = fid + ":" + categoryId + ":" + shopId;

		ArrayList<HttpResultInfo> list = (ArrayList<HttpResultInfo>) dbHelper
				.findAllByWhere(HttpResultInfo.class, "key=\"" + key + "\"");
		if (list != null && list.size() != 0) {
			return list.get(0).result;
		} else {
			return null;
		}

	}

	/**
	 * Set only in offline mode by onCreate and null otherwise; loadDetail reads it only when
	 * offline is true.
	 */
	private DbManager offlineDataHelper;

}

/*
 * Shows the detail page for one exhibition listing, identified by the fid, categoryId and shopId
 * extras. onCreate reads the extras, wires the views, restores the favourite icon from the local
 * FinalDb and then calls loadDetail. In offline mode loadDetail first tries the offline DbManager;
 * if that does not give a matching record, it sends an HTTP GET whose callback is handed this
 * activity. parseItemDetail turns a JSON object into an ItemDetailInfo, and bindItemDetail copies
 * it into the views. The isDataLoaded flag is set true only after a successful parse, and it gates
 * the like, share, favourite and comment clicks in onClick. Likes and favourites are stored in
 * FinalDb under the key fid + categoryId + id, while saveHttpResult and getCachedResult use a
 * colon-separated key.
 */
package com.sylaro.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.sylaro.prefs.UserInfoManager;
import com.sylaro.share.ShareManager;
import com.sylaro.view.ScrollViewExtend;

import java.io.File;
import java.util.ArrayList;

import net.tsz.afinal.FinalDb;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 展会详情界面
 *
 */
public class DetailExhibitionActivity extends BaseActivity implements OnClickListener {

	/**
	 * Intent extra key for fid, the channel name such as "Exhibition". It selects the request
	 * paths and the channel id and name, and it is the first part of every local key.
	 */
	public static final String EXTRA_FID = "FID";
	public static final String SHOP_TRAFFIC_LINE_KEY = "SHOP_TRAFFIC_LINE_KEY";

	/**
	 * Each detail row has three parts: a clickable LinearLayout, a TextView for the value, and an
	 * arrow ImageView that bindItemDetail hides when the value is blank.
	 */
	private LinearLayout luxianLv;
	private TextView luxianTv;
	private ImageView luxianGoImg;
	private LinearLayout wangzhiLv;
	private TextView wangzhiTv;
	private ImageView wangzhiGoImg;
	private LinearLayout phoneLv;
	private TextView phoneTv;
	private ImageView phoneGoImg;
	private LinearLayout showtimeLv;
	private TextView showtimeTv;
	private ImageView showtimeGoImg;
	private LinearLayout placeLv;
	private TextView placeTv;
	private ImageView placeGoImg;
	private LinearLayout hallLv;
	private TextView hallTv;
	private ImageView hallGoImg;
	private LinearLayout opentimeLv;
	private TextView opentimeTv;
	private ImageView opentimeGoImg;
	private LinearLayout organizersLv;
	private TextView organizersTv;
	private ImageView organizersGoImg;
	private LinearLayout ticketInfoLv;
	private TextView ticketInfoTv;
	private ImageView ticketInfoGoImg;
	private LinearLayout ticketGuideLv;
	private TextView ticketGuideTv;
	private ImageView ticketGuideGoImg;
	private LinearLayout emailLv;
	private TextView emailTv;
	private ImageView emailGoImg;
	private LinearLayout natureLv;
	private TextView natureTv;
	private ImageView natureGoImg;

	/**
	 * Comment entry points: pingjiaLv starts PingjiaListActivity and noPingjiaView starts
	 * PingjiaActivity, both only after the detail has loaded.
	 */
	LinearLayout pingjiaLv;
	TextView pingjiaCountTv;
	View noPingjiaView;
	private PingjiaAdapter mainAdapter;

	/**
	 * Listing id from the shopId extra. It is sent as id in the detail and comments requests, and
	 * offline mode checks it against the parsed id.
	 */
	private String shopId;
	/**
	 * Shown as the page title and passed as the name to IntroductionActivity, WebActivity, the
	 * share dialog and the saved favourite.
	 */
	private String shopName;

	/**
	 * Current detail record. onCreate puts an empty ItemDetailInfo here before loading, so the row
	 * click handlers read that entity's initial field values until a parse replaces it.
	 */
	private ItemDetailInfo itemInfo;
	/**
	 * containerLv holds the normal layout and showAddressLv holds the Big5 address;
	 * onConfigurationChanged swaps their visibility by orientation.
	 */
	private LinearLayout containerLv;

	private LinearLayout showAddressLv;
	private TextView addressBig5Tv;

	/**
	 * Local store for favourites, likes and cached HTTP results; every lookup filters on a string
	 * key column.
	 */
	private FinalDb dbHelper;
	/**
	 * Created only when the offLine preference is true, and loadDetail reads it only in that case.
	 */
	private DbManager offlineDataHelper;

	private LinearLayout backBtn;

	private LinearLayout shareLv;

	private LinearLayout markBtn;
	private ImageView markImg;
	RelativeLayout progressBarRl;

	private ViewPager tipsViewPager;
	private PagerAdapter tipsPagerAdapter;

	private PhotoGridAdapter galleryAdapter;

	private LinearLayout zanLv;
	TextView zanTv;
	private ImageView zanImg;
	private LinearLayout gotoPingjiaLv;
	private TextView mainCategoryTv;
	private TextView subCategoryTv;
	RatingBar scoreRatingBar;
	private TextView introTv;
	TextView toppingCountTv;
	private LinearLayout addressLv;
	private TextView addressTv;
	private ImageView addressGoImg;

	/**
	 * Channel display name from getChannelName(fid), shown in mainCategoryTv.
	 */
	private String categoryName = "";
	/**
	 * Category ids from the extra, possibly several separated by commas. Requests send only the
	 * part before the first comma, while the local keys use the whole string.
	 */
	private String categoryId = "";

	/**
	 * Views built from galleryAdapter in bindItemDetail, one per photo; the list is rebuilt on
	 * each bind.
	 */
	ArrayList<View> photoViews = new ArrayList<View>();

	/**
	 * True when a favourite row with this item's key exists. It is set in onCreate and flipped by
	 * markBtn.
	 */
	private boolean isMarked = false;

	/**
	 * Like count shown in zanTv, copied from itemInfo.zan on each bind.
	 */
	int zanCount = 0;

	public String fid = "";

	/**
	 * Stays false until a detail record has been parsed and bound; it protects the actions that
	 * need itemInfo.id and the other loaded fields.
	 */
	private boolean isDataLoaded = false;

	/**
	 * Read once in onCreate from the offLine preference.
	 */
	private boolean isOffLine = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		dbHelper = FinalDb.create(this);
		// The offLine preference decides whether loadDetail first tries the local offline database
		// before going to the network.
		isOffLine = UserInfoManager.getInstance(this).getBoolean("offLine");
		if(isOffLine){
			offlineDataHelper = new DbManager(this);
		}
		Intent intent = getIntent();
		if (intent != null) {
			// fid must be set before getChannelName below, which calls equals on it.
			fid = intent.getStringExtra(EXTRA_FID);
			shopId = intent.getStringExtra("shopId");
			shopName = intent.getStringExtra("shopName");
			categoryId = intent.getStringExtra("categoryId");
		}
		// Computed before the views are built because start() writes it into mainCategoryTv.
		categoryName = getChannelName(fid);
		setContentView(R.layout.detail_exhibition_activity_layout);

		((ScrollViewExtend) findViewById(R.id.custom_scrollview_sv)).setBackToTopButton((ImageView) findViewById(R.id.custom_scrollview_Totop_icon), true);

		containerLv = (LinearLayout) findViewById(R.id.cantainer);
		showAddressLv = (LinearLayout) findViewById(R.id.showAddress);
		addressBig5Tv = (TextView) findViewById(R.id.textTv);

		((TextView) findViewById(R.id.title_txt)).setText(shopName);

		backBtn = (LinearLayout) findViewById(R.id.backBtn);
		((ImageView) findViewById(R.id.backImg)).setImageResource(R.drawable.nav_back_icon);
		backBtn.setOnClickListener(this);
		
		
		// Guide overlay shown only once. When the FirstTimeUseDetail preference is "0", the
		// overlay gets the guide image and the preference is set to "1", so later visits hide it.
		// HideOnClickListener is attached for taps on the overlay.
		final LinearLayout layout = (LinearLayout) findViewById(R.id.guide);
		OnClickListener listener = new HideOnClickListener(this);
		layout.setOnClickListener(listener);
		String isFirst = UserInfoManager.getInstance(this).getString("FirstTimeUseDetail");
		if (isFirst.equals("0")) {
			layout.setBackgroundResource(R.drawable.guide_map);
			UserInfoManager.getInstance(this).putString("FirstTimeUseDetail", "1");
			layout.setVisibility(View.VISIBLE);
		}else{
			layout.setVisibility(View.GONE);
		}
		
		shareLv = (LinearLayout) findViewById(R.id.shareLv);
		shareLv.setVisibility(View.VISIBLE);
		shareLv.setOnClickListener(this);

		markBtn = (LinearLayout) findViewById(R.id.markBtn);
		markImg = (ImageView) findViewById(R.id.markImg);
		markBtn.setOnClickListener(this);

		// Favourite key built by plain concatenation with no separator. For example, "Exhibition"
		// + "12,15" + "88" gives "Exhibition12,1588". onClick and likeItem build the same form
		// from itemInfo.id.
		String key = fid + categoryId + shopId;
		// sqlEscapeString quotes the key so it can be placed directly inside the where clause.
		ArrayList<ListItemInfoForFavInfo> temp = (ArrayList<ListItemInfoForFavInfo>) dbHelper.findAllByWhere(ListItemInfoForFavInfo.class, "key=" + DatabaseUtils.sqlEscapeString(key));
		if (temp != null && temp.size() > 0) {
			isMarked = true;
		}
		// The outline icon means not saved and the filled icon means saved; markBtn keeps this
		// pairing.
		if (!isMarked) {
			markImg.setImageResource(R.drawable.mark2_icon);
		} else {
			markImg.setImageResource(R.drawable.mark_icon);
		}

		// start, initAddressViews and initCommentViews must run before loadDetail. The offline
		// branch binds at once, and bindItemDetail writes to the views these methods look up.
		start();
		initAddressViews();
		initCommentViews();
		// A blank record is in place before loading, so row taps before data arrives find an
		// object rather than null.
		itemInfo = new ItemDetailInfo();
		loadDetail();
	}

	

	@Override
	protected void onResume() {
		// Page tracking starts before the superclass resume runs.
		startPageTrack("Fair_Detail");

		super.onResume();
		// Comments reload on every resume, so coming back from the comment screens refreshes them.
		loadComments();

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Landscape hides the main container and shows only the Big5 address panel, and portrait
		// does the reverse; any other orientation value leaves both as they are.
		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			containerLv.setVisibility(View.GONE);
			showAddressLv.setVisibility(View.VISIBLE);
		} else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			containerLv.setVisibility(View.VISIBLE);
			showAddressLv.setVisibility(View.GONE);
		}
	}

	public void start() {
		// Looks up the header views and registers their clicks, shows categoryName, and creates
		// the gallery and pager adapters. The pager adapter is attached before any data exists, so
		// bindItemDetail only has to notify it later.
		tipsViewPager = (ViewPager) findViewById(R.id.tipsViewPaper);
		// 赞
		zanLv = (LinearLayout) findViewById(R.id.zanLv);
		zanImg = (ImageView) findViewById(R.id.zanImg);
		zanTv = (TextView) findViewById(R.id.zanTv);

		gotoPingjiaLv = (LinearLayout) findViewById(R.id.gotoPingjiaLv);

		mainCategoryTv = (TextView) findViewById(R.id.zhuleibieTv);
		mainCategoryTv.setText(categoryName);
		subCategoryTv = (TextView) findViewById(R.id.zileibieTv);

		scoreRatingBar = (RatingBar) findViewById(R.id.xingxingRb);
		toppingCountTv = (TextView) findViewById(R.id.toppingjiaCountTv);
		introTv = (TextView) findViewById(R.id.jianjieDetailTv);
		introTv.setOnClickListener(this);

		progressBarRl = (RelativeLayout) findViewById(R.id.progress_bar_rl);

		zanLv.setOnClickListener(this);
		gotoPingjiaLv.setOnClickListener(this);

		galleryAdapter = new PhotoGridAdapter(this);
		tipsPagerAdapter = new ExhibitionPagerAdapter(this);
		tipsViewPager.setAdapter(tipsPagerAdapter);

	}

	public void initAddressViews() {
		// Looks up every detail row and registers this activity as its click listener, so all row
		// taps reach onClick, which dispatches on the view id.
		addressLv = (LinearLayout) findViewById(R.id.addressLv);
		addressTv = (TextView) findViewById(R.id.addressTv);
		addressGoImg = (ImageView) findViewById(R.id.addressGoImg);
		addressLv.setOnClickListener(this);

		luxianLv = (LinearLayout) findViewById(R.id.luxianLv);
		luxianTv = (TextView) findViewById(R.id.luxianTv);
		luxianGoImg = (ImageView) findViewById(R.id.luxianGoImg);
		luxianLv.setOnClickListener(this);

		wangzhiLv = (LinearLayout) findViewById(R.id.wangzhiLv);
		wangzhiTv = (TextView) findViewById(R.id.wangzhiTv);
		wangzhiGoImg = (ImageView) findViewById(R.id.wangzhiGoImg);
		wangzhiLv.setOnClickListener(this);

		phoneLv = (LinearLayout) findViewById(R.id.phoneLv);
		phoneTv = (TextView) findViewById(R.id.phoneTv);
		phoneGoImg = (ImageView) findViewById(R.id.phoneGoImg);
		phoneLv.setOnClickListener(this);

		showtimeLv = (LinearLayout) findViewById(R.id.showtimeLv);
		showtimeTv = (TextView) findViewById(R.id.showtimeTv);
		showtimeGoImg = (ImageView) findViewById(R.id.showtimeGoImg);
		showtimeLv.setOnClickListener(this);

		placeLv = (LinearLayout) findViewById(R.id.placeLv);
		placeTv = (TextView) findViewById(R.id.placeTv);
		placeGoImg = (ImageView) findViewById(R.id.placeGoImg);
		placeLv.setOnClickListener(this);

		hallLv = (LinearLayout) findViewById(R.id.hallLv);
		hallTv = (TextView) findViewById(R.id.hallTv);
		hallGoImg = (ImageView) findViewById(R.id.hallGoImg);
		hallLv.setOnClickListener(this);

		opentimeLv = (LinearLayout) findViewById(R.id.opentimeLv);
		opentimeTv = (TextView) findViewById(R.id.opentimeTv);
		opentimeGoImg = (ImageView) findViewById(R.id.opentimeGoImg);
		opentimeLv.setOnClickListener(this);

		organizersLv = (LinearLayout) findViewById(R.id.organizersLv);
		organizersTv = (TextView) findViewById(R.id.organizersTv);
		organizersGoImg = (ImageView) findViewById(R.id.organizersGoImg);
		organizersLv.setOnClickListener(this);

		ticketInfoLv = (LinearLayout) findViewById(R.id.ticketInfoLv);
		ticketInfoTv = (TextView) findViewById(R.id.ticketInfoTv);
		ticketInfoGoImg = (ImageView) findViewById(R.id.ticketInfoGoImg);
		ticketInfoLv.setOnClickListener(this);

		ticketGuideLv = (LinearLayout) findViewById(R.id.ticketGuideLv);
		ticketGuideTv = (TextView) findViewById(R.id.ticketGuideTv);
		ticketGuideGoImg = (ImageView) findViewById(R.id.ticketGuideGoImg);
		ticketGuideLv.setOnClickListener(this);

		emailLv = (LinearLayout) findViewById(R.id.emailLv);
		emailTv = (TextView) findViewById(R.id.emailTv);
		emailGoImg = (ImageView) findViewById(R.id.emailGoImg);
		emailLv.setOnClickListener(this);

		natureLv = (LinearLayout) findViewById(R.id.natureLv);
		natureTv = (TextView) findViewById(R.id.natureTv);
		natureGoImg = (ImageView) findViewById(R.id.natureGoImg);
		natureLv.setOnClickListener(this);

	}

	public void initCommentViews() {
		// Comment rows also route through onClick; both of them do nothing until isDataLoaded is
		// true.
		pingjiaLv = (LinearLayout) findViewById(R.id.pingjiaLv);
		pingjiaCountTv = (TextView) findViewById(R.id.pingjiaCountTv);
		noPingjiaView = findViewById(R.id.noPingjia);
		pingjiaLv.setOnClickListener(this);
		noPingjiaView.setOnClickListener(this);
	}

	private void loadDetail() {
		// Offline path: reads the stored detail for channel "6", the id getChannelId gives
		// "Exhibition", and parses its JSON content. Any exception, such as no stored row or bad
		// JSON, falls through to the network request.
		if(isOffLine){
			try {
				ChannelDetailInfo detailInfo = offlineDataHelper.queryChannelDetail("6",categoryId,shopId);
				JSONObject json = new JSONObject(detailInfo.content);
				ItemDetailInfo temp = parseItemDetail(json);
				String categoryId2 = temp.categoryIds;
				String id = temp.id;
				// The stored record is used only when both its categoryIds and its id equal the
				// requested ones. For example, stored "12" against requested "12,15" does not
				// match and falls through to the network.
				if (temp != null && temp.categoryIds.equals(categoryId) && temp.id.equals(shopId)) {
					progressBarRl.setVisibility(View.GONE);
					itemInfo = temp;
					isDataLoaded = true;
					bindItemDetail();
					return;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// The spinner is shown here for the network path; the offline hit hides it and returns
		// before reaching this point.
		progressBarRl.setVisibility(View.VISIBLE);
		// 初始化参数
		AjaxParams params = new AjaxParams();
		params.put("version", MainApplication.versionCode + "");
		params.put("apiVersion", "2.0");
		params.put("platform", "0");
		params.put("id", shopId);
		// Only the first category id is sent, so "12,15" becomes "12".
		params.put("categoryId", categoryId.split(",")[0]);
		// The path embeds fid, so fid "Exhibition" requests a getExhibitionDetail endpoint.
		String url = "http://www.guide-api.example/ddhk/mobile/get" + fid + "Detail?";
		FinalHttp h = new FinalHttp();
		h.get(url, params, new ExhibitionDetailCallback(this));
	}

	/**
	 * Expects a JSON body with a resultList array and uses only its first element. A missing
	 * array, an empty array, malformed JSON or a null parse all leave isDataLoaded false and leave
	 * the views unchanged.
	 */
	public void parseDetailResponse(String body) {
		try {
			JSONObject root = new JSONObject(body);
			JSONArray resultArray = root.getJSONArray("resultList");
			JSONObject temp = resultArray.getJSONObject(0);
			ItemDetailInfo tmp = parseItemDetail(temp);
			if (tmp != null) {
				isDataLoaded = true;
				itemInfo = tmp;
				bindItemDetail();
			} else {
				isDataLoaded = false;
			}
		} catch (Exception e1) {
			isDataLoaded = false;
			e1.printStackTrace();
		}
	}


	/**
	 * Copies each key that is present into a new ItemDetailInfo, and absent keys keep the entity's
	 * initial values. Only a failure outside the two inner try blocks returns null, for example a
	 * gallery entry that lacks id, title or imgUrl, or a galleryList that is not an array.
	 */
	public ItemDetailInfo parseItemDetail(JSONObject object) {
		Log.v("TTT", object + "");
		ItemDetailInfo itemInfo = new ItemDetailInfo();
		try {
			if (object.has("id")) {
				itemInfo.id = (object.getString("id"));
			}
			if (object.has("name")) {
				itemInfo.name = (object.getString("name"));
			}

			if (object.has("coverImg")) {
				// The cover image path is rewritten by AppUtils.originalImageUrl before storing;
				// the share dialog and the favourite row use this stored value.
				itemInfo.coverImg = (AppUtils.originalImageUrl(object.getString("coverImg")));
			}

			if (object.has("stationName")) {
				itemInfo.stationName = (object.getString("stationName"));
			}
			if (object.has("categoryIds")) {
				itemInfo.categoryIds = (object.getString("categoryIds"));
			}
			if (object.has("categoryNames")) {
				itemInfo.categoryNames = (object.getString("categoryNames"));
			}
			if (object.has("address")) {
				itemInfo.address = (object.getString("address"));
			}
			if (object.has("addressBig5")) {
				itemInfo.addressBig5 = (object.getString("addressBig5"));
			}
			if (object.has("location")) {
				itemInfo.location = (object.getString("location"));
			}
			if (object.has("telephone")) {
				itemInfo.telephone = (object.getString("telephone"));
			}
			if (object.has("website")) {
				itemInfo.website = (object.getString("website"));
			}
			if (object.has("description")) {
				itemInfo.description = (object.getString("description"));
			}
			// The score arrives as a string. A value that does not parse as a float becomes 0
			// instead of failing the whole record.
			if (object.has("score")) {
				try {
					itemInfo.score = (Float.parseFloat(object.getString("score")));
				} catch (Exception e) {
					itemInfo.score = 0;
				}
			}
			if (object.has("discount")) {
				itemInfo.discount = (object.getString("discount"));
			}
			if (object.has("trafficRoutes")) {
				itemInfo.trafficRoutes = (object.getString("trafficRoutes"));
			}
			if (object.has("tips")) {
				itemInfo.tips = (object.getString("tips"));
			}
			if (object.has("likes")) {
				// A likes value that is not an int is skipped, and zan keeps its initial value.
				try {
					itemInfo.zan = (object.getInt("likes"));
				} catch (Exception e) {
					
				}
			}
			if (object.has("shareUrl")) {
				// shareUrl and offlineMapImg arrive as relative paths and are made absolute by
				// prefixing the site host.
				itemInfo.shareUrl = "http://www.guide-api.example/" + object.getString("shareUrl");
			}
			
			if (object.has("offlineMapImg")) {
				itemInfo.offlineMapImg = "http://www.guide-api.example/" + object.getString("offlineMapImg");
			}
			if (object.has("longitude")) {
				itemInfo.longitude = object.getString("longitude");
			}
			if (object.has("latitude")) {
				itemInfo.latitude = object.getString("latitude");
			}
			if (object.has("created")) {
				itemInfo.created = object.getString("created");
			}

			// Each gallery entry becomes a PhotoInfo whose imgUrl is the middle-size thumbnail
			// from AppUtils. uri is set to the same thumbnail URL, and the entries are appended in
			// array order.
			if (object.has("galleryList")) {
				JSONArray temp = object.getJSONArray("galleryList");
				for (int i = 0; i < temp.length(); i++) {
					JSONObject objectTemp = temp.getJSONObject(i);
					PhotoInfo infoTemp = new PhotoInfo();
					infoTemp.id = objectTemp.getString("id");
					infoTemp.title = objectTemp.getString("title");
					infoTemp.imgUrl = AppUtils.thumbnailMiddleUrl((objectTemp.getString("imgUrl")));
					infoTemp.uri = infoTemp.imgUrl;

					itemInfo.gallery.add(infoTemp);
				}
			}
			if (object.has("openTime")) {
				itemInfo.openTime = object.getString("openTime");
			}
			if (object.has("isOverdue")) {
				itemInfo.isOverdue = object.getString("isOverdue");
			}
			if (object.has("showDate")) {
				itemInfo.showDate = object.getString("showDate");
			}
			if (object.has("organizer")) {
				itemInfo.organizer = object.getString("organizer");
			}
			if (object.has("email")) {
				itemInfo.email = object.getString("email");
			}
			if (object.has("ticketInfo")) {
				itemInfo.ticketInfo = object.getString("ticketInfo");
			}
			if (object.has("ticketGuidance")) {
				itemInfo.ticketGuidance = object.getString("ticketGuidance");
			}
			if (object.has("hallName")) {
				itemInfo.hallName = object.getString("hallName");
			}
			if (object.has("exhPropertyId")) {
				itemInfo.exhPropertyId = object.getString("exhPropertyId");
			}
			if (object.has("exhPropertyName")) {
				itemInfo.exhPropertyName = object.getString("exhPropertyName");
			}
			if (object.has("cpc")) {
				itemInfo.cpc = object.getString("cpc");
			}
		} catch (Exception e) {
			// Any failure here discards the partial record, so callers get null instead of a
			// half-filled one.
			itemInfo = null;
			e.printStackTrace();
		}
		return itemInfo;
	}

	// 赞
	private void likeItem() {
		// Records a like once per key. If a ZanInfo with key fid + categoryId + item id already
		// exists, a toast reports it. Otherwise the row is saved before the request is sent, so a
		// repeat tap is blocked locally whatever the request result is.
		ZanInfo info = new ZanInfo();
		info.key = fid + this.categoryId + itemInfo.id;
		ArrayList<ZanInfo> temp = (ArrayList<ZanInfo>) dbHelper.findAllByWhere(ZanInfo.class, "key=" + DatabaseUtils.sqlEscapeString(info.key));
		boolean isAddedToDb = false;
		if (temp != null && temp.size() > 0) {
			ToastUtil.showToast(this, "你已经赞过了！");
			isAddedToDb = true;
		}
		if (!isAddedToDb) {
			dbHelper.save(info);
			progressBarRl.setVisibility(View.VISIBLE);
			// 初始化参数
			AjaxParams params = new AjaxParams();
			params.put("version", MainApplication.versionCode + "");
			params.put("apiVersion", "2.0");
			params.put("platform", "0");
			params.put("id", itemInfo.id);
			// Likes are sent with userId and userName both "-1".
			params.put("userId", -1 + "");
			params.put("userName", -1 + "");
			// As in loadDetail, only the first comma-separated category id is sent.
			params.put("categoryId", this.categoryId.split(",")[0]);
			String url = "http://www.guide-api.example/ddhk/mobile/like" + fid + "Data?";
			FinalHttp h = new FinalHttp();
			h.get(url, params, new ExhibitionLikesCallback(this));
		}
	}

	// 加载评论信息
	private void loadComments() {
		// 初始化参数
		AjaxParams params = new AjaxParams();
		// Sends the same version, platform, id and first-category parameters as loadDetail to the
		// comments path for fid. ExhibitionCommentsCallback receives this activity.
		params.put("version", MainApplication.versionCode + "");
		params.put("apiVersion", "2.0");
		params.put("platform", "0");
		params.put("id", shopId);
		params.put("categoryId", categoryId.split(",")[0]);
		String url = "http://www.guide-api.example/ddhk/mobile/get" + fid + "Comments?";
		FinalHttp h = new FinalHttp();
		h.get(url, params, new ExhibitionCommentsCallback(this));
	}

	public void bindItemDetail() {
		// Copies itemInfo into the views, rendering the text fields through Html.fromHtml. Each
		// string field read here is also trimmed, so none of them may be null when this runs.
		subCategoryTv.setText(itemInfo.categoryNames);
		scoreRatingBar.setRating(itemInfo.score);
		introTv.setText(Html.fromHtml(itemInfo.description));
		// zanCount is seeded from the parsed count so zanTv starts from the server's value.
		zanCount = itemInfo.zan;
		zanTv.setText(zanCount + "");

		addressTv.setText(Html.fromHtml(itemInfo.address));// 地址

		luxianTv.setText(Html.fromHtml(itemInfo.trafficRoutes));// 交通路线
		// Pattern for every row below: the arrow is set INVISIBLE when the value is blank after
		// trim, for example "  ". Nothing here makes an arrow visible again.
		if (itemInfo.trafficRoutes.trim().length() == 0)
			luxianGoImg.setVisibility(View.INVISIBLE);

		wangzhiTv.setText(Html.fromHtml(itemInfo.website));// 网址
		if (itemInfo.website.trim().length() == 0)
			wangzhiGoImg.setVisibility(View.INVISIBLE);

		phoneTv.setText(Html.fromHtml(itemInfo.telephone));// 电话
		if (itemInfo.telephone.trim().length() == 0)
			phoneGoImg.setVisibility(View.INVISIBLE);

		showtimeTv.setText(Html.fromHtml(itemInfo.showDate));// 展期
		if (itemInfo.showDate.trim().length() == 0)
			showtimeGoImg.setVisibility(View.INVISIBLE);
		
		placeTv.setText(Html.fromHtml(itemInfo.location));// 场地
		if (itemInfo.location.trim().length() == 0)
			placeGoImg.setVisibility(View.INVISIBLE);

		hallTv.setText(Html.fromHtml(itemInfo.hallName));// 展览厅
		if (itemInfo.hallName.trim().length() == 0)
			hallGoImg.setVisibility(View.INVISIBLE);

		opentimeTv.setText(Html.fromHtml(itemInfo.openTime));// 开放时间
		if (itemInfo.openTime.trim().length() == 0)
			opentimeGoImg.setVisibility(View.INVISIBLE);

		organizersTv.setText(Html.fromHtml(itemInfo.organizer));// 主办机构
		if (itemInfo.organizer.trim().length() == 0)
			organizersGoImg.setVisibility(View.INVISIBLE);

		ticketInfoTv.setText(Html.fromHtml(itemInfo.ticketInfo));// 门票公布
		if (itemInfo.ticketInfo.trim().length() == 0)
			ticketInfoGoImg.setVisibility(View.INVISIBLE);

		ticketGuideTv.setText(Html.fromHtml(itemInfo.ticketGuidance));// 购票指引
		if (itemInfo.ticketGuidance.trim().length() == 0)
			ticketGuideGoImg.setVisibility(View.INVISIBLE);

		emailTv.setText(Html.fromHtml(itemInfo.email));// 邮箱
		if (itemInfo.email.trim().length() == 0)
			emailGoImg.setVisibility(View.INVISIBLE);

		natureTv.setText(Html.fromHtml(itemInfo.exhPropertyName));// 展览性质
		if (itemInfo.exhPropertyName.trim().length() == 0)
			natureGoImg.setVisibility(View.INVISIBLE);

		addressBig5Tv.setText(Html.fromHtml(itemInfo.addressBig5));

		// The adapter receives the gallery first, because the loop below asks it for its count and
		// views.
		galleryAdapter.setPhotos(itemInfo.gallery);
		// Clearing first keeps a second bind from duplicating views. getView is called with a null
		// convertView, so each photo gets a newly built view.
		photoViews.clear();
		for (int i = 0; i < galleryAdapter.getCount(); i++) {
			View view = galleryAdapter.getView(i, null, null);
			photoViews.add(view);
		}

		// The pager adapter is told the data changed after photoViews has been refilled.
		tipsPagerAdapter.notifyDataSetChanged();

		// 判断是否已经赞过了
		ZanInfo info = new ZanInfo();
		// Restores the liked icon when a ZanInfo with this key already exists; the key uses the
		// parsed itemInfo.id rather than shopId.
		info.key = fid + this.categoryId + itemInfo.id;
		ArrayList<ZanInfo> temp = (ArrayList<ZanInfo>) dbHelper.findAllByWhere(ZanInfo.class, "key=" + DatabaseUtils.sqlEscapeString(info.key));
		if (temp != null && temp.size() > 0) {
			zanImg.setImageResource(R.drawable.zan_icon2);
		}
	}

	@Override
	public void onClick(View v) {
		// Dispatches by view id. Like, share, favourite and comment actions need isDataLoaded. The
		// detail rows instead check their own field's length, so they act on whatever itemInfo
		// currently holds.
		switch (v.getId()) {
		case R.id.backBtn:
			finish();
			break;
		case R.id.zanLv:
			if (isDataLoaded) {
				// The liked icon is set before likeItem checks the database, so it also shows when
				// the like had already been recorded.
				zanImg.setImageResource(R.drawable.zan_icon2);
				likeItem();
			}
			break;
		case R.id.noPingjia:
			if (isDataLoaded) {
				Intent intent = new Intent(this, PingjiaActivity.class);
				intent.putExtra("fid", fid);
				intent.putExtra("category_id", categoryId);
				intent.putExtra("id", shopId);
				startActivity(intent);
			}
			break;
		case R.id.pingjiaLv:
			if (isDataLoaded) {
				Intent intent = new Intent(this, PingjiaListActivity.class);
				intent.putExtra("fid", fid);
				intent.putExtra("category_id", categoryId);
				intent.putExtra("id", shopId);
				startActivity(intent);
			}
			break;
		case R.id.gotoPingjiaLv:
			if (isDataLoaded) {
				Intent intent = new Intent(this, PingjiaListActivity.class);
				intent.putExtra("fid", fid);
				intent.putExtra("category_id", categoryId);
				intent.putExtra("id", shopId);
				startActivity(intent);
			}
			break;
		case R.id.addressLv:
			// Coordinates of three characters or fewer, for example "0" or "", count as missing
			// and the tap does nothing; the map screen gets the coordinates and summary fields.
			if (itemInfo.longitude.length() > 3 && itemInfo.latitude.length() > 3) {
				Intent intent = new Intent(this, AddressActivity.class);
				intent.putExtra("longitude", itemInfo.longitude);
				intent.putExtra("latitude", itemInfo.latitude);
				intent.putExtra("name", itemInfo.name);
				intent.putExtra("station", itemInfo.stationName);
				intent.putExtra("leibie", itemInfo.categoryNames);
				intent.putExtra("score", itemInfo.score);
				intent.putExtra("cpc", itemInfo.cpc);
				intent.putExtra("luxian", itemInfo.address);
				startActivity(intent);
			}
			break;
		case R.id.phoneLv:
			// A phone string shorter than three characters is ignored. ACTION_DIAL opens the
			// dialer with the number filled in and does not place the call.
			if (itemInfo.telephone != null && itemInfo.telephone.length() >= 3)
				startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + itemInfo.telephone)));
			break;
		case R.id.luxianLv:
			if (itemInfo.trafficRoutes != null && itemInfo.trafficRoutes.length() >= 3) {
				if (isOffLine) {
					// 读取本地缓存的地图图片
					if (itemInfo.offlineMapImg.contains("offline")) {
						int index = itemInfo.offlineMapImg.indexOf("offline");
						String mapdir = "file://" + Environment.getExternalStorageDirectory() + File.separator + "DDHK" + File.separator + "img" + File.separator;
						String mapurl = mapdir + itemInfo.offlineMapImg.substring(index);
						
						Intent intent = new Intent(this, LuxianActivity.class);
						intent.putExtra("name", itemInfo.name);
						intent.putExtra("trafficRoutes", itemInfo.trafficRoutes);
						intent.putExtra("url", mapurl);
						startActivity(intent);
					}
				} else {
					// Online, the absolute offlineMapImg URL built in parseItemDetail is passed as
					// it is.
					Intent intent = new Intent(this, LuxianActivity.class);
					intent.putExtra("name", itemInfo.name);
					intent.putExtra("trafficRoutes", itemInfo.trafficRoutes);
					intent.putExtra("url", itemInfo.offlineMapImg);
					startActivity(intent);
				}
			}
			break;
		case R.id.jianjieDetailTv:
			// The full description opens in IntroductionActivity, using shopName as both the name
			// and the subName.
			if (itemInfo != null) {
				Intent intent = new Intent(this, IntroductionActivity.class);
				intent.putExtra("name", shopName);
				intent.putExtra("subName", shopName);
				intent.putExtra("Introduction", itemInfo.description);
				startActivity(intent);
			}
			break;
		case R.id.placeLv:
			// This row and the similar ones below open IntroductionActivity with the row's value
			// as the text and shopName as the title, and only when the value is non-empty.
			if (itemInfo != null && itemInfo.location.length() > 0) {
				Intent intent = new Intent(this, IntroductionActivity.class);
				intent.putExtra("name", shopName);
				intent.putExtra("Introduction", itemInfo.location);
				startActivity(intent);
			}
			break;
		case R.id.hallLv:
			if (itemInfo != null && itemInfo.hallName.length() > 0) {
				Intent intent = new Intent(this, IntroductionActivity.class);
				intent.putExtra("name", shopName);
				intent.putExtra("Introduction", itemInfo.hallName);
				startActivity(intent);
			}

			break;
		case R.id.showtimeLv:
			if (itemInfo != null && itemInfo.showDate.length() > 0) {
				Intent intent = new Intent(this, IntroductionActivity.class);
				intent.putExtra("name", shopName);
				intent.putExtra("Introduction", itemInfo.showDate);
				startActivity(intent);
			}
			break;
		case R.id.opentimeLv:
			if (itemInfo != null && itemInfo.openTime.length() > 0) {
				Intent intent = new Intent(this, IntroductionActivity.class);
				intent.putExtra("name", shopName);
				intent.putExtra("Introduction", itemInfo.openTime);
				startActivity(intent);
			}
			break;
		case R.id.organizersLv:
			if (itemInfo != null && itemInfo.organizer.length() > 0) {
				Intent intent = new Intent(this, IntroductionActivity.class);
				intent.putExtra("name", shopName);
				intent.putExtra("Introduction", itemInfo.organizer);
				startActivity(intent);
			}
			break;
		case R.id.ticketInfoLv:
			if (itemInfo != null && itemInfo.ticketInfo.length() > 0) {
				Intent intent = new Intent(this, IntroductionActivity.class);
				intent.putExtra("name", shopName);
				intent.putExtra("Introduction", itemInfo.ticketInfo);
				startActivity(intent);
			}
			break;
		case R.id.ticketGuideLv:
			if (itemInfo != null && itemInfo.ticketGuidance.length() > 0) {
				Intent intent = new Intent(this, IntroductionActivity.class);
				intent.putExtra("name", shopName);
				intent.putExtra("Introduction", itemInfo.ticketGuidance);
				startActivity(intent);
			}
			break;
		case R.id.natureLv:
			if (itemInfo != null && itemInfo.exhPropertyName.length() > 0) {
				Intent intent = new Intent(this, IntroductionActivity.class);
				intent.putExtra("name", shopName);
				intent.putExtra("Introduction", itemInfo.exhPropertyName);
				startActivity(intent);
			}
			break;
		case R.id.emailLv:
			if (itemInfo != null && itemInfo.email.length() > 0) {
				Intent intent = new Intent(this, IntroductionActivity.class);
				intent.putExtra("name", shopName);
				intent.putExtra("Introduction", itemInfo.email);
				startActivity(intent);
			}
			break;
		case R.id.wangzhiLv:
			// The website row opens WebActivity with the raw website string as the URL.
			if (itemInfo != null && itemInfo.website.length() > 0) {
				Intent intent = new Intent(this, WebActivity.class);
				intent.putExtra("name", shopName);
				intent.putExtra("url", itemInfo.website);
				startActivity(intent);
			}
			break;
		case R.id.shareLv:
			if (isDataLoaded) {
				// The share text is the description with its HTML markup stripped. The title,
				// target URL and image come from shopName, shareUrl and coverImg.
				shareFragment = ShareFragment.newInstance(ShareManager.getInstance().setShareContent(Html.fromHtml(itemInfo.description).toString()).setTitle(shopName).setTargetUrl(itemInfo.shareUrl).setImagePath(itemInfo.coverImg));
				shareFragment.show(getFragmentManager(), "");
			}
			break;
		case R.id.markBtn:// 收藏操作
			if (isDataLoaded) {
				// The favourite row is filled in before the toggle, but it is saved only when the
				// toggle turns the mark on.
				ListItemInfoForFavInfo info = new ListItemInfoForFavInfo();
				info.object_id = itemInfo.id;
				info.stationName = itemInfo.stationName;
				info.categoryNames = itemInfo.categoryNames;
				info.categoryIds = itemInfo.categoryIds;
				// The channel id and name come from fid, for example "Exhibition" gives "6" and
				// its display name.
				info.channel_id = this.getChannelId(fid);
				info.channel_name = getChannelName(fid);
				info.name = this.shopName;
				info.key = fid + this.categoryId + itemInfo.id;
				info.coverImg = itemInfo.coverImg;
				info.cpc = itemInfo.cpc;
				// Turning the mark off deletes only the first row found with this key. Turning it
				// on saves a new row.
				isMarked = !isMarked;
				if (!isMarked) {
					markImg.setImageResource(R.drawable.mark2_icon);
					// 从数据库中删除
					String key = fid + this.categoryId + itemInfo.id;
					ArrayList<ListItemInfoForFavInfo> temp = (ArrayList<ListItemInfoForFavInfo>) dbHelper.findAllByWhere(ListItemInfoForFavInfo.class, "key=" + DatabaseUtils.sqlEscapeString(key));
					if (temp != null && temp.size() > 0) {
						dbHelper.delete(temp.get(0));
					}
				} else {
					markImg.setImageResource(R.drawable.mark_icon);
					dbHelper.save(info);
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Maps fid to a channel id string, for example "Exhibition" to "6". Any other fid gives "",
	 * and a null fid throws from equals.
	 */
	public String getChannelId(String fid) {
		if (fid.equals("Promotion")) {
			return "2";
		} else if (fid.equals("Shopping")) {
			return "3";
		} else if (fid.equals("ScenicSpot")) {
			return "4";
		} else if (fid.equals("TripJournal")) {
			return "5";
		} else if (fid.equals("Exhibition")) {
			return "6";
		} else if (fid.equals("RealEstate")) {
			return "7";
		} else if (fid.equals("Venue")) {
			return "8";
		} else if (fid.equals("Restaurant")) {
			return "9";
		}
		return "";
	}

	/**
	 * Maps fid to the channel display name shown in mainCategoryTv and stored with favourites. An
	 * unknown fid gives "".
	 */
	public String getChannelName(String fid) {
		if (fid.equals("Shopping")) {
			return "购物";
		} else if (fid.equals("ScenicSpot")) {
			return "景点";
		} else if (fid.equals("TripJournal")) {
			return "攻略";
		} else if (fid.equals("Exhibition")) {
			return "展会";
		} else if (fid.equals("RealEstate")) {
			return "房地产";
		} else if (fid.equals("Venue")) {
			return "演出";
		} else if (fid.equals("Restaurant")) {
			return "餐饮";
		} else if (fid.equals("Promotion")) {
			return "折扣";
		}
		return "";
	}

	public void saveHttpResult(String result) {
		// The key is fid, categoryId and shopId joined by colons, for example
		// "Exhibition:12,15:88". The colons keep it distinct from the unseparated like and
		// favourite keys.
		String key = fid + ":" + categoryId + ":" + shopId;
		ArrayList<HttpResultInfo> temp = (ArrayList<HttpResultInfo>) dbHelper.findAllByWhere(HttpResultInfo.class, "key=" + DatabaseUtils.sqlEscapeString(key));

		// Acts as an upsert: the first matching row has its result replaced and is updated, and
		// otherwise a new row is saved.
		if (temp != null && temp.size() != 0) {
			HttpResultInfo info = temp.get(0);
			info.setResult(result);
			dbHelper.update(info);
		} else {
			HttpResultInfo info = new HttpResultInfo();
			info.key = key;
			info.result = result;
			dbHelper.save(info);
		}

	}

	public String getCachedResult() {
		// Reads back the result of the first row under the same colon key as saveHttpResult, or
		// returns null when there is no such row.
		String key = fid + ":" + categoryId + ":" + shopId;
		ArrayList<HttpResultInfo> temp = (ArrayList<HttpResultInfo>) dbHelper.findAllByWhere(HttpResultInfo.class, "key=" + DatabaseUtils.sqlEscapeString(key));
		if (temp != null && temp.size() != 0) {
			return temp.get(0).result;
		}
		return null;
	}

}

/*
 * Shows one real-estate listing. onCreate reads the fid, shopId, shopName and categoryId extras,
 * binds the layout's rows, restores the favourite star from the local FinalDb store and then calls
 * loadDetail. The detail comes from the offline DbManager when the offLine preference is set and
 * the stored record matches. Otherwise it comes from an HTTP GET whose reply reaches
 * parseDetailResponse, which turns it into an ItemDetailInfo through parseItemDetail and paints it
 * with fillDetailViews. detailLoaded gates the like, share, favourite and comment actions until a
 * detail has been shown, and comments are requested again on every onResume.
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
 * The activity is also the click listener for its tappable rows, and onClick dispatches on the
 * view id. A new row needs both a setOnClickListener(this) call and a branch in onClick.
 */
public class DetailRealEstateActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Intent extra name for fid. fid then picks the API path segment and the channel id and label,
	 * and it forms part of every local key.
	 */
	public static final String FID_KEY = "FID";
	public static final String SHOP_TRAFFIC_LINE_KEY = "SHOP_TRAFFIC_LINE_KEY";

	private LinearLayout luxianLayout;
	private TextView luxianText;
	private ImageView luxianGoImage;
	private LinearLayout wangzhiLayout;
	private TextView wangzhiText;
	private ImageView wangzhiGoImage;

	private LinearLayout phoneLayout;
	private TextView phoneText;
	private ImageView phoneGoImage;

	// 开发商

	private LinearLayout developersLayout;
	private TextView developersText;
	private ImageView developersGoImage;

	// 户型
	private LinearLayout typeLayout;
	private TextView typeText;
	private ImageView typeGoImage;
	// 楼层数
	private LinearLayout floorLayout;
	private TextView floorText;
	private ImageView floorGoImage;
	// 总户数
	private LinearLayout usersLayout;
	private TextView usersText;
	private ImageView usersGoImage;
	// 总停车位
	private LinearLayout parkingLayout;
	private TextView parkingText;
	private ImageView parkingGoImage;
	private LinearLayout priceLayout;

	private LinearLayout containerLayout;
	private LinearLayout addressShowLayout;
	private TextView addressBig5Text;

	/**
	 * Local FinalDb store holding like markers (ZanInfo), favourites (ListItemInfoForFavInfo) and
	 * cached responses (HttpResultInfo), each looked up by its key column through keyEquals.
	 */
	private FinalDb finalDb;
	/**
	 * Created only when offlineMode is true, and loadDetail reads it only under the same
	 * condition; otherwise it stays null.
	 */
	private DbManager offlineStore;
	// 售价及楼价走势
	private TextView priceText;
	private ImageView priceGoImage;

	// 入伙时间
	private LinearLayout intakeLayout;
	private TextView intakeText;
	private ImageView intakeGoImage;
	// 楼宇类别
	private LinearLayout classesLayout;
	private TextView classesText;
	private ImageView classesGoImage;
	// 楼宇设施
	private LinearLayout estateLayout;
	private TextView estateText;
	private ImageView estateGoImage;
	// 学校
	private LinearLayout schoolLayout;
	private TextView schoolText;
	private ImageView schoolGoImage;
	// 热门卖点
	private LinearLayout hotLayout;
	private TextView hotText;
	private ImageView hotGoImage;

	LinearLayout pingjiaLayout;
	TextView pingjiaCountText;

	View noPingjiaView;

	private PingjiaAdapter itemAdapter;

	// intent parameter
	private String shopId;
	private String shopName;
	/**
	 * onCreate replaces this with an empty ItemDetailInfo before loadDetail, so click handlers
	 * read that empty instance until a parsed detail is assigned.
	 */
	private ItemDetailInfo detailInfo;
	private LinearLayout backLayout;
	private LinearLayout shareLayout;

	private LinearLayout markLayout;
	private ImageView markImage;

	/**
	 * Set from channelNameOf(fid) in onCreate before start() copies it into the main category
	 * label.
	 */
	private String categoryTitle = "";
	private String categoryId = "";

	RelativeLayout progressBarLayout;

	private ViewPager tipsViewPager;
	private PagerAdapter tipsPagerAdapter;
	private PhotoGridAdapter galleryAdapter;

	private LinearLayout zanLayout;

	TextView zanText;

	private ImageView zanImage;

	private LinearLayout gotoPingjiaLayout;

	private TextView mainCategoryText;

	private TextView subCategoryText;

	RatingBar ratingBar;

	private TextView introText;

	TextView toppingCountText;

	private LinearLayout addressLayout;

	private TextView addressText;

	private ImageView addressGoImage;

	/**
	 * One view per gallery photo, rebuilt from galleryAdapter each time fillDetailViews runs.
	 */
	ArrayList<View> galleryViews = new ArrayList<View>();

	/**
	 * Whether a favourite record exists for this item: set in onCreate from the store and flipped
	 * by each tap on the mark button once the detail is loaded.
	 */
	private boolean favorited = false;

	/**
	 * Like count shown beside the like icon, copied from detailInfo.zan in fillDetailViews.
	 */
	int zanCount = 0;

	/**
	 * Feed name from the intent. It becomes part of each API path (get<fid>Detail, like<fid>Data,
	 * get<fid>Comments) and of the local like, favourite and cache keys.
	 */
	public String fid = "";

	/**
	 * True only after a parsed detail has been assigned and displayed. While it is false, onClick
	 * ignores like, share, favourite and comment taps.
	 */
	private boolean detailLoaded = false;
	
	/**
	 * Read once in onCreate from the offLine preference. It decides whether loadDetail tries the
	 * local DbManager and how the route row builds its map URL.
	 */
	private boolean offlineMode = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Opened first because the favourite lookup further down queries it.
		finalDb = FinalDb.create(this);
		
		offlineMode = UserInfoManager.getInstance(this).getBoolean("offLine");
		if (offlineMode) {
			offlineStore = new DbManager(this);
		}

		Intent intent = getIntent();
		if (intent != null) {

			// fid and categoryId must be non-null for this screen to work: channelNameOf calls
			// fid.equals, and the request builders call categoryId.split, both of which throw on
			// null.
			fid = intent.getStringExtra(FID_KEY);
			Log.v("DDHK", "fid = " + fid);

			shopId = intent.getStringExtra("shopId");
			shopName = intent.getStringExtra("shopName");
			categoryId = intent.getStringExtra("categoryId");

		}

		// Computed before setContentView, but only used by start(), which must run after this
		// assignment.
		categoryTitle = channelNameOf(fid);

		setContentView(R.layout.detail_realestate_activity_layout);

		ScrollViewExtend customerScrollView = (ScrollViewExtend) findViewById(R.id.custom_scrollview_sv);

		ImageView returnTopIcon = (ImageView) findViewById(R.id.custom_scrollview_Totop_icon);
		customerScrollView.setBackToTopButton(returnTopIcon, true);

		containerLayout = (LinearLayout) findViewById(R.id.cantainer);
		addressShowLayout = (LinearLayout) findViewById(R.id.showAddress);
		addressBig5Text = (TextView) findViewById(R.id.textTv);

		// 显示title
		TextView titleText = (TextView) findViewById(R.id.title_txt);
		titleText.setText(shopName);

		backLayout = (LinearLayout) findViewById(R.id.backBtn);

		ImageView backImage = (ImageView) findViewById(R.id.backImg);
		backImage.setImageResource(R.drawable.nav_back_icon);

		backLayout.setOnClickListener(this);

		LinearLayout guideImageLayout = (LinearLayout) findViewById(R.id.guide);
		guideImageLayout.setOnClickListener(new RealEstateHideClickListener(
				this));

		// The guide overlay appears only while the stored flag is "0". Writing "1" at once means
		// it shows on the first visit only. Taps on it go to RealEstateHideClickListener.
		if (UserInfoManager.getInstance(this).getString("FirstTimeUseDetail")
				.equals("0")) {
			guideImageLayout.setBackgroundResource(R.drawable.guide_map);
			UserInfoManager.getInstance(this).putString("FirstTimeUseDetail",
					"1");
			guideImageLayout.setVisibility(View.VISIBLE);
		} else {
			guideImageLayout.setVisibility(View.GONE);
		}

		shareLayout = (LinearLayout) findViewById(R.id.shareLv);
		shareLayout.setVisibility(View.VISIBLE);
		shareLayout.setOnClickListener(this);

		markLayout = (LinearLayout) findViewById(R.id.markBtn);
		markImage = (ImageView) findViewById(R.id.markImg);
		markLayout.setOnClickListener(this);

		// The favourite key is fid, categoryId and shopId joined with no separator, e.g.
		// RealEstate + 12 + 345 gives RealEstate12345. The mark-button branch saves with
		// detailInfo.id in place of shopId, so the two keys match only when the loaded id equals
		// shopId.
		String key = fid + categoryId + shopId;
		ArrayList<ListItemInfoForFavInfo> list = (ArrayList<ListItemInfoForFavInfo>) finalDb
				.findAllByWhere(ListItemInfoForFavInfo.class, keyEquals(key));
		if (list != null && list.size() > 0) {
			favorited = true;
		}

		if (!favorited) {
			markImage.setImageResource(R.drawable.mark2_icon);
		} else {
			markImage.setImageResource(R.drawable.mark_icon);
		}

		// start, initInfoViews and initCommentViews must all run before loadDetail. An offline hit
		// calls fillDetailViews synchronously and touches every view they bind.
		start();
		initInfoViews();
		initCommentViews();

		detailInfo = new ItemDetailInfo();
		loadDetail();
	}

	@Override
	protected void onResume() {
		// Page tracking starts before super.onResume. Comments are then fetched on each resume, so
		// the count reflects comments written on the screens opened from here.
		String pageName = "Estate_Detail";

		startPageTrack(pageName);
		super.onResume();
		// 获取评论列表
		loadComments();
	}

	/**
	 * Landscape hides the whole detail container and shows only addressShowLayout with the
	 * addressBig5 text; portrait swaps back. Any other orientation value leaves both as they are.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		
		if (getResources().getConfiguration().orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE) {// 改变横屏
			
			containerLayout.setVisibility(View.GONE);
			addressShowLayout.setVisibility(View.VISIBLE);
			
		} else if (getResources().getConfiguration().orientation == android.content.res.Configuration.ORIENTATION_PORTRAIT) {// 改变竖屏
			
			containerLayout.setVisibility(View.VISIBLE);
			addressShowLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * 初始化视图控件
	 */

	public void start() {

		// Binds the header area: pager, like, rating, category, intro and progress views.
		// categoryTitle must already be set, because it is copied into mainCategoryText here.
		tipsViewPager = (ViewPager) findViewById(R.id.tipsViewPaper);

		zanLayout = (LinearLayout) findViewById(R.id.zanLv);
		zanImage = (ImageView) findViewById(R.id.zanImg);
		zanText = (TextView) findViewById(R.id.zanTv);

		gotoPingjiaLayout = (LinearLayout) findViewById(R.id.gotoPingjiaLv);

		mainCategoryText = (TextView) findViewById(R.id.zhuleibieTv);
		mainCategoryText.setText(categoryTitle);
		subCategoryText = (TextView) findViewById(R.id.zileibieTv);
		ratingBar = (RatingBar) findViewById(R.id.xingxingRb);

		toppingCountText = (TextView) findViewById(R.id.toppingjiaCountTv);

		introText = (TextView) findViewById(R.id.jianjieDetailTv);
		introText.setOnClickListener(this);
		progressBarLayout = (RelativeLayout) findViewById(R.id.progress_bar_rl);

		zanLayout.setOnClickListener(this);
		gotoPingjiaLayout.setOnClickListener(this);

		// galleryAdapter is not attached to any view here. fillDetailViews feeds it the photos and
		// asks it for one view per photo, while the pager uses its own RealEstatePagerAdapter.
		galleryAdapter = new PhotoGridAdapter(this);
		tipsPagerAdapter = new RealEstatePagerAdapter(this);

		tipsViewPager.setAdapter(tipsPagerAdapter);

	}

	public void initInfoViews() {
		// Each info row has a layout as tap target, a text view filled by fillDetailViews, and a
		// go arrow hidden when that text is blank. Every layout routes its taps to onClick.
		addressLayout = (LinearLayout) findViewById(R.id.addressLv);
		addressText = (TextView) findViewById(R.id.addressTv);
		addressGoImage = (ImageView) findViewById(R.id.addressGoImg);
		addressLayout.setOnClickListener(this);

		luxianLayout = (LinearLayout) findViewById(R.id.luxianLv);
		luxianText = (TextView) findViewById(R.id.luxianTv);
		luxianGoImage = (ImageView) findViewById(R.id.luxianGoImg);
		luxianLayout.setOnClickListener(this);

		wangzhiLayout = (LinearLayout) findViewById(R.id.wangzhiLv);
		wangzhiText = (TextView) findViewById(R.id.wangzhiTv);
		wangzhiGoImage = (ImageView) findViewById(R.id.wangzhiGoImg);
		wangzhiLayout.setOnClickListener(this);

		phoneLayout = (LinearLayout) findViewById(R.id.phoneLv);
		phoneText = (TextView) findViewById(R.id.phoneTv);
		phoneGoImage = (ImageView) findViewById(R.id.phoneGoImg);
		phoneLayout.setOnClickListener(this);

		// 初始化开发商界面

		developersLayout = (LinearLayout) findViewById(R.id.developersLv);
		developersText = (TextView) findViewById(R.id.developersTv);
		developersGoImage = (ImageView) findViewById(R.id.developersGoImg);
		developersLayout.setOnClickListener(this);

		// 初始化户型

		typeLayout = (LinearLayout) findViewById(R.id.typeLv);
		typeText = (TextView) findViewById(R.id.typeTv);
		typeGoImage = (ImageView) findViewById(R.id.typeGoImg);
		typeLayout.setOnClickListener(this);

		// 初始化楼层数
		floorLayout = (LinearLayout) findViewById(R.id.floorLv);
		floorText = (TextView) findViewById(R.id.floorTv);
		floorGoImage = (ImageView) findViewById(R.id.floorGoImg);
		floorLayout.setOnClickListener(this);

		// 初始化总户数
		usersLayout = (LinearLayout) findViewById(R.id.usersLv);
		usersText = (TextView) findViewById(R.id.usersTv);
		usersGoImage = (ImageView) findViewById(R.id.usersGoImg);
		usersLayout.setOnClickListener(this);

		// 初始化停车位

		parkingLayout = (LinearLayout) findViewById(R.id.parkingLv);
		parkingText = (TextView) findViewById(R.id.parkingTv);
		parkingGoImage = (ImageView) findViewById(R.id.parkingGoImg);
		parkingLayout.setOnClickListener(this);

		// 初始化售价及楼价走势界面

		priceLayout = (LinearLayout) findViewById(R.id.priceLv);
		priceText = (TextView) findViewById(R.id.priceTv);
		priceGoImage = (ImageView) findViewById(R.id.priceGoImg);
		priceLayout.setOnClickListener(this);

		// 初始化入伙时间界面

		intakeLayout = (LinearLayout) findViewById(R.id.intakeLv);
		intakeText = (TextView) findViewById(R.id.intakeTv);
		intakeGoImage = (ImageView) findViewById(R.id.intakeGoImg);
		intakeLayout.setOnClickListener(this);

		// 初始化楼宇类别界面

		classesLayout = (LinearLayout) findViewById(R.id.classesLv);
		classesText = (TextView) findViewById(R.id.classesTv);
		classesGoImage = (ImageView) findViewById(R.id.classesGoImg);
		classesLayout.setOnClickListener(this);

		// 初始化楼宇设施界面

		estateLayout = (LinearLayout) findViewById(R.id.estateLv);
		estateText = (TextView) findViewById(R.id.estateTv);
		estateGoImage = (ImageView) findViewById(R.id.estateGoImg);
		estateLayout.setOnClickListener(this);

		// 初始化学校界面

		schoolLayout = (LinearLayout) findViewById(R.id.schoolLv);
		schoolText = (TextView) findViewById(R.id.schoolTv);
		schoolGoImage = (ImageView) findViewById(R.id.schoolGoImg);
		schoolLayout.setOnClickListener(this);
		

		// 初始化热门卖点界面

		hotLayout = (LinearLayout) findViewById(R.id.hotLv);
		hotText = (TextView) findViewById(R.id.hotTv);
		hotGoImage = (ImageView) findViewById(R.id.hotGoImg);
		hotLayout.setOnClickListener(this);
	}

	public void initCommentViews() {
		// Both the list row and the empty-state view take taps: the empty state opens
		// PingjiaActivity, the row opens PingjiaListActivity.
		pingjiaLayout = (LinearLayout) findViewById(R.id.pingjiaLv);
		pingjiaCountText = (TextView) findViewById(R.id.pingjiaCountTv);

		noPingjiaView = findViewById(R.id.noPingjia);

		pingjiaLayout.setOnClickListener(this);
		noPingjiaView.setOnClickListener(this);
		
	}

	// load detail from the offline store if possible, else from the http server
	private void loadDetail() {
		
		// Channel "7" is the id channelIdOf gives for RealEstate. The stored content is accepted
		// only when its categoryIds and id equal the requested categoryId and shopId. Otherwise,
		// or on any exception thrown while reading or parsing it, control falls through to the
		// network request below.
		if (offlineMode) {
			try {
				ChannelDetailInfo detailInfo = offlineStore.queryChannelDetail("7", categoryId, shopId);
				ItemDetailInfo itemDetail = parseItemDetail(new JSONObject(detailInfo.content));
				String coids = itemDetail.categoryIds;
				String sid = itemDetail.id;
				if (itemDetail != null && itemDetail.categoryIds.equals(categoryId) && itemDetail.id.equals(shopId)) {
					// The progress bar must be hidden here because the return skips the network
					// path.
					progressBarLayout.setVisibility(View.GONE);
					this.detailInfo = itemDetail;
					this.detailLoaded = true;
					fillDetailViews();
					return;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		progressBarLayout.setVisibility(View.VISIBLE);

		// The endpoint name is built from fid, e.g. fid RealEstate requests getRealEstateDetail.
		String uri = "http://www.guide-api.example/ddhk/mobile/get" + fid
				+ "Detail?";

		AjaxParams params = new AjaxParams();

		params.put("version", "" + MainApplication.versionCode);
		params.put("apiVersion", "2.0");
		params.put("platform", "0");

		params.put("id", shopId);
		// Only the first entry of a comma-separated list is sent, so "12,15" sends "12". A
		// categoryId without a comma is sent whole.
		params.put("categoryId", categoryId.split(",")[0]);

		FinalHttp requestHandler = new FinalHttp();
		// The reply arrives asynchronously through RealEstateDetailCallback, so loadDetail returns
		// before any data is shown.
		requestHandler.get(uri, params, new RealEstateDetailCallback(this));

	}

	/**
	 * Takes the first element of resultList. An empty array, a missing key or invalid JSON throws
	 * and leaves detailLoaded false, which keeps the gated actions disabled. On success detailInfo
	 * is replaced and the views are filled.
	 */
	public void parseDetailResponse(String result) {
		try {

			JSONObject jsonObject = new JSONObject(result);

			JSONArray jsonArray = jsonObject.getJSONArray("resultList");

			JSONObject itemObject = jsonArray.getJSONObject(0);
			ItemDetailInfo itemDetail = parseItemDetail(itemObject);
			if (itemDetail != null) {
				detailLoaded = true;
				detailInfo = itemDetail;

				fillDetailViews();
			} else {
				detailLoaded = false;
			}

		} catch (Exception e) {
			detailLoaded = false;
			e.printStackTrace();
		}
	}

	/**
	 * Copies each key present in the JSON into a fresh ItemDetailInfo and leaves absent keys at
	 * their defaults. It returns null when any read throws, except for score and likes, which have
	 * their own catches. A score of "4.5" gives 4.5f and an unparsable one gives 0, while a bad
	 * likes value leaves zan as it was.
	 */
	public ItemDetailInfo parseItemDetail(JSONObject itemObject) {
		Log.v("TTT", "" + itemObject);
		ItemDetailInfo detail = new ItemDetailInfo();

		try {
			if (itemObject.has("id")) {
				detail.id = itemObject.getString("id");
			}
			if (itemObject.has("name")) {
				detail.name = itemObject.getString("name");
			}

			if (itemObject.has("coverImg")) {
				detail.coverImg = AppUtils.originalImageUrl(itemObject.getString("coverImg"));
			}

			if (itemObject.has("stationName")) {
				detail.stationName = itemObject.getString("stationName");
			}

			if (itemObject.has("categoryIds")) {
				detail.categoryIds = itemObject.getString("categoryIds");
			}
			if (itemObject.has("categoryNames")) {
				detail.categoryNames = itemObject.getString("categoryNames");
			}
			if (itemObject.has("address")) {
				detail.address = itemObject.getString("address");
			}
			//addressBig5
			if (itemObject.has("addressBig5")) {
				detail.addressBig5 = itemObject.getString("addressBig5");
			}
			if (itemObject.has("location")) {
				detail.location = itemObject.getString("location");
			}
			if (itemObject.has("telephone")) {
				detail.telephone = itemObject.getString("telephone");
			}
			if (itemObject.has("website")) {
				detail.website = itemObject.getString("website");
			}
			if (itemObject.has("description")) {
				detail.description = itemObject.getString("description");
			}
			if (itemObject.has("score")) {
				try {
					detail.score = Float.parseFloat(itemObject
							.getString("score"));
				} catch (Exception e) {
					detail.score = 0;
				}
			}
			if (itemObject.has("discount")) {
				detail.discount = itemObject.getString("discount");
			}
			if (itemObject.has("trafficRoutes")) {
				detail.trafficRoutes = itemObject.getString("trafficRoutes");
			}
			if (itemObject.has("tips")) {
				detail.tips = itemObject.getString("tips");
			}
			if (itemObject.has("likes")) {
				try {
					detail.zan = itemObject.getInt("likes");
				} catch (Exception e) {
				}
			}
			// shareUrl and offlineMapImg are stored with the API host prepended to the received
			// value. The offline route branch in onClick later searches this full string for
			// "offline".
			if (itemObject.has("shareUrl")) {
				detail.shareUrl = "http://www.guide-api.example/"
						+ itemObject.getString("shareUrl");
			}
			if (itemObject.has("offlineMapImg")) {
				detail.offlineMapImg = "http://www.guide-api.example/" + itemObject.getString("offlineMapImg");
			}
			if (itemObject.has("longitude")) {
				detail.longitude = itemObject.getString("longitude");
			}
			if (itemObject.has("latitude")) {
				detail.latitude = itemObject.getString("latitude");
			}
			if (itemObject.has("created")) {
				detail.created = itemObject.getString("created");
			}

			// Every gallery entry must carry id, title and imgUrl. A missing one throws a
			// JSONException, which discards the whole detail, not just that photo. uri receives
			// the same middle-size thumbnail URL as imgUrl.
			if (itemObject.has("galleryList")) {
				JSONArray galleryArray = itemObject.getJSONArray("galleryList");
				for (int j = 0; j < galleryArray.length(); j++) {

					JSONObject galleryObject = galleryArray.getJSONObject(j);
					PhotoInfo galleryInfo = new PhotoInfo();

					galleryInfo.id = galleryObject.getString("id");
					galleryInfo.title = galleryObject.getString("title");
					galleryInfo.imgUrl = AppUtils.thumbnailMiddleUrl(galleryObject
							.getString("imgUrl"));
					galleryInfo.uri = galleryInfo.imgUrl;

					detail.gallery.add(galleryInfo);
				}
			}
			if (itemObject.has("developer")) {
				detail.developer = itemObject.getString("developer");
			}
			if (itemObject.has("buildingEquipment")) {
				detail.buildingEquipment = itemObject
						.getString("buildingEquipment");
			}
			if (itemObject.has("buildingSchools")) {
				detail.buildingSchools = itemObject
						.getString("buildingSchools");
			}
			if (itemObject.has("buildingType")) {
				detail.buildingType = itemObject.getString("buildingType");
			}
			if (itemObject.has("carParkingCells")) {
				detail.carParkingCells = itemObject
						.getString("carParkingCells");
			}
			if (itemObject.has("floorsDesc")) {
				detail.floorsDesc = itemObject.getString("floorsDesc");
			}
			if (itemObject.has("houseModel")) {
				detail.houseModel = itemObject.getString("houseModel");
			}
			if (itemObject.has("pricePerUnit")) {
				detail.pricePerUnit = itemObject.getString("pricePerUnit");
			}
			if (itemObject.has("sellingPoints")) {
				detail.sellingPoints = itemObject.getString("sellingPoints");
			}
			if (itemObject.has("totalUnitsCount")) {
				detail.totalUnitsCount = itemObject
						.getString("totalUnitsCount");
			}
			if (itemObject.has("whenCanLive")) {
				detail.whenCanLive = itemObject.getString("whenCanLive");
			}
			if (itemObject.has("cpc")) {
				detail.cpc = itemObject.getString("cpc");
			}
		} catch (Exception e) {
			detail = null;

			e.printStackTrace();
		}
		
		return detail;
	}

	// send like request to http server
	private void likeItem() {
		// The like marker is saved locally before the request is sent. A second tap finds it and
		// only shows the already-liked toast, whatever the outcome of the request.
		ZanInfo zan = new ZanInfo();
		zan.key = fid + this.categoryId + detailInfo.id;

		boolean zaned = false;
		ArrayList<ZanInfo> list = (ArrayList<ZanInfo>) finalDb.findAllByWhere(
				ZanInfo.class, keyEquals(zan.key));
		if (list != null && list.size() > 0) {
			zaned = true;

			ToastUtil.showToast(this, "你已经赞过了！");
		}

		if (!zaned) {
			finalDb.save(zan);
			progressBarLayout.setVisibility(View.VISIBLE);

			String uri = "http://www.guide-api.example/ddhk/mobile/like" + fid
					+ "Data?";
			AjaxParams params = new AjaxParams();

			params.put("version", "" + MainApplication.versionCode);
			params.put("apiVersion", "2.0");
			params.put("platform", "0");
			params.put("id", detailInfo.id);
			params.put("userId", "-1");
			params.put("userName", "-1");
			params.put("categoryId", this.categoryId.split(",")[0]);

			FinalHttp requestHandler = new FinalHttp();
			requestHandler.get(uri, params, new RealEstateLikesHandler(this));
		}
	}

	// load comments from http api
	private void loadComments() {
		// Sends the same id and first categoryId as loadDetail, but to get<fid>Comments, with the
		// reply going to RealEstateReviewsHandler. Because onResume triggers it, it can run before
		// the detail has loaded.
		String uri = "http://www.guide-api.example/ddhk/mobile/get" + fid
				+ "Comments?";
		AjaxParams params = new AjaxParams();
		params.put("version", "" + MainApplication.versionCode);
		params.put("apiVersion", "2.0");
		params.put("platform", "0");

		params.put("id", shopId);
		params.put("categoryId", categoryId.split(",")[0]);

		FinalHttp requestHandler = new FinalHttp();
		requestHandler.get(uri, params, new RealEstateReviewsHandler(this));
	}

	// show detailInfo values on the views
	public void fillDetailViews() {

		// Each string field read below must be non-null, because trim() is called on it.
		subCategoryText.setText(detailInfo.categoryNames);

		ratingBar.setRating(detailInfo.score);

		introText.setText(Html.fromHtml(detailInfo.description));

		zanCount = detailInfo.zan;

		zanText.setText("" + zanCount);

		addressText.setText(Html.fromHtml(detailInfo.address));

		luxianText.setText(Html.fromHtml(detailInfo.trafficRoutes));
		if (detailInfo.trafficRoutes.trim().length() == 0) {
			// A blank value makes the arrow INVISIBLE rather than GONE, so the row keeps its
			// layout. Nothing here makes an arrow visible again, so a later fill with data leaves
			// earlier hidden arrows hidden.
			luxianGoImage.setVisibility(View.INVISIBLE);
		}

		wangzhiText.setText(Html.fromHtml(detailInfo.website));
		if (detailInfo.website.trim().length() == 0) {
			wangzhiGoImage.setVisibility(View.INVISIBLE);
		}
		phoneText.setText(Html.fromHtml(detailInfo.telephone));
		if (detailInfo.telephone.trim().length() == 0) {
			phoneGoImage.setVisibility(View.INVISIBLE);
		}
		developersText.setText(Html.fromHtml(detailInfo.developer));
		if (detailInfo.developer.trim().length() == 0) {
			developersGoImage.setVisibility(View.INVISIBLE);
		}
		typeText.setText(Html.fromHtml(detailInfo.houseModel));
		if (detailInfo.houseModel.trim().length() == 0) {
			typeGoImage.setVisibility(View.INVISIBLE);
		}
		floorText.setText(Html.fromHtml(detailInfo.floorsDesc));
		if (detailInfo.floorsDesc.trim().length() == 0) {
			floorGoImage.setVisibility(View.INVISIBLE);
		}
		usersText.setText(Html.fromHtml(detailInfo.totalUnitsCount));
		if (detailInfo.totalUnitsCount.trim().length() == 0) {
			usersGoImage.setVisibility(View.INVISIBLE);
		}
		parkingText.setText(Html.fromHtml(detailInfo.carParkingCells));
		if (detailInfo.carParkingCells.trim().length() == 0) {
			parkingGoImage.setVisibility(View.INVISIBLE);
		}
		priceText.setText(Html.fromHtml(detailInfo.pricePerUnit));
		if (detailInfo.pricePerUnit.trim().length() == 0) {
			priceGoImage.setVisibility(View.INVISIBLE);
		}
		intakeText.setText(Html.fromHtml(detailInfo.whenCanLive));
		if (detailInfo.whenCanLive.trim().length() == 0) {
			intakeGoImage.setVisibility(View.INVISIBLE);
		}
		classesText.setText(Html.fromHtml(detailInfo.buildingType));
		if (detailInfo.buildingType.trim().length() == 0) {
			classesGoImage.setVisibility(View.INVISIBLE);
		}
		estateText.setText(Html.fromHtml(detailInfo.buildingEquipment));
		if (detailInfo.buildingEquipment.trim().length() == 0) {
			estateGoImage.setVisibility(View.INVISIBLE);
		}
		schoolText.setText(Html.fromHtml(detailInfo.buildingSchools));
		if (detailInfo.buildingSchools.trim().length() == 0) {
			schoolGoImage.setVisibility(View.INVISIBLE);
		}
		hotText.setText(Html.fromHtml(detailInfo.sellingPoints));
		if (detailInfo.sellingPoints.trim().length() == 0) {
			hotGoImage.setVisibility(View.INVISIBLE);
		}
		
		addressBig5Text.setText(Html.fromHtml(detailInfo.addressBig5));

		// galleryViews is cleared before rebuilding, so a second fill replaces the page views
		// instead of appending to them. Each view is built with no convertView and no parent.
		galleryAdapter.setPhotos(detailInfo.gallery);
		galleryViews.clear();
		for (int i = 0; i < galleryAdapter.getCount(); i++) {
			galleryViews.add(galleryAdapter.getView(i, null, null));
		}
		tipsPagerAdapter.notifyDataSetChanged();

		// Checks the local like marker again so the icon shows the liked state for an item liked
		// on an earlier visit.
		ZanInfo zan = new ZanInfo();
		zan.key = fid + this.categoryId + detailInfo.id;

		ArrayList<ZanInfo> list = (ArrayList<ZanInfo>) finalDb.findAllByWhere(
				ZanInfo.class, keyEquals(zan.key));
		if (list != null && list.size() > 0) {
			zanImage.setImageResource(R.drawable.zan_icon2);
		}
	}

	@Override
	public void onClick(View view) {
		int viewId = view.getId();
		if (viewId == R.id.backBtn) {
			finish();
		} else if (viewId == R.id.zanLv) {
			if (detailLoaded) {
				// The icon switches to liked before likeItem checks the store. For an item already
				// liked, fillDetailViews had already set the same icon.
				zanImage.setImageResource(R.drawable.zan_icon2);

				this.likeItem();
			}
		} else if (viewId == R.id.noPingjia) {
			if (detailLoaded) {
				Intent intent = new Intent(this, PingjiaActivity.class);
				intent.putExtra("fid", fid);
				intent.putExtra("category_id", categoryId);
				intent.putExtra("id", shopId);

				startActivity(intent);
			}
		} else if (viewId == R.id.pingjiaLv) {
			if (detailLoaded) {
				Intent intent = new Intent(this, PingjiaListActivity.class);
				intent.putExtra("fid", fid);
				intent.putExtra("category_id", categoryId);
				intent.putExtra("id", shopId);

				startActivity(intent);
			}
		} else if (viewId == R.id.gotoPingjiaLv) {
			if (detailLoaded) {
				Intent intent = new Intent(this, PingjiaListActivity.class);
				intent.putExtra("fid", fid);
				intent.putExtra("category_id", categoryId);
				intent.putExtra("id", shopId);

				startActivity(intent);
			}

		} else if (viewId == R.id.addressLv) {
			// The map screen opens only when both coordinates are longer than three characters: ""
			// or "0" is rejected, while "22.3" passes.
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
		} else if (viewId == R.id.phoneLv) {
			if (detailInfo.telephone != null
					&& detailInfo.telephone.length() >= 3) {
				// ACTION_DIAL opens the dialer with the number filled in and does not place the
				// call.
				Intent intent = new Intent("android.intent.action.DIAL",
						Uri.parse("tel:" + detailInfo.telephone));
				startActivity(intent);
			}

		} else if (viewId == R.id.luxianLv) {
			if (detailInfo.trafficRoutes != null
					&& detailInfo.trafficRoutes.length() >= 3) {
				// Offline, the map image must come from external storage. The part of
				// offlineMapImg from "offline" onward is appended to DDHK/img/ there, so a value
				// ending in upload/offline/m1.png gives .../DDHK/img/offline/m1.png. Without
				// "offline" in the value, the tap does nothing in offline mode. Online, the URL is
				// passed as it is.
				if (offlineMode) {
					if (detailInfo.offlineMapImg.contains("offline")) {
						String imgUrl = "file://" + Environment.getExternalStorageDirectory() + File.separator + "DDHK" + File.separator + "img" + File.separator;
						imgUrl += detailInfo.offlineMapImg.substring(detailInfo.offlineMapImg.indexOf("offline"));

						Intent intent = new Intent(this, LuxianActivity.class);
						intent.putExtra("name", detailInfo.name);
						intent.putExtra("trafficRoutes", detailInfo.trafficRoutes);
						intent.putExtra("url", imgUrl);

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
		} else if (viewId == R.id.jianjieDetailTv) {
			if (detailInfo != null) {
				Intent it = new Intent(this, IntroductionActivity.class);

				it.putExtra("name", shopName);
				it.putExtra("subName", shopName);
				it.putExtra("Introduction", detailInfo.description);
				startActivity(it);
			}
		} else if (viewId == R.id.developersLv) {

			// Each row from here opens IntroductionActivity with the full text of its field, and
			// an empty field makes the tap do nothing. These checks use length rather than trim,
			// so a whitespace-only value still opens the screen even though fillDetailViews hid
			// its arrow.
			if (detailInfo != null && detailInfo.developer.length() > 0) {
				Intent it = new Intent(this, IntroductionActivity.class);

				it.putExtra("name", shopName);
				it.putExtra("Introduction", detailInfo.developer);
				startActivity(it);
			}

		} else if (viewId == R.id.typeLv) {
			if (detailInfo != null && detailInfo.houseModel.length() > 0) {
				Intent it = new Intent(this, IntroductionActivity.class);

				it.putExtra("name", shopName);
				it.putExtra("Introduction", detailInfo.houseModel);
				startActivity(it);
			}

		} else if (viewId == R.id.floorLv) {
			if (detailInfo != null && detailInfo.floorsDesc.length() > 0) {
				Intent it = new Intent(this, IntroductionActivity.class);

				it.putExtra("name", shopName);
				it.putExtra("Introduction", detailInfo.floorsDesc);
				startActivity(it);
			}

		} else if (viewId == R.id.usersLv) {
			if (detailInfo != null && detailInfo.totalUnitsCount.length() > 0) {
				Intent it = new Intent(this, IntroductionActivity.class);

				it.putExtra("name", shopName);
				it.putExtra("Introduction", detailInfo.totalUnitsCount);
				startActivity(it);
			}

		} else if (viewId == R.id.parkingLv) {
			if (detailInfo != null && detailInfo.carParkingCells.length() > 0) {
				Intent it = new Intent(this, IntroductionActivity.class);

				it.putExtra("name", shopName);
				it.putExtra("Introduction", detailInfo.carParkingCells);
				startActivity(it);
			}

		} else if (viewId == R.id.priceLv) {
			if (detailInfo != null && detailInfo.pricePerUnit.length() > 0) {
				Intent it = new Intent(this, IntroductionActivity.class);

				it.putExtra("name", shopName);
				it.putExtra("Introduction", detailInfo.pricePerUnit);
				startActivity(it);
			}

		} else if (viewId == R.id.intakeLv) {
			if (detailInfo != null && detailInfo.whenCanLive.length() > 0) {
				Intent it = new Intent(this, IntroductionActivity.class);

				it.putExtra("name", shopName);
				it.putExtra("Introduction", detailInfo.whenCanLive);
				startActivity(it);
			}

		} else if (viewId == R.id.classesLv) {
			if (detailInfo != null && detailInfo.buildingType.length() > 0) {
				Intent it = new Intent(this, IntroductionActivity.class);

				it.putExtra("name", shopName);
				it.putExtra("Introduction", detailInfo.buildingType);
				startActivity(it);
			}

		} else if (viewId == R.id.estateLv) {
			if (detailInfo != null && detailInfo.buildingEquipment.length() > 0) {
				Intent it = new Intent(this, IntroductionActivity.class);

				it.putExtra("name", shopName);
				it.putExtra("Introduction", detailInfo.buildingEquipment);
				startActivity(it);
			}

		} else if (viewId == R.id.schoolLv) {
			if (detailInfo != null && detailInfo.buildingSchools.length() > 0) {
				Intent it = new Intent(this, IntroductionActivity.class);

				it.putExtra("name", shopName);
				it.putExtra("Introduction", detailInfo.buildingSchools);
				startActivity(it);
			}

		} else if (viewId == R.id.hotLv) {
			if (detailInfo != null && detailInfo.sellingPoints.length() > 0) {
				Intent it = new Intent(this, IntroductionActivity.class);

				it.putExtra("name", shopName);
				it.putExtra("Introduction", detailInfo.sellingPoints);
				startActivity(it);
			}

		} else if (viewId == R.id.wangzhiLv) {
			if (detailInfo != null && detailInfo.website.length() > 0) {
				// The website row opens WebActivity with the raw website value as its url extra.
				Intent it = new Intent(this, WebActivity.class);
				it.putExtra("name", shopName);
				it.putExtra("url", detailInfo.website);
				startActivity(it);
			}
		} else if (viewId == R.id.shareLv) {
			if (detailLoaded) {
				// The share text is the description with its HTML markup stripped by
				// fromHtml(...).toString(). The share link is shareUrl and the image is coverImg,
				// both from the parsed detail.
				shareFragment = ShareFragment
						.newInstance(ShareManager
								.getInstance()
								.setShareContent(
										Html.fromHtml(detailInfo.description)
												.toString()).setTitle(shopName)
								.setTargetUrl(detailInfo.shareUrl)
								.setImagePath(detailInfo.coverImg));
				shareFragment.show(getFragmentManager(), "");
			}

		} else if (viewId == R.id.markBtn) {
			if (detailLoaded) {
				// The record is built before the toggle but saved only on the favourite branch.
				ListItemInfoForFavInfo item = new ListItemInfoForFavInfo();
				item.object_id = detailInfo.id;
				item.stationName = detailInfo.stationName;
				item.categoryNames = detailInfo.categoryNames;
				item.categoryIds = detailInfo.categoryIds;
				item.channel_id = channelIdOf(fid);
				item.channel_name = channelNameOf(fid);
				item.name = shopName;
				item.key = fid + categoryId + detailInfo.id;
				item.coverImg = detailInfo.coverImg;
				item.cpc = detailInfo.cpc;

				// The flag is flipped first, then the new value decides the action. Unfavouriting
				// deletes the first stored record for the key, and favouriting saves a new one.
				// Repeated taps alternate between the two.
				favorited = !favorited;
				if (!favorited) {
					markImage.setImageResource(R.drawable.mark2_icon);
					String key = fid + categoryId + detailInfo.id;
					ArrayList<ListItemInfoForFavInfo> list = (ArrayList<ListItemInfoForFavInfo>) finalDb
							.findAllByWhere(ListItemInfoForFavInfo.class, keyEquals(key));
					if (list != null && list.size() > 0) {
						finalDb.delete(list.get(0));
					}
				} else {
					markImage.setImageResource(R.drawable.mark_icon);
					finalDb.save(item);
				}
			}

		}

	}

	/**
	 * Maps a feed name to its channel id string, e.g. RealEstate gives "7", the channel loadDetail
	 * queries offline. Any other name gives "", and a null fid throws.
	 */
	public String channelIdOf(String fid) {
		return fid.equals("Promotion") ? "2"
				: fid.equals("Shopping") ? "3"
						: fid.equals("ScenicSpot") ? "4" : fid
								.equals("TripJournal") ? "5" : fid
								.equals("Exhibition") ? "6" : fid
								.equals("RealEstate") ? "7" : fid
								.equals("Venue") ? "8" : fid
								.equals("Restaurant") ? "9" : "";
	}

	/**
	 * Display label for the feed, over the same eight names as channelIdOf. Any other name gives
	 * an empty label.
	 */
	public String channelNameOf(String fid) {
		return fid.equals("Shopping") ? "购物"
				: fid.equals("ScenicSpot") ? "景点"
						: fid.equals("TripJournal") ? "攻略"
								: fid.equals("Exhibition") ? "展会"
										: fid.equals("RealEstate") ? "房地产"
												: fid.equals("Venue") ? "演出"
														: fid.equals("Restaurant") ? "餐饮"
																: fid.equals("Promotion") ? "折扣"
																		: "";
	}

	/**
	 * Stores the raw response for this item under fid:categoryId:shopId, e.g. RealEstate:12:345,
	 * with colons unlike the like and favourite keys. The first matching record is updated; if
	 * there is none, a new one is saved.
	 */
	public void saveHttpResult(String result) {
		String accountStr = this.fid + ":" + this.categoryId + ":"
				+ this.shopId;

		ArrayList<HttpResultInfo> list = (ArrayList<HttpResultInfo>) finalDb
				.findAllByWhere(HttpResultInfo.class, keyEquals(accountStr));
		if (list == null || list.size() == 0) {
			HttpResultInfo accountInfo = new HttpResultInfo();
			accountInfo.key = accountStr;
			accountInfo.result = result;
			finalDb.save(accountInfo);
		} else {
			HttpResultInfo accountInfo = list.get(0);
			accountInfo.setResult(result);
			finalDb.update(accountInfo);
		}
	}

	/**
	 * Reads back what saveHttpResult stored under the same colon-joined key. Returns null when
	 * nothing is stored; otherwise it returns the first match.
	 */
	public String loadHttpResult() {
		String accountStr = this.fid + ":" + this.categoryId + ":"
				+ this.shopId;

		ArrayList<HttpResultInfo> list = (ArrayList<HttpResultInfo>) finalDb
				.findAllByWhere(HttpResultInfo.class, keyEquals(accountStr));

		if (list == null || list.size() == 0) {
			return null;
		} else {
			HttpResultInfo accountInfo = list.get(0);
			String result = accountInfo.result;
			return result;
		}
	}

	/**
	 * Builds the where clause for FinalDb lookups by key, doubling single quotes so the value
	 * stays one SQL string literal: Shop'1 gives key='Shop''1'. String.valueOf turns a null key
	 * into the text null.
	 */
	private static String keyEquals(String key) {
		return "key='" + String.valueOf(key).replace("'", "''") + "'";
	}

}

/*
 * Shows one shop's detail screen: it reads a channel id (fid), category ids and a shop id from the
 * launching intent, then loads the shop record. The record comes either from the offline DbManager
 * store or from a POST to a get<fid>Detail endpoint, is parsed into an ItemDetailInfo, and is
 * bound into the rating, address, route, wifi, tips, discount, hours, website, phone, gallery and
 * sub-shop rows. Likes and favorites are kept in FinalDb tables under a key built from fid,
 * categoryId and the shop id; that key both sets the icons and blocks a repeated like. The view
 * lookups must finish before loadDetail runs, and dataLoaded gates the actions that need a parsed
 * record.
 */
package com.sylaro.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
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
import com.sylaro.entity.Shangjia;
import com.sylaro.entity.ZanInfo;
import com.sylaro.fragment.ShareFragment;
import com.sylaro.prefs.UserInfoManager;
import com.sylaro.share.ShareManager;
import com.sylaro.view.ScrollViewExtend;
import com.sylaro.view.ShangjiaItemView;

import java.io.File;
import java.util.ArrayList;

import net.tsz.afinal.FinalDb;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One onClick dispatches every tappable row by view id; most rows start another activity and pass
 * it fields taken from itemDetail.
 */
public class DetailShoppingActivity extends BaseActivity implements View.OnClickListener {
	public static final String SHOP_TRAFFIC_LINE_KEY = "SHOP_TRAFFIC_LINE_KEY";
	/**
	 * Intent extra holding the channel id; it is read into fid in onCreate and used in endpoint
	 * paths, storage keys and the channel name lookups.
	 */
	public static final String FID_EXTRA_KEY = "FID";
	private LinearLayout luxianLayout, wifiLayout, discountLayout,
			tipsLayout, businessHoursLayout, websiteLayout, phoneLayout,
			perCapitaLayout;
	private TextView luxianText, wifiText, discountText, tipsText,
			businessHoursText, websiteText, phoneText, perCapitaText;
	private ImageView luxianGoImage, wifiGoImage, businessHoursGoImage,
			websiteGoImage, phoneGoImage, perCapitaGoImage;

	private LinearLayout shangjiaLayout;
	private LinearLayout shangjiaTopLayout;
	
	private ImageView shangjiaArrowImage;
	
	private View shangjiaDivider;
	private LinearLayout shangjiaContainer;
	LinearLayout commentLayout;
	TextView commentCountText;
	View noCommentView;
	private PingjiaAdapter shopAdapter;

	/**
	 * Shop id from the intent; it is sent as the id request parameter and compared with the id of
	 * a cached offline record.
	 */
	private String shopId;
	private String shopName;

	
	private ItemDetailInfo itemDetail;
	private LinearLayout contentContainer;
	private LinearLayout addressContainer;
	private TextView addressBig5Text;
	private FinalDb finalDb;
	private DbManager offlineStore;
	private LinearLayout backLayout, shareLayout, favLayout;
	private ImageView favImage;
	RelativeLayout progressLayout;

	private ViewPager tipsPager;
	private com.sylaro.adapter.PhotoGridAdapter galleryAdapter;

	private LinearLayout zanLayout;
	TextView zanText;
	private ImageView zanImage;
	private LinearLayout gotoCommentLayout;
	private TextView categoryText, subCategoryText;
	RatingBar ratingBar;
	private TextView descriptionText;
	TextView shangjiaCountText;
	private LinearLayout addressLayout;
	private TextView addressText;
	private ImageView addressGoImage;

	
	private PagerAdapter pagerAdapter;

	private String categoryName = "";
	/**
	 * May list several ids separated by commas. Requests send only the first one, so "12,15" sends
	 * "12", while the storage keys use the whole string.
	 */
	private String categoryId = "";

	/**
	 * Page views for the image pager; bindDetailViews clears this list and refills it from
	 * galleryAdapter, then notifies pagerAdapter.
	 */
	ArrayList<View> views = new ArrayList<View>();

	/**
	 * The sub-shop list starts expanded; each tap on its header row flips this flag and shows or
	 * hides the list.
	 */
	private boolean shangjiaExpanded = true;

	/**
	 * Whether a favorite row exists for this shop; it is set from FinalDb in onCreate and flipped
	 * on each mark tap once the record has loaded.
	 */
	private boolean favorited = false;

	int zanCount = 0;

	
	/**
	 * Channel id such as "Shopping". getChannelName and getChannelId call equals on it, so it must
	 * be non-null once onCreate has read the intent.
	 */
	public String fid = "";

	/**
	 * Becomes true only after a record is parsed and bound; like, comment, share and favorite taps
	 * do nothing while it is false.
	 */
	private boolean dataLoaded = false;
	/**
	 * Read from stored preferences. When it is set, loadDetail tries the local DbManager and the
	 * route tap builds a file path on external storage.
	 */
	private boolean offlineMode = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// FinalDb is opened first because the favorite lookup below, and later the like checks,
		// query it.
		finalDb = FinalDb.create(this);
		// The DbManager is created only in offline mode, so offlineStore stays null otherwise;
		// loadDetail reads it only under the same flag.
		offlineMode = UserInfoManager.getInstance(this).getBoolean("offLine");
		
		if(offlineMode){
			offlineStore = new DbManager(this);
		}

		Intent intent = getIntent();
		if (intent != null) {
			fid = intent.getStringExtra(FID_EXTRA_KEY);
			shopId = intent.getStringExtra("shopId");
			shopName = intent.getStringExtra("shopName");
			categoryId = intent.getStringExtra("categoryId");			
		}

		// categoryName has to be set before start(), which writes it into categoryText.
		categoryName = getChannelName(fid);

		// Every findViewById call below depends on this layout being set first.
		setContentView(R.layout.detail_shopping_activity_layout);

		ScrollViewExtend customScrollView = (ScrollViewExtend) findViewById(R.id.custom_scrollview_sv);
		customScrollView.setBackToTopButton(
				(ImageView) findViewById(R.id.custom_scrollview_Totop_icon),
				true);

		contentContainer = (LinearLayout) findViewById(R.id.cantainer);
		addressContainer = (LinearLayout) findViewById(R.id.showAddress);
		addressBig5Text = (TextView) findViewById(R.id.textTv);

		((TextView) findViewById(R.id.title_txt)).setText(shopName);
		backLayout = (LinearLayout) findViewById(R.id.backBtn);
		((ImageView) findViewById(R.id.backImg))
				.setImageResource(R.drawable.nav_back_icon);
		backLayout.setOnClickListener(this);
		LinearLayout guide = (LinearLayout) findViewById(R.id.guide);
		guide.setOnClickListener(new ShoppingDismissListener(this));

		// The guide overlay appears only once: a stored "0" shows it and writes "1", so every
		// later launch hides it.
		String firstUse = UserInfoManager.getInstance(this).getString(
				"FirstTimeUseDetail");
		if (firstUse.equals("0")) {
			guide.setBackgroundResource(R.drawable.guide_map);
			UserInfoManager.getInstance(this).putString("FirstTimeUseDetail",
					"1");
			guide.setVisibility(View.VISIBLE);
		} else {
			guide.setVisibility(View.GONE);
		}

		shareLayout = (LinearLayout) findViewById(R.id.shareLv);
		shareLayout.setVisibility(View.VISIBLE);
		shareLayout.setOnClickListener(this);

		favLayout = (LinearLayout) findViewById(R.id.markBtn);
		favImage = (ImageView) findViewById(R.id.markImg);
		
		favLayout.setOnClickListener(this);

		// A favorite exists when a stored ListItemInfoForFavInfo has the key
		// fid+categoryId+shopId. For example, "Shopping"+"12"+"345" gives Shopping12345, and any
		// match selects the filled mark icon.
		String select = keyWhere(fid + categoryId + shopId);
		ArrayList<ListItemInfoForFavInfo> allCached = (ArrayList<ListItemInfoForFavInfo>) finalDb.findAllByWhere(
				ListItemInfoForFavInfo.class, select);

		if (allCached != null && allCached.size() > 0) {
			favorited = true;
		}
		if (!favorited) {
			favImage.setImageResource(R.drawable.mark2_icon);
		} else {
			favImage.setImageResource(R.drawable.mark_icon);
		}

		// View setup must finish before loadDetail, because the offline path calls bindDetailViews
		// synchronously.
		start();
		initAddressViews();
		initShangjiaViews();
		initCommentViews();

		// An empty record is assigned before loading, so rows that only check itemDetail != null
		// see a non-null object if tapped early.
		itemDetail = new ItemDetailInfo();
		loadDetail();
	}

	@Override
	protected void onResume() {
		startPageTrack("Shop_Detail");
		super.onResume();
		
		// Comments are requested again on every resume, including the first, so returning from the
		// comment screens triggers a fresh request.
		loadComments();
	}

	@Override
	public void onConfigurationChanged(android.content.res.Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Reads the current configuration. Landscape hides the main content and shows only the
		// Big5 address container; portrait restores the content and hides that container.
		if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			contentContainer.setVisibility(View.GONE);
			addressContainer   .setVisibility(View.VISIBLE);
		}
		else if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			contentContainer.setVisibility(View.VISIBLE);
			addressContainer .setVisibility(View.GONE);
		}
	};
	
	
	/**
	 * Looks up the header views (likes, categories, rating, description and progress overlay) and
	 * attaches the image pager. The like, comment-row and description taps are all routed to
	 * onClick.
	 */
	public void start() {
		tipsPager = (ViewPager) findViewById(R.id.tipsViewPaper);
		zanLayout = (LinearLayout) findViewById(R.id.zanLv);
		zanImage = (ImageView) findViewById(R.id.zanImg);
		zanText = (TextView) findViewById(R.id.zanTv);

		gotoCommentLayout = (LinearLayout) findViewById(R.id.gotoPingjiaLv);
		
		categoryText = (TextView) findViewById(R.id.zhuleibieTv);
		categoryText.setText(categoryName);
		subCategoryText = (TextView) findViewById(R.id.zileibieTv);
		ratingBar = (RatingBar) findViewById(R.id.xingxingRb);

		shangjiaCountText = (TextView) findViewById(R.id.toppingjiaCountTv);

		descriptionText = (TextView) findViewById(R.id.jianjieDetailTv);

		descriptionText.setOnClickListener(this);
		
		progressLayout = (RelativeLayout)findViewById(R.id.progress_bar_rl);

		zanLayout.setOnClickListener(this);
		gotoCommentLayout.setOnClickListener(this);
		galleryAdapter = new PhotoGridAdapter(this);
		// bindDetailViews later rebuilds views and calls notifyDataSetChanged on this adapter.
		pagerAdapter = new ShoppingImagePagerAdapter(this);
		tipsPager.setAdapter(pagerAdapter);
	}

	/**
	 * Binds each info row to its text view and, where the row has one, its arrow image, and routes
	 * every row tap to onClick; the discount and tips rows have no arrow.
	 */
	public void initAddressViews() {
		addressLayout = (LinearLayout) findViewById(R.id.addressLv);
		addressText = (TextView) findViewById(R.id.addressTv);
		addressGoImage = (ImageView) findViewById(R.id.addressGoImg);
		addressLayout.setOnClickListener(this);

		luxianLayout = (LinearLayout) findViewById(R.id.luxianLv);
		luxianText = (TextView) findViewById(R.id.luxianTv);
		luxianGoImage = (ImageView) findViewById(R.id.luxianGoImg);
		luxianLayout.setOnClickListener(this);

		wifiLayout = (LinearLayout) findViewById(R.id.wifiLv);
		wifiText = (TextView) findViewById(R.id.wifiTv);
		wifiGoImage = (ImageView) findViewById(R.id.wifiGoImg);
		wifiLayout.setOnClickListener(this);

		discountLayout = (LinearLayout) findViewById(R.id.zhekouLv);
		discountText = (TextView) findViewById(R.id.zhekouTv);
		discountLayout.setOnClickListener(this);

		tipsLayout = (LinearLayout) findViewById(R.id.tipsLv);
		tipsText = (TextView) findViewById(R.id.tipsTv);
		tipsLayout.setOnClickListener(this);

		businessHoursLayout = (LinearLayout) findViewById(R.id.yingyeshijianLv);
		businessHoursText = (TextView) findViewById(R.id.yingyeshijianTv);
		businessHoursGoImage = (ImageView) findViewById(R.id.yingyeshijianGoImg);
		businessHoursLayout.setOnClickListener(this);

		websiteLayout = (LinearLayout) findViewById(R.id.wangzhiLv);
		websiteText = (TextView) findViewById(R.id.wangzhiTv);
		websiteGoImage = (ImageView) findViewById(R.id.wangzhiGoImg);
		websiteLayout.setOnClickListener(this);

		phoneLayout = (LinearLayout) findViewById(R.id.phoneLv);
		phoneText = (TextView) findViewById(R.id.phoneTv);
		phoneGoImage = (ImageView) findViewById(R.id.phoneGoImg);
		phoneLayout.setOnClickListener(this);

		perCapitaLayout = (LinearLayout) findViewById(R.id.renjunLv);
		perCapitaText = (TextView) findViewById(R.id.renjunTv);
		perCapitaGoImage = (ImageView) findViewById(R.id.renjunGoImg);
		perCapitaLayout.setOnClickListener(this);
	}

	public void initShangjiaViews() {
		shangjiaLayout = (LinearLayout) findViewById(R.id.base_detail2_layout);
		shangjiaLayout.setOnClickListener(this);
		shangjiaContainer = (LinearLayout) findViewById(R.id.shangjiaCantainer);
		// The sub-shop section stays hidden until bindDetailViews finds at least one
		// shopCategoryList entry.
		shangjiaLayout.setVisibility(View.GONE);
		shangjiaTopLayout = (LinearLayout) findViewById(R.id.base_detail2_top_layout);

		shangjiaArrowImage = (ImageView) findViewById(R.id.base2_xialaImg);
		
		shangjiaDivider = findViewById(R.id.base2_divideLine);
		shangjiaTopLayout.setOnClickListener(this);
	}

	/**
	 * The comment row and the empty-comment placeholder are both clickable. onClick sends the row
	 * to the comment list and the placeholder to the comment form.
	 */
	public void initCommentViews() {
		commentLayout = (LinearLayout) findViewById(R.id.pingjiaLv);
		commentCountText = (TextView) findViewById(R.id.pingjiaCountTv);
		noCommentView = findViewById(R.id.noPingjia);

		commentLayout.setOnClickListener(this);
		noCommentView.setOnClickListener(this);
	}

	/**
	 * In offline mode the cached record is used only if its categoryIds and id equal the requested
	 * ones. On a mismatch or any exception, including a missing record or a null parse result,
	 * control falls through to the network request below.
	 */
	private void loadDetail() {
		if (offlineMode) {
			try {
				// "3" is passed as the first query argument; it is the same value getChannelId
				// returns for "Shopping".
				ChannelDetailInfo detailInfo = offlineStore.queryChannelDetail("3",
						categoryId, shopId);
				ItemDetailInfo info = parseItemDetail(new JSONObject(detailInfo.content));
				String cId = info.categoryIds; 
				String ID = info.id;
				if (info != null && info.categoryIds.equals(categoryId) && info.id.equals(shopId)) {
					progressLayout.setVisibility(View.GONE);

					itemDetail = info;

					dataLoaded = true;
					bindDetailViews();
					return;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		} 
		// The progress overlay becomes visible before the POST; the offline path hides it instead.
		progressLayout.setVisibility(View.VISIBLE);
		AjaxParams p = new AjaxParams();
		p.put("version", "" + MainApplication.versionCode);
		p.put("apiVersion", "2.0");
		p.put("platform", "0");

		p.put("id", shopId);
		// Only the first id of a comma list is sent, e.g. "12,15" sends "12"; a value with no
		// comma is sent whole.
		p.put("categoryId", categoryId.split(",")[0]);

		FinalHttp fh = new FinalHttp();
		// The endpoint path is built from fid, so fid "Shopping" requests getShoppingDetail.
		String url = "http://www.cityguide.example/ddhk/mobile/get" + fid + "Detail?";

		// The request is asynchronous, and its result goes to a ShoppingDetailHandler that holds
		// this activity.
		fh.post(url, p, new ShoppingDetailHandler(this));
	}

	/**
	 * 处理返回结果
	 */
	public void handleDetailResponse(String result) {
		// Expects a JSON object whose resultList array holds the record at index 0. An empty
		// array, malformed JSON or a null parse result leaves dataLoaded false and the views
		// unbound.
		Log.v("ddhk", result);
		try {
			JSONObject jb = new JSONObject(result);
			JSONObject info = jb.getJSONArray("resultList").getJSONObject(0);
			
			ItemDetailInfo detail = parseItemDetail(info);

			if (detail != null) {
				dataLoaded = true;

				itemDetail = detail;

				bindDetailViews();
			} else {
				dataLoaded = false;
			}

		} catch (Exception e) {
			dataLoaded = false;

			e.printStackTrace();
		}
	}

	/**
	 * Copies each key that is present into a fresh ItemDetailInfo and leaves absent keys at the
	 * entity's defaults. Any JSON error outside the score and likes guards, such as a gallery
	 * entry without a title, makes the whole method return null.
	 */
	public ItemDetailInfo parseItemDetail(JSONObject info) {

		ItemDetailInfo detailInfo = null;
		Log.v("TTT",info+"");
		try {
			detailInfo = new ItemDetailInfo();
			
			if (info.has("id"))
				detailInfo.id = info.getString("id");
			if (info.has("name"))
				detailInfo.name = info.getString("name");
			if (info.has("coverImg"))
				detailInfo.coverImg = AppUtils.originalImageUrl(info.getString("coverImg"));
			if (info.has("stationName"))
				detailInfo.stationName = info.getString("stationName");
			if (info.has("categoryIds"))
				detailInfo.categoryIds = info.getString("categoryIds");
			if (info.has("categoryNames"))
				detailInfo.categoryNames = info.getString("categoryNames");
			if (info.has("address"))
				detailInfo.address = info.getString("address");
			if (info.has("addressBig5"))
				detailInfo.addressBig5 = info.getString("addressBig5");
			if (info.has("location"))
				detailInfo.location = info.getString("location");
			if (info.has("telephone"))
				detailInfo.telephone = info.getString("telephone");
			if (info.has("website"))
				detailInfo.website = info.getString("website");
			if (info.has("description"))
				detailInfo.description = info.getString("description");
			// A score that is not a number becomes 0 instead of failing the whole parse.
			if (info.has("score")) {
				try {
					detailInfo.score = Float.parseFloat(info
							.getString("score"));
				} catch (Exception e) {
					detailInfo.score = 0;
				}
			}
			if (info.has("discount"))
				detailInfo.discount = info.getString("discount");
			if (info.has("trafficRoutes"))
				detailInfo.trafficRoutes = info.getString("trafficRoutes");
			if (info.has("tips"))
				detailInfo.tips = info.getString("tips");
			// A likes value that cannot be read as an int is ignored, leaving zan at its default.
			if (info.has("likes")) {
				try {

					detailInfo.zan = info.getInt("likes");
				} catch (Exception e) {

				}
			}
			// shareUrl and offlineMapImg are stored with the site root prepended. The route tap
			// later searches offlineMapImg for "offline" to build a local file path.
			if (info.has("shareUrl")) {
				detailInfo.shareUrl = "http://www.cityguide.example/"
						+ info.getString("shareUrl");
				
			}
			if (info.has("offlineMapImg")) {
				detailInfo.offlineMapImg = "http://www.cityguide.example/"
						+ info.getString("offlineMapImg");
			}
			if (info.has("longitude"))
				detailInfo.longitude = info.getString("longitude");
			if (info.has("latitude"))
				detailInfo.latitude = info.getString("latitude");
			if (info.has("created"))
				detailInfo.created = info.getString("created");
			if (info.has("galleryList")) {
				JSONArray pics = info.getJSONArray("galleryList");
				for (int j = 0; j < pics.length(); j++) {
					JSONObject pic = pics.getJSONObject(j);

					// Each photo stores the same middle-size thumbnail URL in both imgUrl and uri.
					PhotoInfo temp = new PhotoInfo();
					temp.id = pic.getString("id");
					temp.title = pic.getString("title");
					temp.imgUrl = AppUtils.thumbnailMiddleUrl(pic.getString("imgUrl"));
					temp.uri = temp.imgUrl;
					detailInfo.gallery.add(temp);
				}
			}

			if (info.has("wifi")) {
				detailInfo.wifi = info.getString("wifi");
			}
			if (info.has("businessTime")) {
				detailInfo.businessTime = info.getString("businessTime");
			}
			// mallId is parsed before shopCategoryList, so each sub-shop below can copy it into
			// temp.mallId.
			if (info.has("mallId"))
				detailInfo.mallId = info.getString("mallId");
			if (info.has("mallName"))
				detailInfo.mallName = info.getString("mallName");
			if (info.has("cpc"))
				detailInfo.cpc = info.getString("cpc");

			if (info.has("shopCategoryList")) {
				JSONArray shangjias = info.getJSONArray("shopCategoryList");
				for (int k = 0; k < shangjias.length(); k++) {

					JSONObject shangjiaJson = shangjias.getJSONObject(k);
					Shangjia temp = new Shangjia();
					// Each sub-shop takes its mall name from the activity's shopName extra rather
					// than from the JSON.
					temp.mallName = shopName;
					temp.name = shangjiaJson.getString("name");
					temp.id = shangjiaJson.getString("id");
					temp.mallId = detailInfo.mallId;
					temp.count = shangjiaJson.getString("totalCount");

					detailInfo.shangjias.add(temp);
				}
			}

		} catch (Exception e) {
			detailInfo = null;
			e.printStackTrace();
		}
		return detailInfo;
	}

	/**
	 * Allows one like per key on this device. An existing ZanInfo row with the key
	 * fid+categoryId+id shows a toast and stops. Otherwise the row is saved before the POST, so a
	 * second tap is refused even while the first request is pending.
	 */
	private void submitZan() {
		com.sylaro.entity.ZanInfo zanInfo = new com.sylaro.entity.ZanInfo();

		zanInfo.key = fid + categoryId + itemDetail.id;
		boolean suc = true;
		
		String select = keyWhere(zanInfo.key);
		ArrayList<com.sylaro.entity.ZanInfo> cached = (ArrayList<com.sylaro.entity.ZanInfo>) finalDb.findAllByWhere(com.sylaro.entity.ZanInfo.class,select);
		if (cached != null) {
			if (cached.size() > 0) {
				suc = false;
				ToastUtil.showToast(this, "你已经赞过了！");
			}
		}
		if(suc){
			finalDb.save(zanInfo);

			progressLayout.setVisibility(View.VISIBLE);
			AjaxParams p = new AjaxParams();
			p.put("version", "" + MainApplication.versionCode);
			p.put("apiVersion", "2.0");
			p.put("platform", "0");

			p.put("id", itemDetail.id);
			p.put("userId",
					"-1");

			p.put("userName",
					"-1");
			p.put("categoryId", categoryId.split(",")[0]);

			FinalHttp fh = new FinalHttp();
			String above = "like";
			// The endpoint is "like" + fid + "Data", e.g. likeShoppingData for fid "Shopping"; the
			// response goes to a ShoppingLikesHandler.
			String url = "http://www.cityguide.example/ddhk/mobile/" + above + fid + "Data?";

			fh.post(url, p, new ShoppingLikesHandler(this));
			
			
		}
	}

	/**
	 * Uses shopId rather than itemDetail, so it can run before the detail has loaded. It sends the
	 * same version, platform, id and first-category parameters as loadDetail, and the response
	 * goes to a ShoppingReviewsHandler.
	 */
	private void loadComments() {
		AjaxParams p = new AjaxParams();
		p.put("version", "" + MainApplication.versionCode);
		p.put("apiVersion", "2.0");
		p.put("platform", "0");

		p.put("id", shopId);
		p.put("categoryId", categoryId.split(",")[0]);

		FinalHttp fh = new FinalHttp();
		String url = "http://www.cityguide.example/ddhk/mobile/get" + fid + "Comments?";

		fh.post(url, p, new ShoppingReviewsHandler(this));
	}

	/**
	 * Writes itemDetail into the views. The trim calls expect trafficRoutes, businessTime, website
	 * and telephone to be non-null, while tips and discount may also be null and then show a gray
	 * placeholder.
	 */
	public void bindDetailViews() {

		subCategoryText.setText(itemDetail.categoryNames);
		ratingBar.setRating(itemDetail.score);


		descriptionText.setText(Html.fromHtml(itemDetail.description));

		zanCount = itemDetail.zan;
		zanText.setText(zanCount + "");


		addressText.setText(Html.fromHtml(itemDetail.address));


		luxianText.setText(Html.fromHtml(itemDetail.trafficRoutes));
		// An empty route only hides the arrow; the row stays clickable, but onClick still requires
		// at least 3 characters before opening the route screen.
		if (itemDetail.trafficRoutes.trim().length() == 0) {
			luxianGoImage.setVisibility(View.INVISIBLE);
		}

		wifiText.setText(itemDetail.wifi);
		if (itemDetail.tips == null || itemDetail.tips.length() == 0) {
			tipsText.setText("暂无内容哦");
			tipsText.setTextColor(Color.LTGRAY);
		} else {
			tipsText.setText(Html.fromHtml(itemDetail.tips));
			// 0xff333333 is an opaque dark gray in ARGB, used for real content in place of the
			// light gray placeholder color.
			tipsText.setTextColor(0xff333333);
		}
		if(itemDetail.discount == null || itemDetail.discount.length() == 0){
			discountText.setText("暂无内容哦");
			discountText.setTextColor(Color.LTGRAY);
		}else{
			discountText.setText(Html.fromHtml(itemDetail.discount));
			discountText.setTextColor(0xff333333);
		}

		businessHoursText.setText(Html.fromHtml(itemDetail.businessTime));
		if (itemDetail.businessTime.trim().length() == 0) {
			businessHoursGoImage.setVisibility(View.INVISIBLE);
		}

		websiteText.setText(Html.fromHtml(itemDetail.website));
		if (itemDetail.website.trim().length() == 0) {
			websiteGoImage.setVisibility(View.INVISIBLE);
		}

		phoneText.setText(Html.fromHtml(itemDetail.telephone));
		if (itemDetail.telephone.trim().length() == 0) {
			phoneGoImage.setVisibility(View.INVISIBLE);
		}

		perCapitaText.setText(Html.fromHtml(itemDetail.cpc));
		// The per-capita arrow is hidden whatever cpc holds, because no tap handler exists for
		// that row.
		perCapitaGoImage.setVisibility(View.INVISIBLE);
		addressBig5Text.setText(Html.fromHtml(itemDetail.addressBig5));

		// The photo adapter builds one parentless view per photo, and those views become the pager
		// pages, so 4 photos give 4 pages.
		galleryAdapter.setPhotos(itemDetail.gallery);
		views.clear();
		for (int k = 0; k < galleryAdapter.getCount(); k++) {
			View converter = galleryAdapter.getView(k, null, null);
			views.add(converter);
		}
		pagerAdapter.notifyDataSetChanged();

		// One ShangjiaItemView per entry is appended to shangjiaContainer, and the section is made
		// visible only when the list is non-empty.
		if (itemDetail.shangjias.size() > 0) {
			Log.v("shangjia", "shangjia = " + itemDetail.shangjias.size());
			shangjiaLayout.setVisibility(View.VISIBLE);

			for (int i = 0, size = itemDetail.shangjias.size(); i < size; i++) {
				Shangjia shangjia = itemDetail.shangjias.get(i);
				ShangjiaItemView itemView = new ShangjiaItemView(this, shangjia);
				// the last item has no divider below it
				if (i == size - 1) {
					itemView.holder.divider
							.setVisibility(View.GONE);
				}
				shangjiaContainer.addView(itemView);
			}
		}
		// Repeats the like lookup from submitZan, so a shop liked earlier shows the liked icon as
		// soon as its record is bound.
		com.sylaro.entity.ZanInfo zanInfo = new com.sylaro.entity.ZanInfo();
		zanInfo.key = fid + categoryId + itemDetail.id;
		
		String select = keyWhere(zanInfo.key);
		ArrayList<com.sylaro.entity.ZanInfo> cached = (ArrayList<com.sylaro.entity.ZanInfo>) finalDb.findAllByWhere(com.sylaro.entity.ZanInfo.class,select);
		if (cached != null) {
			if (cached.size() > 0) {
				zanImage.setImageResource(R.drawable.zan_icon2);
			}
		}
	}

	/**
	 * Taps that start activities pass values from itemDetail. The like, comment, share and
	 * favorite actions also require dataLoaded.
	 */
	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		
		if (viewId == R.id.backBtn) {
			finish();
		} else if (viewId == R.id.zanLv) {
			if (dataLoaded) {
				// The liked icon is set before submitZan checks for an earlier like, so it shows
				// as liked whether or not a new like is sent.
				zanImage.setImageResource(R.drawable.zan_icon2);
				submitZan();
			}

		} else if (viewId == R.id.noPingjia) {
			if (dataLoaded) {
				// The empty-comment placeholder opens the comment form, while both comment rows
				// below open the comment list with the same three extras.
				Intent gotoPingjia = new Intent(this, PingjiaActivity.class);
				gotoPingjia.putExtra("fid", fid);
				gotoPingjia.putExtra("category_id", categoryId);
				gotoPingjia.putExtra("id", shopId);
				startActivity(gotoPingjia);
			}

		} else if (viewId == R.id.pingjiaLv) {
			if (dataLoaded) {
				Intent gotoPingjia = new Intent(this, PingjiaListActivity.class);
				gotoPingjia.putExtra("fid", fid);
				gotoPingjia.putExtra("category_id", categoryId);
				gotoPingjia.putExtra("id", shopId);
				startActivity(gotoPingjia);
			}

		} else if (viewId == R.id.gotoPingjiaLv) {
			if (dataLoaded) {
				Intent gotoPingjia = new Intent(this, PingjiaListActivity.class);
				gotoPingjia.putExtra("fid", fid);
				gotoPingjia.putExtra("category_id", categoryId);
				gotoPingjia.putExtra("id", shopId);
				startActivity(gotoPingjia);
			}

		} else if (viewId == R.id.addressLv) {
			// The map opens only when both coordinates are longer than 3 characters; for example,
			// "114.1" and "22.3" both qualify.
			if (itemDetail.longitude.length() > 3&& itemDetail.latitude.length() > 3) {
				Intent gotoAddress = new Intent(this, AddressActivity.class);
				gotoAddress.putExtra("longitude", itemDetail.longitude);
				gotoAddress.putExtra("latitude", itemDetail.latitude);
				gotoAddress.putExtra("name", itemDetail.name);
				gotoAddress.putExtra("station", itemDetail.stationName);
				gotoAddress.putExtra("leibie", itemDetail.categoryNames);
				gotoAddress.putExtra("score", itemDetail.score);
				gotoAddress.putExtra("cpc", itemDetail.cpc);
				gotoAddress.putExtra("luxian", itemDetail.address);
				startActivity(gotoAddress);
			}

		} else if (viewId == R.id.phoneLv) {
			String phone = itemDetail.telephone;
			if (phone != null && phone.length() >= 3) {
				// ACTION_DIAL opens the dialer with the number filled in and leaves placing the
				// call to the user; fewer than 3 characters does nothing.
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri
						.parse("tel:" + itemDetail.telephone));
				startActivity(intent);
			}
		} else if (viewId == R.id.wifiLv) {
			if (itemDetail != null) {
				Intent introductionIntent = new Intent(this,
						IntroductionActivity.class);
				introductionIntent.putExtra("name", shopName);
				introductionIntent.putExtra("Introduction", itemDetail.wifi);
				startActivity(introductionIntent);
			}
		} else if (viewId == R.id.luxianLv) {
			if (itemDetail.trafficRoutes != null
					&& itemDetail.trafficRoutes.length() >= 3) {
				if (offlineMode) {
					// offline map images are read from external storage
					if(itemDetail.offlineMapImg.contains("offline")){
						String prefix = "file://" + Environment.getExternalStorageDirectory()
								+ File.separator + "DDHK" + File.separator + "img"
								+ File.separator;
						int start = itemDetail.offlineMapImg.indexOf("offline");
						String fileUrl = prefix + itemDetail.offlineMapImg.substring(start);
						Intent lux = new Intent(this,LuxianActivity.class);
						lux.putExtra("name", itemDetail.name);
						lux.putExtra("trafficRoutes", itemDetail.trafficRoutes);
						lux.putExtra("url", fileUrl);
						startActivity(lux);
					}

				} else {
					// Online, the route screen receives offlineMapImg exactly as parse stored it,
					// with the site root prefix.
					Intent lux = new Intent(this, LuxianActivity.class);
					lux.putExtra("name", itemDetail.name);
					lux.putExtra("trafficRoutes", itemDetail.trafficRoutes);

					lux.putExtra("url", itemDetail.offlineMapImg);
					startActivity(lux);
				}
			}
		} else if (viewId == R.id.jianjieDetailTv) {
			if (itemDetail != null) {
				Intent introductionIntent = new Intent(this,
						IntroductionActivity.class);
				introductionIntent.putExtra("name", shopName);
				introductionIntent.putExtra("subName", shopName);
				introductionIntent
						.putExtra("Introduction", itemDetail.description);
				startActivity(introductionIntent);
			}
		} else if (viewId == R.id.yingyeshijianLv) {
			if (itemDetail != null && itemDetail.businessTime.length() > 0) {
				Intent introductionIntent = new Intent(this,
						IntroductionActivity.class);
				introductionIntent.putExtra("name", shopName);
				introductionIntent.putExtra("Introduction", itemDetail.businessTime);
				startActivity(introductionIntent);
			}
		} else if (viewId == R.id.wangzhiLv) {
			if (itemDetail != null && itemDetail.website.length() > 0) {
				Intent webIntent = new Intent(this, WebActivity.class);
				webIntent.putExtra("name", shopName);
				webIntent.putExtra("url", itemDetail.website);
				startActivity(webIntent);
			}
		} else if (viewId == R.id.shareLv) {
			if (dataLoaded) {
				// The share content is the plain text of the HTML description, with the shop name
				// as title, shareUrl as the link and coverImg as the image. shareFragment is
				// inherited, since this class does not declare it.
				shareFragment = ShareFragment.newInstance(ShareManager.getInstance()
						.setShareContent(Html.fromHtml(itemDetail.description)
								.toString()).setTitle(shopName)
						.setTargetUrl(itemDetail.shareUrl)
						.setImagePath(itemDetail.coverImg));
				
				
				shareFragment.show(getFragmentManager(), "");			
			}
		} else if (viewId == R.id.markBtn) {
			if (dataLoaded) {
				ListItemInfoForFavInfo fav = new ListItemInfoForFavInfo();
				fav.object_id = itemDetail.id;
				
				fav.stationName = itemDetail.stationName;
				fav.categoryNames = itemDetail.categoryNames;
				fav.categoryIds = itemDetail.categoryIds;
				fav.channel_id = getChannelId(fid);
				fav.channel_name = getChannelName(fid);
				fav.name = shopName;
				fav.key = fid + categoryId + itemDetail.id;
				fav.coverImg = itemDetail.coverImg;
				fav.cpc = itemDetail.cpc;
				// favorited flips first. Turning it off deletes the first stored row with the same
				// key; turning it on saves the new row. The key is built like the onCreate lookup
				// but uses itemDetail.id in place of shopId.
				favorited = !favorited;
				
				if (!favorited) {
					favImage.setImageResource(R.drawable.mark2_icon);
					String select = keyWhere(fid+categoryId+itemDetail.id);
					ArrayList<ListItemInfoForFavInfo> favList = (ArrayList<ListItemInfoForFavInfo>) finalDb.findAllByWhere(ListItemInfoForFavInfo.class,select);
					if(favList != null&& favList.size() > 0){
						finalDb.delete(favList.get(0));

					}
				} else {
					favImage.setImageResource(R.drawable.mark_icon);
					finalDb.save(fav);
				}

			}
		} else if (viewId == R.id.base_detail2_top_layout) {
			// Collapsing hides both the divider and the container and shows the down arrow;
			// expanding restores both and shows the up arrow.
			if (shangjiaExpanded) {
				shangjiaExpanded = !shangjiaExpanded;
				shangjiaDivider.setVisibility(View.GONE);
				shangjiaContainer.setVisibility(View.GONE);
				shangjiaArrowImage.setImageResource(R.drawable.page_down);
			} else {
				shangjiaExpanded = !shangjiaExpanded;
				shangjiaDivider.setVisibility(View.VISIBLE);
				shangjiaContainer.setVisibility(View.VISIBLE);
				shangjiaArrowImage.setImageResource(R.drawable.page_up);
			}
		}else if(viewId == R.id.tipsLv) {
			// tips.length() here expects tips to be non-null, while bindDetailViews also accepts
			// null for the same field.
			if(itemDetail != null && itemDetail.tips.length() > 0){
				Intent introductionIntent = new Intent(this,IntroductionActivity.class);
				introductionIntent.putExtra("name", shopName);
				introductionIntent.putExtra("Introduction", itemDetail.tips);
				startActivity(introductionIntent);
			}
		}else if(viewId == R.id.zhekouLv){
			if(itemDetail != null && itemDetail.discount.length()>0){
				Intent introductionIntent = new Intent(this,IntroductionActivity.class);
				introductionIntent.putExtra("name", shopName);
				introductionIntent.putExtra("Introduction", itemDetail.discount);
				startActivity(introductionIntent);
			}
		}

	}

	public String getChannelId(String fid) {
		// Maps a channel id to its numeric channel number for the favorite record; any unknown fid
		// gives an empty string.
		if (fid.equals("Promotion"))
			return "2";
		else if (fid.equals("Shopping"))
			return "3";
		else if (fid.equals("ScenicSpot"))
			return "4";
		else if (fid.equals("TripJournal"))
			return "5";
		else if (fid.equals("Exhibition"))
			return "6";
		else if (fid.equals("RealEstate"))
			return "7";
		else if (fid.equals("Venue"))
			return "8";
		else if (fid.equals("Restaurant"))
			return "9";
		return "";
	}

	public String getChannelName(String fid) {
		// Maps a channel id to its display name for the category label and the favorite record;
		// any unknown fid gives an empty string.
		if (fid.equals("Shopping"))
			return "购物";
		else if (fid.equals("ScenicSpot"))
			return "景点";
		else if (fid.equals("TripJournal"))
			return "攻略";
		else if (fid.equals("Exhibition"))
			return "展会";
		else if (fid.equals("RealEstate"))
			return "房地产";
		else if (fid.equals("Venue"))
			return "演出";
		else if (fid.equals("Restaurant"))
			return "餐饮";
		else if (fid.equals("Promotion"))
			return "折扣";
		return "";
	}

	public void saveHttpResult(String result) {
		// Caches a raw response under fid:categoryId:shopId, e.g. Shopping:12:345. If rows already
		// exist, only the first has its result replaced through update; otherwise one new row is
		// saved.
		String key = fid + ":" + categoryId + ":" + shopId;
		String select = keyWhere(key);
		ArrayList<HttpResultInfo> resultList = (ArrayList<HttpResultInfo>) finalDb.findAllByWhere(HttpResultInfo.class,
				select);
		if (resultList != null && resultList.size() != 0) {
			HttpResultInfo first = resultList.get(0);
			first.setResult(result);
			finalDb.update(first);
		} else {
			HttpResultInfo saved = new HttpResultInfo();
			saved.key = key;
			saved.result = result;
			finalDb.save(saved);
		}
	}

	public String getSavedResult() {
		// Uses the same colon-separated key as saveHttpResult and returns the first matching row's
		// result, or null when nothing has been stored.
		String key = fid + ":" + categoryId + ":" + shopId;
		String select = keyWhere(key);
		ArrayList<HttpResultInfo> resultList = (ArrayList<HttpResultInfo>) finalDb.findAllByWhere(HttpResultInfo.class,
				select);
		if (resultList != null && resultList.size() != 0) {
			return resultList.get(0).result;
		}
		return null;
	}

	private static String keyWhere(String key) {
		// Builds a FinalDb where clause of the form key="..." and doubles any embedded double
		// quote, so ab"c becomes key="ab""c". String.valueOf turns a null key into the text null.
		return "key=\"" + String.valueOf(key).replace("\"", "\"\"") + "\"";
	}

	

}

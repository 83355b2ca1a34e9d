/*
 * Shows the detail page of one listed item. It reads fid, shopId, shopName and categoryId from the
 * launching Intent. It then loads the item's detail from the offline DbManager when the "offLine"
 * preference is set, or over HTTP otherwise, parses the JSON into an ItemDetailInfo and fills the
 * views in showDetail. Favourites and likes live in local FinalDb tables under a key of fid +
 * categoryId + item id, and isDetailLoaded gates the actions that need a parsed detail. onResume
 * refetches comments each time the screen returns, and saveHttpResult/loadHttpResult keep one
 * cached response string per item.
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

public class DetailScenicSpotActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Intent extra key for fid, the channel code that is spliced into request paths and into every
	 * local storage key.
	 */
	public static final String FID_EXTRA_KEY = "FID";
	public static final String TRAFFIC_LINE_KEY = "SHOP_TRAFFIC_LINE_KEY";
	private LinearLayout luxianLayout;
	private TextView luxianText;
	private ImageView luxianGoImage;

	private LinearLayout discountLayout;
	private TextView discountText;

	private LinearLayout tipsLayout;
	private TextView tipsText;

	private LinearLayout openTimeLayout;
	private TextView openTimeText;
	private ImageView openTimeGoImage;

	private LinearLayout websiteLayout;
	private TextView websiteText;
	private ImageView websiteGoImage;

	private LinearLayout phoneLayout;
	private TextView phoneText;
	private ImageView phoneGoImage;

	private LinearLayout ticketLayout;
	private TextView ticketText;
	private ImageView ticketGoImage;

	private LinearLayout bestSeasonLayout;
	private TextView bestSeasonText;
	private ImageView bestSeasonGoImage;

	private LinearLayout bestTimeLayout;
	private TextView bestTimeText;
	private ImageView bestTimeGoImage;

	LinearLayout pingjiaLayout;
	TextView pingjiaCountText;
	View noPingjiaView;

	private PingjiaAdapter commentAdapter;


	/**
	 * shopId and categoryId come from the Intent and identify the item in requests; categoryId may
	 * be a comma-separated list, of which only the first entry is sent.
	 */
	private String shopId;
	private String shopName;

	/**
	 * Created empty in onCreate before loading starts, so click handlers that read it see that
	 * empty object until a parsed detail replaces it.
	 */
	private ItemDetailInfo itemDetail;

	private LinearLayout containerLayout;
	private LinearLayout showAddressLayout;
	private TextView addressBig5Text;

	/**
	 * Local FinalDb used for favourite rows, like rows and cached HTTP results.
	 */
	private FinalDb dbHelper;
	/**
	 * Only created when isOffline is true; loadDetail reads it only under that same flag.
	 */
	private DbManager offlineDb;

	private LinearLayout backLayout;
	private LinearLayout shareLayout;
	private LinearLayout markLayout;
	private ImageView markImage;

	RelativeLayout progressBar;

	// 图片
	private ViewPager tipsViewPager;
	private PagerAdapter tipsAdapter;
	private PhotoGridAdapter galleryAdapter;

	private LinearLayout zanLayout;
	TextView zanText;
	private ImageView zanImage;

	private LinearLayout gotoPingjiaLayout;
	private TextView categoryText;
	private TextView subCategoryText;
	RatingBar ratingBar;
	private TextView introText;
	TextView commentCountText;

	private LinearLayout addressLayout;
	private TextView addressText;
	private ImageView addressGoImage;

	
	private String channelName = "";
	private String categoryId ="";
	/**
	 * Rebuilt from galleryAdapter in showDetail each time a detail is shown.
	 */
	ArrayList<View> galleryViews = new ArrayList<View>();
	/**
	 * Mirrors whether a favourite row with this item's key exists; set in onCreate and flipped on
	 * each mark tap.
	 */
	private boolean isFavorite = false;
	/**
	 * Copied from itemDetail.zan in showDetail.
	 */
	int zanCount = 0;
	/**
	 * Overwritten from the Intent; getChannelName calls equals on it, so the launching Intent must
	 * carry FID.
	 */
	public String fid="";
	/**
	 * True only after a detail has been parsed and shown; like, review, share and mark taps do
	 * nothing until then.
	 */
	private boolean isDetailLoaded = false;
	
	/**
	 * Read once in onCreate; selects the offline lookup in loadDetail and the local map path in
	 * the route click.
	 */
	private boolean isOffline= false;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		
		dbHelper = FinalDb.create(this);
		// The offline database is opened only when the preference is set, which keeps offlineDb
		// null in online mode.
		isOffline = UserInfoManager.getInstance(this).getBoolean("offLine");
		if(isOffline){
			offlineDb = new DbManager(this);
		}
		
		Intent intent = getIntent();
		if (intent!=null) {
			fid = intent.getStringExtra(FID_EXTRA_KEY);
			Log.v("DDHK", "fid = "+fid);
			shopId = intent.getStringExtra("shopId");
			shopName = intent.getStringExtra("shopName");
			categoryId = intent.getStringExtra("categoryId");
		}
		// Computed before setContentView because start() writes channelName into the category
		// label.
		channelName = getChannelName(fid);
		
		setContentView(R.layout.detail_scenicspot_activity_layout);
		ScrollViewExtend sv = (ScrollViewExtend) findViewById(R.id.custom_scrollview_sv);
		sv.setBackToTopButton((ImageView) findViewById(R.id.custom_scrollview_Totop_icon), true);// 回到顶部
		containerLayout = (LinearLayout) findViewById(R.id.cantainer);
		showAddressLayout = (LinearLayout) findViewById(R.id.showAddress);
		addressBig5Text = (TextView) findViewById(R.id.textTv);

		TextView title = (TextView) findViewById(R.id.title_txt);		
		title.setText(shopName);
		
		backLayout = (LinearLayout)findViewById(R.id.backBtn);
		ImageView backImage = (ImageView)findViewById(R.id.backImg);
		backImage.setImageResource(R.drawable.nav_back_icon);
		backLayout.setOnClickListener(this);
		
		LinearLayout guideLayout = (LinearLayout)findViewById(R.id.guide);
		guideLayout.setOnClickListener(new ScenicSpotDismissListener(this));
		// First-use guide: shown once when the stored flag is "0", and the flag is immediately set
		// to "1" so later visits hide it.
		String flag =  UserInfoManager.getInstance(this).getString("FirstTimeUseDetail");
		if(flag.equals("0")){
			guideLayout.setBackgroundResource(R.drawable.guide_map);
			UserInfoManager.getInstance(this).putString("FirstTimeUseDetail", "1");
			guideLayout.setVisibility(View.VISIBLE);
		}else{
			guideLayout.setVisibility(View.GONE);
		}
		
		shareLayout = (LinearLayout)findViewById(R.id.shareLv);
		shareLayout.setVisibility(View.VISIBLE);
		shareLayout.setOnClickListener(this);
		
		markLayout = (LinearLayout) findViewById(R.id.markBtn);
		markImage = (ImageView)findViewById(R.id.markImg);
		markLayout.setOnClickListener(this);
		
		
		// Favourite key, e.g. fid "ScenicSpot", categoryId "12,15", shopId "88" gives
		// "ScenicSpot12,1588"; sqlEscapeString quotes it for the where clause.
		String key = fid+categoryId+shopId;
		ArrayList<ListItemInfoForFavInfo> favList = (ArrayList<ListItemInfoForFavInfo>) dbHelper.findAllByWhere(ListItemInfoForFavInfo.class, "key="+DatabaseUtils.sqlEscapeString(key));
		if(favList!=null&&favList.size()>0){
			isFavorite = true;
		}
		if(!isFavorite){
			markImage.setImageResource(R.drawable.mark2_icon);
		}else{
			markImage.setImageResource(R.drawable.mark_icon);
		}
		
		// View lookup must finish before loadDetail, because the offline path calls showDetail
		// synchronously and writes into these views.
		start();
		
		initInfoViews();
		initCommentViews();
	
		itemDetail = new ItemDetailInfo();
		loadDetail();
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		startPageTrack("Attraction_Detail");
		// Runs on every resume, not only in onCreate, so the comments refresh after the user
		// returns from the review screens.
		loadComments();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {

		super.onConfigurationChanged(newConfig);

		// Landscape shows only the showAddress layout holding the Big5 address; portrait restores
		// the main container; any other orientation leaves both as they are.
		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			containerLayout.setVisibility(View.GONE);
			showAddressLayout.setVisibility(View.VISIBLE);

		} else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {

			containerLayout.setVisibility(View.VISIBLE);
			showAddressLayout.setVisibility(View.GONE);

		}
	}

	

	/**
	 * Finds the header views, wires their clicks and creates both adapters; the pager adapter
	 * receives this activity, and galleryAdapter must exist before showDetail fills it.
	 */
	public void start() {
		tipsViewPager = (ViewPager) findViewById(R.id.tipsViewPaper);
		
		zanLayout = (LinearLayout)findViewById(R.id.zanLv);
		zanImage = (ImageView)findViewById(R.id.zanImg);
		zanText = (TextView)findViewById(R.id.zanTv);
		
		gotoPingjiaLayout = (LinearLayout)findViewById(R.id.gotoPingjiaLv);
		
		categoryText = (TextView) findViewById(R.id.zhuleibieTv);
		categoryText.setText(channelName);
		subCategoryText = (TextView) findViewById(R.id.zileibieTv);
		ratingBar = (RatingBar) findViewById(R.id.xingxingRb);
		commentCountText = (TextView)findViewById(R.id.toppingjiaCountTv);
		introText = (TextView) findViewById(R.id.jianjieDetailTv);
		introText.setOnClickListener(this);
		progressBar= (RelativeLayout)findViewById(R.id.progress_bar_rl);
		
		zanLayout.setOnClickListener(this);
		
		gotoPingjiaLayout.setOnClickListener(this);
		
		galleryAdapter = new PhotoGridAdapter(this);

		tipsAdapter = new ScenicSpotImagePagerAdapter(this);

		tipsViewPager.setAdapter(tipsAdapter);
	}
	/**
	 * Finds each info row with its text and arrow image and registers this activity as the click
	 * listener for every row.
	 */
	public void initInfoViews() {
		
		addressLayout = (LinearLayout) findViewById(R.id.addressLv);
		addressText = (TextView)findViewById(R.id.addressTv);
		addressGoImage = (ImageView)findViewById(R.id.addressGoImg);
		
		addressLayout.setOnClickListener(this);
		
		luxianLayout = (LinearLayout) findViewById(R.id.luxianLv);
		luxianText = (TextView) findViewById(R.id.luxianTv);
		luxianGoImage = (ImageView) findViewById(R.id.luxianGoImg);
		luxianLayout.setOnClickListener(this);

		discountLayout = (LinearLayout)findViewById(R.id.zhekouLv);	
		discountText = (TextView)findViewById(R.id.zhekouTv);
		discountLayout.setOnClickListener(this);
		
		//游玩省钱小贴士
		tipsLayout = (LinearLayout)findViewById(R.id.tipsLv);
		tipsText = (TextView) findViewById(R.id.tipsTv);
		tipsLayout.setOnClickListener(this);
		
		openTimeLayout = (LinearLayout) findViewById(R.id.opentimeLv);
		openTimeText = (TextView) findViewById(R.id.opentimeTv);
		openTimeGoImage = (ImageView) findViewById(R.id.opentimeGoImg);
		openTimeLayout.setOnClickListener(this);

		websiteLayout = (LinearLayout) findViewById(R.id.wangzhiLv);
		websiteText = (TextView) findViewById(R.id.wangzhiTv);
		websiteGoImage = (ImageView) findViewById(R.id.wangzhiGoImg);
		websiteLayout.setOnClickListener(this);
		
		phoneLayout = (LinearLayout) findViewById(R.id.phoneLv);
		phoneText = (TextView) findViewById(R.id.phoneTv);
		phoneGoImage = (ImageView) findViewById(R.id.phoneGoImg);
		phoneLayout.setOnClickListener(this);
		
		ticketLayout = (LinearLayout) findViewById(R.id.ticketLv);
		ticketText = (TextView) findViewById(R.id.ticketTv);
		ticketGoImage = (ImageView) findViewById(R.id.ticketGoImg);
		ticketLayout.setOnClickListener(this);
		
		bestSeasonLayout = (LinearLayout) findViewById(R.id.bestSeasonLv);
		bestSeasonText = (TextView) findViewById(R.id.bestSeasonTv);
		bestSeasonGoImage = (ImageView) findViewById(R.id.bestSeasonGoImg);
		bestSeasonLayout.setOnClickListener(this);
		
		bestTimeLayout = (LinearLayout) findViewById(R.id.bestTimeLv);
		bestTimeText = (TextView) findViewById(R.id.bestTimeTv);
		bestTimeGoImage = (ImageView) findViewById(R.id.bestTimeGoImg);
		bestTimeLayout.setOnClickListener(this);		
		
	}

	/**
	 * Both the comment row and the empty-comments view open review screens through onClick.
	 */
	public void initCommentViews() {
		pingjiaLayout = (LinearLayout) findViewById(R.id.pingjiaLv);
		pingjiaCountText = (TextView)findViewById(R.id.pingjiaCountTv);
		noPingjiaView = findViewById(R.id.noPingjia);
		
		pingjiaLayout.setOnClickListener(this);
		noPingjiaView.setOnClickListener(this);
	}

	private void loadDetail(){
		// Offline path: looks up channel "4" (the code getChannelId gives "ScenicSpot") and
		// accepts the stored detail only if its id and categoryIds equal the requested ones. On a
		// mismatch or any exception it falls through to the network request below.
		if(isOffline){
			try {
				ChannelDetailInfo channelDetail = offlineDb.queryChannelDetail("4", categoryId, shopId);
				JSONObject json = new JSONObject(channelDetail.content);
				ItemDetailInfo detail = parseItemDetail(json);
				String c = detail.categoryIds;
				String s = detail.id;
				if(detail!=null&&detail.categoryIds.equals(categoryId)&&detail.id.equals(shopId)){
					// The progress bar is hidden here because the offline result is shown at once;
					// the network path shows it instead.
					progressBar.setVisibility(View.GONE);
					itemDetail = detail;
					isDetailLoaded = true;
					showDetail();
					return;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		// Network path, reached online or when the offline lookup fails or does not match.
		progressBar.setVisibility(View.VISIBLE);
		AjaxParams params = new AjaxParams();
		params.put("version", ""+MainApplication.versionCode);
		params.put("apiVersion", "2.0");
		params.put("platform", "0");
		params.put("id", shopId);
		
		// Only the first category is sent, e.g. "12,15" becomes "12".
		String category = categoryId.split(",")[0];
		params.put("categoryId",category);
		
		FinalHttp fh = new FinalHttp();
		// The endpoint path embeds fid, e.g. "ScenicSpot" requests getScenicSpotDetail; the
		// response goes to ScenicSpotDetailHandler, which is given this activity.
		fh.get("http://www.city-guide.example/ddhk/mobile/get"+fid+"Detail?", params, new ScenicSpotDetailHandler(this));
	}

	/**
	 * Uses only the first element of resultList; an empty array or malformed JSON throws, leaves
	 * isDetailLoaded false and leaves the views unchanged.
	 */
	public void parseDetailResponse(String content){
		try {
			JSONObject json = new JSONObject(content);
			JSONArray detailList = json.getJSONArray("resultList");
			JSONObject detailResponse = detailList.getJSONObject(0);
			ItemDetailInfo detail = parseItemDetail(detailResponse);
			if(detail!=null){
				isDetailLoaded = true;
				itemDetail = detail;
				showDetail();
			}
			else{
				isDetailLoaded = false;
			}
		} catch (Exception e) {
			isDetailLoaded = false;
			e.printStackTrace();
		}
	}
	
	/**
	 * Copies each key only if present, so absent keys keep ItemDetailInfo's defaults. Any JSON
	 * error escaping the inner guards, such as a gallery entry missing id, title or imgUrl,
	 * discards the whole result and returns null.
	 */
	public ItemDetailInfo parseItemDetail(JSONObject jsonObj){
		Log.v("TTT",""+jsonObj);
		ItemDetailInfo item = new ItemDetailInfo();
		try {
			if(jsonObj.has("id")){
				item.id = jsonObj.getString("id");
			}
			if(jsonObj.has("name")){
				item.name = jsonObj.getString("name");
			}
			
			if(jsonObj.has("coverImg")){
				item.coverImg = AppUtils.originalImageUrl(jsonObj.getString("coverImg"));
				
			}
			if(jsonObj.has("stationName")){
				item.stationName = jsonObj.getString("stationName");
			}
			if(jsonObj.has("categoryIds")){
				item.categoryIds = jsonObj.getString("categoryIds");
			}
			if(jsonObj.has("categoryNames")){
				item.categoryNames = jsonObj.getString("categoryNames");
			}
			if(jsonObj.has("address")){
				item.address = jsonObj.getString("address");
			}
			if(jsonObj.has("addressBig5")){
				item.addressBig5 = jsonObj.getString("addressBig5");
			}
			if(jsonObj.has("location")){
				item.location = jsonObj.getString("location");
			}
			if(jsonObj.has("telephone")){
				item.telephone = jsonObj.getString("telephone");
			}
			if(jsonObj.has("website")){
				item.website = jsonObj.getString("website");
			}
			if(jsonObj.has("description")){
				item.description = jsonObj.getString("description");
				Log.v("RRR",item.description);
			}
			if(jsonObj.has("score")){
				try {
					// A score that does not parse as a float becomes 0 instead of failing the
					// whole item.
					item.score = Float.parseFloat(jsonObj.getString("score"));
				} catch (Exception e) {
					item.score = 0;
				}
			
			}
			
			if(jsonObj.has("discount")){
				item.discount = jsonObj.getString("discount");
			}
			if(jsonObj.has("trafficRoutes")){
				item.trafficRoutes = jsonObj.getString("trafficRoutes");
			}
			if(jsonObj.has("tips")){
				item.tips = jsonObj.getString("tips");
			}
			if(jsonObj.has("likes")){
				try {
					// A likes value that is not an int is ignored, leaving the field at its prior
					// value.
					item.zan = jsonObj.getInt("likes");
				} catch (Exception e) {
				}
			}
			
			if(jsonObj.has("shareUrl")){
				// shareUrl and offlineMapImg arrive as relative paths and are prefixed with the
				// site root here.
				item.shareUrl = "http://www.city-guide.example/"+jsonObj.getString("shareUrl");
			}
			if(jsonObj.has("offlineMapImg")){
				item.offlineMapImg = "http://www.city-guide.example/"+jsonObj.getString("offlineMapImg");
			}
			
			if(jsonObj.has("longitude")){
				item.longitude = jsonObj.getString("longitude");
			}			
			if(jsonObj.has("latitude")){
				item.latitude = jsonObj.getString("latitude");
			}
			
			if(jsonObj.has("created")){
				item.created = jsonObj.getString("created");
			}
			
			if(jsonObj.has("galleryList")){
				JSONArray galleryArray = jsonObj.getJSONArray("galleryList");
				for(int j=0;j<galleryArray.length();j++){
					JSONObject photoJsonObj = galleryArray.getJSONObject(j);
					PhotoInfo photoItem = new PhotoInfo();
					photoItem.id = photoJsonObj.getString("id");
					photoItem.title = photoJsonObj.getString("title");
					photoItem.imgUrl = photoJsonObj.getString("imgUrl");
					// The URL is replaced with the middle-size thumbnail form from AppUtils, and
					// that same thumbnail URL is stored as uri.
					photoItem.imgUrl = AppUtils.thumbnailMiddleUrl(photoItem.imgUrl);
					photoItem.uri = photoItem.imgUrl;
					item.gallery.add(photoItem);
				}
				
			}
			if(jsonObj.has("bestVisitPeriod")){
				item.bestVisitPeriod = jsonObj.getString("bestVisitPeriod");
			}
			
			if(jsonObj.has("suggestHappyHours")){
				item.suggestHappyHours = jsonObj.getString("suggestHappyHours");
				// Angle brackets become CJK angle brackets so Html.fromHtml in showDetail shows
				// them as text rather than tags, e.g. "<10:00>" becomes "〈10:00〉".
				item.suggestHappyHours = (item.suggestHappyHours).replaceAll("<","〈"); 
				item.suggestHappyHours = (item.suggestHappyHours).replaceAll(">","〉"); 
				
			}
			
			if(jsonObj.has("openTime")){
				item.openTime = jsonObj.getString("openTime");
				
			}
			
			if(jsonObj.has("ticketPriceInfo")){
				item.ticketPriceInfo = jsonObj.getString("ticketPriceInfo");
				
			}
			
			if(jsonObj.has("cpc")){
				item.cpc = jsonObj.getString("cpc");
				
			}
			
		} catch (Exception e) {
			item=null;
			e.printStackTrace();
		}
		return item;
	}

	private void likeItem(){
		
		// The like key uses the parsed itemDetail.id, while the favourite lookup in onCreate uses
		// shopId; the two match when the detail belongs to the requested item.
		ZanInfo zanInfo = new ZanInfo();
		zanInfo.key = fid+categoryId+itemDetail.id;
		boolean isLiked = false;
		ArrayList<ZanInfo> zanList = (ArrayList<ZanInfo>) dbHelper.findAllByWhere(ZanInfo.class, "key="+DatabaseUtils.sqlEscapeString(zanInfo.key));
		// A stored like row means this device already liked the item, so only a toast is shown and
		// no request is sent.
		if(zanList!=null&&zanList.size()>0){
			ToastUtil.showToast(this, "你已经赞过了！");
			isLiked = true;
		}
		
		if(!isLiked){
			// The row is saved before the request is sent, so a second tap is refused even if the
			// request later fails.
			dbHelper.save(zanInfo);
			progressBar.setVisibility(View.VISIBLE);
			AjaxParams params = new AjaxParams();
			params.put("version", ""+MainApplication.versionCode);
			params.put("apiVersion", "2.0");
			params.put("platform", "0");
			params.put("id", itemDetail.id);
			
			// Sent with the fixed value "-1" for both the user id and the user name.
			params.put("userId", "-1");
			params.put("userName", "-1");
			String category = categoryId.split(",")[0];
			params.put("categoryId",category);

			FinalHttp fh = new FinalHttp();
			// Path embeds fid, e.g. likeScenicSpotData; ScenicSpotLikesHandler receives this
			// activity.
			fh.get("http://www.city-guide.example/ddhk/mobile/like"+fid+"Data?", params, new ScenicSpotLikesHandler(this));
		}
		

	}
	
	/**
	 * Same parameters as the detail request but without the progress bar; the path embeds fid,
	 * e.g. getScenicSpotComments.
	 */
	private void loadComments() {
		AjaxParams params = new AjaxParams();
		params.put("version", ""+MainApplication.versionCode);
		params.put("apiVersion", "2.0");
		params.put("platform", "0");
		params.put("id", shopId);
		
		String category = categoryId.split(",")[0];
		params.put("categoryId",category);

		FinalHttp fh = new FinalHttp();
		fh.get("http://www.city-guide.example/ddhk/mobile/get"+fid+"Comments?", params, new ScenicSpotReviewsHandler(this));
	}

	/**
	 * Pushes itemDetail into the views. Every row is passed through Html.fromHtml, and a go-arrow
	 * is hidden when its text is only whitespace, because those rows' click handlers need content
	 * to act on.
	 */
	public void showDetail() {
		
		subCategoryText.setText(itemDetail.categoryNames);
		ratingBar.setRating(itemDetail.score);

		introText.setText(Html.fromHtml(itemDetail.description));

		zanCount = itemDetail.zan;
		zanText.setText(zanCount+"");
		
		
		addressText.setText(Html.fromHtml(itemDetail.address));
		

		luxianText.setText(Html.fromHtml(itemDetail.trafficRoutes));
		
		if (itemDetail.trafficRoutes.trim().length() == 0) {
			luxianGoImage.setVisibility(View.INVISIBLE);
		}

		// Discount and tips show the placeholder text meaning "no content yet" in light grey
		// 0xFFCCCCCC, and real text in dark grey 0xFF333333.
		if (itemDetail.discount == null
				|| itemDetail.discount.length() == 0) {
			discountText.setText("暂无内容哦");
			discountText
					.setTextColor(0xFFCCCCCC);
		} else {
			discountText.setText(Html.fromHtml(itemDetail.discount));
			discountText.setTextColor(0xFF333333);
		}
		
		if (itemDetail.tips == null
				|| itemDetail.tips.length() == 0) {
			tipsText.setText("暂无内容哦");
			tipsText
					.setTextColor(0xFFCCCCCC);
		} else {
			tipsText.setText(Html.fromHtml(itemDetail.tips));
			tipsText.setTextColor(0xFF333333);
		}
		
		openTimeText.setText(Html.fromHtml(itemDetail.openTime));
		if (itemDetail.openTime.trim().length() == 0) {
			openTimeGoImage.setVisibility(View.INVISIBLE);
		}

		websiteText.setText(Html.fromHtml(itemDetail.website));
		if (itemDetail.website.trim().length() == 0) {
			websiteGoImage.setVisibility(View.INVISIBLE);
		}

		phoneText.setText(Html.fromHtml(itemDetail.telephone));
		if (itemDetail.telephone.trim().length() == 0) {
			phoneGoImage.setVisibility(View.INVISIBLE);
		}

		ticketText.setText(Html.fromHtml(itemDetail.ticketPriceInfo));
		if (itemDetail.ticketPriceInfo.trim().length() == 0) {
			ticketGoImage.setVisibility(View.INVISIBLE);
		}
		
		bestSeasonText.setText(Html.fromHtml(itemDetail.bestVisitPeriod));
		if (itemDetail.bestVisitPeriod.trim().length() == 0) {
			bestSeasonGoImage.setVisibility(View.INVISIBLE);
		}
		bestTimeText.setText(Html.fromHtml(itemDetail.suggestHappyHours));
		if (itemDetail.suggestHappyHours.trim().length() == 0) {
			bestTimeGoImage.setVisibility(View.INVISIBLE);
		}

		/*横屏模式*/
		addressBig5Text.setText(Html.fromHtml(itemDetail.addressBig5));
		
		
		
		galleryAdapter.setPhotos(itemDetail.gallery);
		
		// Each gallery page view is built once with no recycled view and no parent and kept in
		// galleryViews; the pager is then notified so it picks up the new page count.
		galleryViews.clear();
		for(int i=0;i<galleryAdapter.getCount();i++){
			View view = galleryAdapter.getView(i, null, null);
			galleryViews.add(view);
		}

		tipsAdapter.notifyDataSetChanged();
		
		ZanInfo zanInfo = new ZanInfo();
		zanInfo.key = fid+categoryId+itemDetail.id;
		// A stored like row switches the like icon to its filled form when the detail is shown.
		ArrayList<ZanInfo> zanList = (ArrayList<ZanInfo>) dbHelper.findAllByWhere(ZanInfo.class, "key="+DatabaseUtils.sqlEscapeString(zanInfo.key));
		if(zanList!=null&&zanList.size()>0){
			zanImage.setImageResource(R.drawable.zan_icon2);
		}
		
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if(id == R.id.backBtn){
			finish();
		}
		else if(id == R.id.zanLv){
			if(isDetailLoaded){
				// The icon switches before likeItem checks for an earlier like, so it also shows
				// filled when likeItem only shows the "already liked" toast.
				zanImage.setImageResource(R.drawable.zan_icon2);
				likeItem();
			}
		}
		else if (id == R.id.noPingjia) {
			// The empty-comments view opens PingjiaActivity, while the comment row and the rating
			// entry open PingjiaListActivity; all three pass the same fid, category and id extras.
			if(isDetailLoaded){
				Intent intent = new Intent(this, PingjiaActivity.class);
				intent.putExtra("fid", fid);
				intent.putExtra("category_id", categoryId);
				intent.putExtra("id", shopId);	
				startActivity(intent);
			}
			

		} else if (id == R.id.pingjiaLv) {
			if(isDetailLoaded){
				Intent intent = new Intent(this, PingjiaListActivity.class);
				intent.putExtra("fid", fid);
				intent.putExtra("category_id", categoryId);
				intent.putExtra("id", shopId);	
				startActivity(intent);
			}
			

		}else if(id == R.id.gotoPingjiaLv){
			if(isDetailLoaded){
				Intent intent = new Intent(this, PingjiaListActivity.class);
				intent.putExtra("fid", fid);
				intent.putExtra("category_id", categoryId);
				intent.putExtra("id", shopId);	
				startActivity(intent);
			}
		}else if (id == R.id.addressLv) {
			// Both coordinates must be longer than 3 characters, e.g. "114.17" passes and "0" does
			// not; otherwise the tap does nothing.
			if(itemDetail.longitude.length()>3&&itemDetail.latitude.length()>3){
				Intent intent = new Intent(this, AddressActivity.class);
				intent.putExtra("longitude",itemDetail.longitude);
				intent.putExtra("latitude",itemDetail.latitude);
				intent.putExtra("name", itemDetail.name);
				intent.putExtra("station", itemDetail.stationName);
				intent.putExtra("leibie", itemDetail.categoryNames);
				intent.putExtra("score", itemDetail.score);
				intent.putExtra("cpc", itemDetail.cpc);
				intent.putExtra("luxian", itemDetail.address);
				startActivity(intent);
			}
		}else if (id == R.id.phoneLv) {
			String mobile = itemDetail.telephone;
			// Needs at least 3 characters; ACTION_DIAL only opens the dialer with the number
			// filled in.
			if(mobile!=null&&mobile.length()>=3){
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
						+ itemDetail.telephone));
				startActivity(intent);
			}			
		}else if (id == R.id.luxianLv) {
			if(itemDetail.trafficRoutes!=null&&itemDetail.trafficRoutes.length()>=3){
				if(isOffline){
					// Offline, the map must already be on external storage: the part of
					// offlineMapImg from "offline" onward is appended to DDHK/img, e.g.
					// ".../upload/offline/a.jpg" becomes "DDHK/img/offline/a.jpg" under a file
					// URI. A URL without "offline" opens nothing.
					if(itemDetail.offlineMapImg.contains("offline")){
						String localImgUrl = "file://"+Environment.getExternalStorageDirectory()+File.separator+"DDHK"+File.separator+"img"+File.separator;
						String pictureUel = localImgUrl+itemDetail.offlineMapImg.substring(itemDetail.offlineMapImg.indexOf("offline"));
						Intent intent = new Intent(this, LuxianActivity.class);
						intent.putExtra("name", itemDetail.name);
						intent.putExtra("trafficRoutes", itemDetail.trafficRoutes);
						intent.putExtra("url", pictureUel);
						startActivity(intent);
					}
				}
				else{
					Intent intent = new Intent(this, LuxianActivity.class);
					intent.putExtra("name", itemDetail.name);
					intent.putExtra("trafficRoutes", itemDetail.trafficRoutes);
					// Online, the remote map URL is passed through unchanged.
					intent.putExtra("url", itemDetail.offlineMapImg);
					startActivity(intent);
				}
			}
		}else if (id == R.id.jianjieDetailTv) {
			if(itemDetail!=null){
				// Passes the raw description, HTML tags and all, under the "Introduction" extra;
				// the rows below reuse IntroductionActivity for their own fields.
				Intent intent = new Intent(this, IntroductionActivity.class);
				intent.putExtra("name",shopName);
				intent.putExtra("subName", shopName);
				intent.putExtra("Introduction",itemDetail.description);
				startActivity(intent);
			}
		}else if (id == R.id.opentimeLv) {
			if(itemDetail!=null&&itemDetail.openTime.length()>0){
				Intent intent = new Intent(this, IntroductionActivity.class);
				intent.putExtra("name", shopName);
				intent.putExtra("Introduction",itemDetail.openTime);
				startActivity(intent);
			}
		}else if (id == R.id.ticketLv) {
			if(itemDetail!=null&&itemDetail.ticketPriceInfo.length()>0){
				Intent intent = new Intent(this, IntroductionActivity.class);
				intent.putExtra("name", shopName);
				intent.putExtra("Introduction",itemDetail.ticketPriceInfo);
				startActivity(intent);
			}
		}else if (id == R.id.bestSeasonLv) {
			if(itemDetail!=null&&itemDetail.bestVisitPeriod.length()>0){
				Intent intent = new Intent(this, IntroductionActivity.class);
				intent.putExtra("name", shopName);
				intent.putExtra("Introduction",itemDetail.bestVisitPeriod);
				startActivity(intent);
			}
		}else if (id == R.id.bestTimeLv) {
			if(itemDetail!=null&&itemDetail.suggestHappyHours.length()>0){
				Intent intent = new Intent(this, IntroductionActivity.class);
				intent.putExtra("name", shopName);
				intent.putExtra("Introduction",itemDetail.suggestHappyHours);
				startActivity(intent);
			}
		}else if (id == R.id.tipsLv) {
			if(itemDetail!=null&&itemDetail.tips.length()>0){
				Intent intent = new Intent(this, IntroductionActivity.class);
				intent.putExtra("name", shopName);
				intent.putExtra("Introduction",itemDetail.tips);
				startActivity(intent);
			}
		}else if (id == R.id.wangzhiLv) {
			if(itemDetail!=null&&itemDetail.website.length()>0){
				Intent intent = new Intent(this, WebActivity.class);
				intent.putExtra("name", shopName);
				intent.putExtra("url", itemDetail.website);
				startActivity(intent);
			}
		}else if (id == R.id.shareLv) {
			if(isDetailLoaded){
				// The share text is the description with HTML stripped via fromHtml().toString();
				// the cover image and shareUrl go to the share sheet.
				shareFragment = ShareFragment
						.newInstance(ShareManager
								.getInstance()
								.setShareContent(
										Html.fromHtml(itemDetail.description).toString())
								.setTitle(shopName)
								.setTargetUrl(itemDetail.shareUrl).setImagePath(itemDetail.coverImg));
				shareFragment.show(getFragmentManager(), "");
			}
		}else if(id == R.id.markBtn){
			if(isDetailLoaded){
				ListItemInfoForFavInfo fav = new ListItemInfoForFavInfo();
				fav.object_id = itemDetail.id;
				fav.stationName = itemDetail.stationName;
				fav.categoryNames = itemDetail.categoryNames;
				fav.categoryIds = itemDetail.categoryIds;
				fav.channel_id = getChannelId(fid);
				fav.channel_name = getChannelName(fid);
				fav.name = shopName;
				fav.key = fid+categoryId+itemDetail.id;
				fav.coverImg = itemDetail.coverImg;
				fav.cpc = itemDetail.cpc;
				// The flag flips first, and the new value then decides the action: false deletes
				// the first row stored under the key, true saves a new row built from the current
				// detail.
				isFavorite = !isFavorite;
				if(!isFavorite){
					markImage.setImageResource(R.drawable.mark2_icon);
					String key = fid+categoryId+itemDetail.id;
					ArrayList<ListItemInfoForFavInfo> favList = (ArrayList<ListItemInfoForFavInfo>) dbHelper.findAllByWhere(ListItemInfoForFavInfo.class, "key="+DatabaseUtils.sqlEscapeString(key));
					if(favList!=null&&favList.size()>0){
						dbHelper.delete(favList.get(0));
					}
				}else{
					markImage.setImageResource(R.drawable.mark_icon);
					dbHelper.save(fav);
				}
			}
		}

	}
	
	/**
	 * Maps fid to a numeric channel id string, e.g. "ScenicSpot" to "4"; any other value returns
	 * an empty string.
	 */
	public String getChannelId(String fid){
		String channelId = "";
		if(fid.equals("Promotion")){
			channelId = "2";
		}
		else if(fid.equals("Shopping")){
			channelId = "3";
		}
		else if(fid.equals("ScenicSpot")){
			channelId = "4";
		}
		else if(fid.equals("TripJournal")){
			channelId = "5";
		}
		else if(fid.equals("Exhibition")){
			channelId = "6";
		}
		else if(fid.equals("RealEstate")){
			channelId = "7";
		}
		else if(fid.equals("Venue")){
			channelId = "8";
		}
		else if(fid.equals("Restaurant")){
			channelId = "9";
		}
		return channelId;
	}
	
	/**
	 * Maps fid to the Chinese channel label shown in the category text and stored with favourites;
	 * any other value returns an empty string.
	 */
	public  String getChannelName(String fid){
		String channel = "";
		
		if(fid.equals("Shopping")){
			channel = "购物";
		}
		else if(fid.equals("ScenicSpot")){
			channel = "景点";
		}
		else if(fid.equals("TripJournal")){
			channel = "攻略";
		}
		else if(fid.equals("Exhibition")){
			channel = "展会";
		}
		else if(fid.equals("RealEstate")){
			channel = "房地产";
		}
		else if(fid.equals("Venue")){
			channel = "演出";
		}
		else if(fid.equals("Restaurant")){
			channel = "餐饮";
		}
		else if(fid.equals("Promotion")){
			channel = "折扣";
		}
		return channel;
	}
	
	/*
     * 缓存http访问的结果
     */
    public void saveHttpResult(String result){
    	// Cache key joins the three ids with colons, e.g. "ScenicSpot:12,15:88"; an existing row
    	// is updated in place, otherwise a new row is inserted, so there is at most one row per
    	// key from this method.
    	String id = fid+":"+categoryId+":"+shopId;
		ArrayList<HttpResultInfo> dbResults = (ArrayList<HttpResultInfo>)dbHelper.findAllByWhere(HttpResultInfo.class, "key="+DatabaseUtils.sqlEscapeString(id));
		if(dbResults!=null&&dbResults.size()!=0){
			HttpResultInfo dbResult = dbResults.get(0);
			dbResult.setResult(result);
			dbHelper.update(dbResult);
		}
		else{
			HttpResultInfo dbResult = new HttpResultInfo();
			dbResult.key = id;
			dbResult.result = result;
			dbHelper.save(dbResult);
		}
    }
    
    /**
     * Returns the result of the first row stored under the same colon-joined key, or null when
     * nothing has been cached yet.
     */
    public String loadHttpResult(){
    	String id = fid+":"+categoryId+":"+shopId;
		ArrayList<HttpResultInfo> dbResults = (ArrayList<HttpResultInfo>)dbHelper.findAllByWhere(HttpResultInfo.class, "key="+DatabaseUtils.sqlEscapeString(id));
		if(dbResults!=null&&dbResults.size()!=0){
			HttpResultInfo dbResult = dbResults.get(0);
			return dbResult.result;
		}
    	return null;
    }
}

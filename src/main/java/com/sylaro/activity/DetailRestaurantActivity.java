/*
 * Shows one place's detail screen (restaurant layout) for the channel named by the intent's fid,
 * shopId, shopName and categoryId extras. onCreate binds every view through start,
 * initTrafficViews and initReviewViews before loadDetail runs, because fillDetailViews writes into
 * those views. Details come from the local offline store when the offline preference is set,
 * otherwise from an HTTP request whose handler hands the JSON to onDetailResponse; parseItemDetail
 * turns the JSON into an ItemDetailInfo. Favourites, likes and cached responses live in a FinalDb,
 * keyed by strings built from fid, categoryId and the item id. The isDetailLoaded flag blocks the
 * clicks that need a parsed item.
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

/**
 * The activity is its own click listener; onClick dispatches on the clicked view's id for the
 * back, like, review, info-row, share and favourite views.
 */
public class DetailRestaurantActivity extends BaseActivity implements View.OnClickListener  {

	/**
	 * Intent extra name under which the channel name (fid) arrives.
	 */
	public static final String FID_KEY  = "FID";
	public static final String trafficLineKey  = "SHOP_TRAFFIC_LINE_KEY";
	
	private LinearLayout trafficLineLayout;
	private TextView trafficLineText;
	private ImageView trafficLineGoImage;
	
	private LinearLayout discountLayout;
	private TextView discountText;
	
	private LinearLayout businessHoursLayout;
	private TextView businessHoursText;
	private ImageView businessHoursGoImage;
	
	private LinearLayout wifiLayout;
	private TextView wifiText;
	private ImageView wifiGoImage;
	
	private LinearLayout phoneLayout;
	private TextView phoneText;
	private ImageView phoneGoImage;
	
	private LinearLayout perCapitaLayout;
	private TextView perCapitaText;
	private ImageView perCapitaGoImage;
	
	private LinearLayout dishesLayout;
	private TextView dishesText;
	private ImageView dishesGoImage;
	
	/**
	 * Review list row and the placeholder view shown when there are no reviews; both open review
	 * screens once details are loaded.
	 */
	LinearLayout reviewLayout;
	TextView reviewCountText;
	View noReviewView;
	private PingjiaAdapter pingjiaAdapter;
	
	private String shopId;
	private String shopName;
	private ItemDetailInfo itemDetail;
	private LinearLayout contentLayout;
	private LinearLayout addressContentLayout;
	private TextView addressBig5Text;
	private FinalDb dbHelper;
	private DbManager offlineStore;
	private LinearLayout backLayout;
	private LinearLayout shareLayout;
	private LinearLayout markLayout;
	private ImageView markImage;
	RelativeLayout progressBarLayout;
	private ViewPager tipsViewPager;
	private PagerAdapter tipsPagerAdapter;
	private PhotoGridAdapter photoAdapter; 
	private LinearLayout zanLayout;
	TextView zanText;
	private ImageView zanImage;
	private LinearLayout gotoReviewLayout;
	private TextView categoryText;
	private TextView subCategoryText;
	RatingBar ratingBar;
	private TextView descriptionText;
	TextView topReviewCountText;
	private LinearLayout addressLayout;
	private TextView addressText;
	private ImageView addressGoImage;
	/**
	 * Filled from fid by channelNameOf in onCreate, before start writes it into the category text.
	 */
	private String categoryName = "";
	/**
	 * May hold several comma-separated ids; requests send only the first, while local keys use the
	 * whole string.
	 */
	private String categoryId = "";
	
	/**
	 * One view per gallery photo, rebuilt from photoAdapter each time fillDetailViews runs.
	 */
	ArrayList<View> photoViews = new ArrayList<View>();
	/**
	 * Mirrors whether a favourite record exists for the current key; set in onCreate and flipped
	 * on each favourite tap.
	 */
	private boolean isMarked = false;
	
	/**
	 * Like count last taken from itemDetail.zan in fillDetailViews.
	 */
	int zanCount = 0;
	
	
	/**
	 * Channel name such as "Restaurant"; it is spliced into API paths and local keys and mapped to
	 * a channel id and name.
	 */
	public String fid = "";
	/**
	 * Set only after a parsed item reaches fillDetailViews; like, review, share and favourite taps
	 * return early while it is false.
	 */
	private boolean isDetailLoaded = false;
	/**
	 * Read once in onCreate from the "offLine" preference; offlineStore exists only when this is
	 * true.
	 */
	private boolean isOffline = false;
	/**
	 * Reads the intent, binds views, restores the favourite icon from the database, then loads
	 * details; the views must be bound before loadDetail because a successful offline load fills
	 * them at once.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		dbHelper = FinalDb.create(this);
		isOffline = UserInfoManager.getInstance(DetailRestaurantActivity.this).getBoolean("offLine");
		if(isOffline)offlineStore = new DbManager(this);
		Intent intent = getIntent();
		if(intent != null){
			fid = intent.getStringExtra(FID_KEY);
			Log.v("DDHK", "fid = "+fid);
			shopId = intent.getStringExtra("shopId");
			shopName = intent.getStringExtra("shopName");
			categoryId = intent.getStringExtra("categoryId");
			
		}
		// channelNameOf calls fid.equals, so this line requires the FID extra to be present.
		categoryName = channelNameOf(fid);
		setContentView(R.layout.detail_restaurant_activity_layout);
		ScrollViewExtend scrollView = (ScrollViewExtend) findViewById(R.id.custom_scrollview_sv);
		scrollView.setBackToTopButton((ImageView) findViewById(R.id.custom_scrollview_Totop_icon), true);
		contentLayout = (LinearLayout) findViewById(R.id.cantainer);
		addressContentLayout = (LinearLayout) findViewById(R.id.showAddress);
		addressBig5Text = (TextView) findViewById(R.id.textTv);		
		((TextView) findViewById(R.id.title_txt)).setText(shopName);
		backLayout = (LinearLayout) findViewById(R.id.backBtn);
		((ImageView) findViewById(R.id.backImg)).setImageResource(R.drawable.nav_back_icon);
		backLayout.setOnClickListener(this);
		
		LinearLayout navLayout = (LinearLayout) findViewById(R.id.guide);
		navLayout.setOnClickListener(new RestaurantDismissListener(DetailRestaurantActivity.this));
		// The guide overlay is shown only while the "FirstTimeUseDetail" preference equals "0";
		// the preference is set to "1" straight away, so it appears on one visit.
		if(UserInfoManager.getInstance(DetailRestaurantActivity.this).getString("FirstTimeUseDetail").equals("0")){
			navLayout.setBackgroundResource(R.drawable.guide_map);
			UserInfoManager.getInstance(DetailRestaurantActivity.this).putString("FirstTimeUseDetail", "1");
			navLayout.setVisibility(View.VISIBLE);
		}else{
			navLayout.setVisibility(View.GONE);
		}
		shareLayout = (LinearLayout) findViewById(R.id.shareLv);
		
		shareLayout.setVisibility(View.VISIBLE);
		shareLayout.setOnClickListener(this);
		markLayout = (LinearLayout) findViewById(R.id.markBtn);
		markImage = (ImageView) findViewById(R.id.markImg);
		markLayout.setOnClickListener(this);
		
		// Favourite key is plain concatenation, e.g. fid "Restaurant", categoryId "12", shopId
		// "345" give "Restaurant12345"; the mark click builds the same shape from itemDetail.id.
		String dbKey = fid+categoryId+shopId;
		ArrayList<ListItemInfoForFavInfo> items = (ArrayList<ListItemInfoForFavInfo>) dbHelper.findAllByWhere(
				ListItemInfoForFavInfo.class,
				"key=" + DatabaseUtils.sqlEscapeString(dbKey));
		if(items != null && items.size() > 0){
			isMarked = true;
		}
		if(!isMarked){
			markImage.setImageResource(R.drawable.mark2_icon);
		}else {
			markImage.setImageResource(R.drawable.mark_icon);
		}
		
		// Placeholder ItemDetailInfo is set before loadDetail so itemDetail is non-null until a
		// real item replaces it.
		start();
		initTrafficViews();
		initReviewViews();
		itemDetail = new ItemDetailInfo();
		loadDetail();
		
	}
	
	@Override
	protected void onResume() {
		// Comments are requested on every resume, so the review section is fetched again each time
		// the screen returns to the foreground.
		startPageTrack("Food_Detail");
		super.onResume();
		loadComments();
	}
	
	@Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape hides the main content and shows only the Big5 address text; portrait restores
        // the content.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
        	contentLayout.setVisibility(View.GONE);
            addressContentLayout.setVisibility(View.VISIBLE);
		}else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
			contentLayout.setVisibility(View.VISIBLE);
            addressContentLayout.setVisibility(View.GONE);;
		}
    }
	
	/**
	 * Binds the header views and wires the photo pager; the pager adapter is created here, so
	 * fillDetailViews can later call notifyDataSetChanged on it.
	 */
	public void start(){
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
		descriptionText = (TextView) findViewById(R.id.jianjieDetailTv);
		descriptionText.setOnClickListener(this);
		
		progressBarLayout = (RelativeLayout) findViewById(R.id.progress_bar_rl);
		
		zanLayout.setOnClickListener(this);
		gotoReviewLayout.setOnClickListener(this);
		
		photoAdapter = new PhotoGridAdapter(this);
		tipsPagerAdapter = new RestaurantImagePagerAdapter(this);
		tipsViewPager.setAdapter(tipsPagerAdapter);
	}
	
	/**
	 * Binds each information row (address, route, discount, hours, wifi, phone, per-capita cost,
	 * dishes) and registers this activity for its clicks.
	 */
	public void initTrafficViews(){
		addressLayout = (LinearLayout) findViewById(R.id.addressLv);
		addressText = (TextView) findViewById(R.id.addressTv);
		addressGoImage = (ImageView) findViewById(R.id.addressGoImg);
		addressLayout.setOnClickListener(this);
		
		trafficLineLayout = (LinearLayout) findViewById(R.id.luxianLv);
		trafficLineText = (TextView) findViewById(R.id.luxianTv);
		trafficLineGoImage = (ImageView) findViewById(R.id.luxianGoImg);
		trafficLineLayout.setOnClickListener(this);
		discountLayout = (LinearLayout) findViewById(R.id.zhekouLv);
		discountText = (TextView) findViewById(R.id.zhekouTv);
		discountLayout.setOnClickListener(this);
		
		businessHoursLayout = (LinearLayout) findViewById(R.id.yingyeshijianLv);
		businessHoursText = (TextView) findViewById(R.id.yingyeshijianTv);
		businessHoursGoImage = (ImageView) findViewById(R.id.yingyeshijianGoImg);
		businessHoursLayout.setOnClickListener(this);
		
		wifiLayout = (LinearLayout) findViewById(R.id.wifiLv);
		wifiText = (TextView) findViewById(R.id.wifiTv);
		wifiGoImage = (ImageView) findViewById(R.id.wifiGoImg);
		wifiLayout.setOnClickListener(this);
		
		phoneLayout = (LinearLayout) findViewById(R.id.phoneLv);
		phoneText = (TextView) findViewById(R.id.phoneTv);
		phoneGoImage = (ImageView) findViewById(R.id.phoneGoImg);
		phoneLayout.setOnClickListener(this);
		
		perCapitaLayout = (LinearLayout) findViewById(R.id.renjunLv); 
		perCapitaText = (TextView) findViewById(R.id.renjunTv);
		perCapitaGoImage = (ImageView) findViewById(R.id.renjunGoImg);
		perCapitaLayout.setOnClickListener(this);
		
		dishesLayout = (LinearLayout) findViewById(R.id.dishesLv);
		dishesText = (TextView) findViewById(R.id.dishesTv);
		dishesGoImage = (ImageView) findViewById(R.id.dishesGoImg);
		dishesLayout.setOnClickListener(this);
	}
	
	/**
	 * Binds the review section; both the list row and the empty placeholder route through onClick.
	 */
	public void initReviewViews(){
		reviewLayout = (LinearLayout) findViewById(R.id.pingjiaLv);
		reviewCountText = (TextView) findViewById(R.id.pingjiaCountTv);
		noReviewView = findViewById(R.id.noPingjia);
		reviewLayout.setOnClickListener(this);
		noReviewView.setOnClickListener(this);
	}
	
	/**
	 * Returns early only when the offline record parses and its categoryIds and id equal the
	 * requested ones; any exception or mismatch falls through to the network request.
	 */
	private void loadDetail(){
		// in offline mode try the locally stored detail first, otherwise fall back to the server
		if(isOffline){
			ChannelDetailInfo detail;
			try {
				// Queries with the same channel id that channelIdOf returns for "Restaurant".
				detail = offlineStore.queryChannelDetail(
						"9",
						categoryId,
						shopId);
				JSONObject jsonObject = new JSONObject(detail.content);
				ItemDetailInfo info = parseItemDetail(jsonObject);
				String cate = info.categoryIds;
				String itemId = info.id;
				if(info != null&& info.categoryIds.equals(categoryId)&& info.id.equals(shopId)){
					progressBarLayout.setVisibility(View.GONE);
					itemDetail = info;
					isDetailLoaded = true;
					fillDetailViews();
					return;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		// Spinner is shown here; the handler passed below is responsible for what happens on the
		// response.
		progressBarLayout.setVisibility(View.VISIBLE);
		AjaxParams params = new AjaxParams();
		params.put("version",MainApplication.versionCode+"");
		params.put("apiVersion","2.0");
		params.put("platform","0");
		params.put("id", shopId);
		// Only the first category is sent, e.g. "12,34" sends "12".
		params.put("categoryId", categoryId.split(",")[0]);
		FinalHttp httpClient = new FinalHttp();
		httpClient.get("http://www.cityguide.example/api/mobile/get"+fid+"Detail?",params,new RestaurantDetailHandler(this));
	}
	
	/**
	 * Expects an object whose "resultList" array holds the item at index 0; a missing array, an
	 * empty array or a parse failure leaves isDetailLoaded false and the views unchanged.
	 */
	public void onDetailResponse(String result){
		try {
			JSONObject jsonObject = new JSONObject(result);
			JSONArray jsonArray = jsonObject.getJSONArray("resultList");
			ItemDetailInfo info = parseItemDetail(jsonArray.getJSONObject(0));
			if(info != null){
				isDetailLoaded = true;
				itemDetail = info;
				fillDetailViews();
			}else {
				isDetailLoaded = false;
			}
		} catch (Exception e) {
			isDetailLoaded = false;
			e.printStackTrace();
		}
	}
	
	/**
	 * Copies each key only when present, so absent keys keep ItemDetailInfo's defaults; any
	 * JSONException in the outer block makes the whole result null.
	 */
	public ItemDetailInfo parseItemDetail(JSONObject json){
		Log.v("TTT", json+"");
		ItemDetailInfo info = new ItemDetailInfo();
		try {
			if(json.has("id"))info.id = json.getString("id");
			if(json.has("name"))info.name = json.getString("name");
			if(json.has("coverImg")){
				info.coverImg = AppUtils.originalImageUrl(json.getString("coverImg"));
			}
			if(json.has("stationName"))info.stationName = json.getString("stationName");
			if(json.has("categoryIds"))info.categoryIds = json.getString("categoryIds");
			if(json.has("categoryNames"))info.categoryNames = json.getString("categoryNames");
			if(json.has("address"))info.address = json.getString("address");
			if(json.has("addressBig5"))info.addressBig5 = json.getString("addressBig5");
			if(json.has("location"))info.location = json.getString("location");
			if(json.has("telephone"))info.telephone = json.getString("telephone");
			if(json.has("website"))info.website = json.getString("website");
			if(json.has("description"))info.description = json.getString("description");
			// A score that is not a number, e.g. "n/a", becomes 0 instead of failing the whole
			// item.
			if(json.has("score")){
				try {
					info.score = Float.parseFloat(json.getString("score"));
				} catch (Exception e) {
					info.score = 0;
				}
			}
			if(json.has("discount"))info.discount = json.getString("discount");
			if(json.has("trafficRoutes"))info.trafficRoutes = json.getString("trafficRoutes");
			if(json.has("tips"))info.tips = json.getString("tips");
			// A non-integer "likes" value is ignored and zan keeps its default.
			if(json.has("likes")){
				try {
					info.zan = json.getInt("likes");
				} catch (Exception e) {
				}
			}
			// Share and offline-map paths arrive relative and are prefixed with the site root
			// here.
			if(json.has("shareUrl"))info.shareUrl = "http://www.cityguide.example/"+json.getString("shareUrl");
			if(json.has("offlineMapImg"))info.offlineMapImg = "http://www.cityguide.example/"+json.getString("offlineMapImg");
			if(json.has("longitude"))info.longitude = json.getString("longitude");
			if(json.has("latitude"))info.latitude = json.getString("latitude");
			if(json.has("created"))info.created = json.getString("created");
			// Each gallery entry must have "id", "title" and "imgUrl"; a missing key throws and
			// nulls the whole item. The image URL is converted to the middle-size thumbnail form
			// and reused as the uri.
			if(json.has("galleryList")){
				JSONArray jsonArray = json.getJSONArray("galleryList");
				for(int i=0;i<jsonArray.length();i++){
					JSONObject object = jsonArray.getJSONObject(i);
					PhotoInfo photoInfo = new PhotoInfo();
					photoInfo.id = object.getString("id");
					photoInfo.title = object.getString("title");
					photoInfo.imgUrl = AppUtils.thumbnailMiddleUrl(object.getString("imgUrl"));
					photoInfo.uri = photoInfo.imgUrl;
					info.gallery.add(photoInfo);
				}
			}
			if(json.has("suggestFood"))info.suggestFood = json.getString("suggestFood");
			if(json.has("wifi"))info.wifi = json.getString("wifi");
			if(json.has("businessTime"))info.businessTime = json.getString("businessTime");
			if(json.has("cpc"))info.cpc = json.getString("cpc");
		} catch (Exception e) {
			info = null;
			e.printStackTrace();
		}
		return info;
	}
	
	/**
	 * Uses a local ZanInfo record as the "already liked" guard: if one exists for
	 * fid+categoryId+item id only a toast is shown; otherwise the record is saved first and then
	 * the like request is sent, so later taps hit the guard whatever the request's outcome.
	 */
	private void likeItem(){
		ZanInfo dbZanInfo = new ZanInfo();
		dbZanInfo.key = fid+categoryId+itemDetail.id;
		boolean alreadyLiked = false;
		ArrayList<ZanInfo> infos = (ArrayList<ZanInfo>) dbHelper.findAllByWhere(
				ZanInfo.class,
				"key=" + DatabaseUtils.sqlEscapeString(dbZanInfo.key));
		if(infos != null && infos.size() > 0){
			alreadyLiked = true;
			ToastUtil.showToast(this,"你已经赞过了！");
		}
		if(!alreadyLiked){
			dbHelper.save(dbZanInfo);
			progressBarLayout.setVisibility(View.VISIBLE);
			AjaxParams params = new AjaxParams();
			params.put("version",MainApplication.versionCode+"");
			params.put("apiVersion","2.0");
			params.put("platform","0");
			params.put("id", itemDetail.id);
			params.put("userId", "-1");
			params.put("userName", "-1");
			params.put("categoryId",categoryId.split(",")[0]);
			FinalHttp httpClient = new FinalHttp();
			httpClient.get("http://www.cityguide.example/api/mobile/like"+fid+"Data?",params,new RestaurantLikesHandler(this));
		}
	}
	
	/**
	 * Requests the review list for the current shop; the handler takes the response from here.
	 */
	private void loadComments(){
		AjaxParams params = new AjaxParams();
		params.put("version",MainApplication.versionCode+"");
		params.put("apiVersion","2.0");
		params.put("platform","0");
		params.put("id", shopId);
		params.put("categoryId",categoryId.split(",")[0]);
		FinalHttp httpClient = new FinalHttp();
		httpClient.get("http://www.cityguide.example/api/mobile/get"+fid+"Comments?",params,new RestaurantReviewsHandler(this));
	}
	
	/**
	 * Writes every field of itemDetail into the bound views, rebuilds the photo pages and restores
	 * the liked icon from the local ZanInfo record.
	 */
	public void fillDetailViews(){
		subCategoryText.setText(itemDetail.categoryNames);
		ratingBar.setRating(itemDetail.score);
		descriptionText.setText(Html.fromHtml(itemDetail.description));
		zanCount = itemDetail.zan;
		zanText.setText(zanCount+"");
		
		addressText.setText(Html.fromHtml(itemDetail.address));
		trafficLineText.setText(Html.fromHtml(itemDetail.trafficRoutes));
		// The arrow of a row is hidden when its text is blank; nothing shown here makes it visible
		// again.
		if(itemDetail.trafficRoutes.trim().length() == 0){
			trafficLineGoImage.setVisibility(View.INVISIBLE);
		}
		wifiText.setText(itemDetail.wifi);
		// Empty or missing discount shows placeholder text in light grey; real content is rendered
		// from HTML in dark grey.
		if(itemDetail.discount == null || itemDetail.discount.length() == 0){
			discountText.setText("暂无内容哦");
			discountText.setTextColor(0xFFCCCCCC);
		}else {
			discountText.setText(Html.fromHtml(itemDetail.discount));
			discountText.setTextColor(0xFF333333);
		}
		businessHoursText.setText(Html.fromHtml(itemDetail.businessTime));
		if(itemDetail.businessTime.trim().length() == 0){
			businessHoursGoImage.setVisibility(View.INVISIBLE);
		}
		phoneText.setText(Html.fromHtml(itemDetail.telephone));
		if(itemDetail.telephone.trim().length() == 0){
			phoneGoImage.setVisibility(View.INVISIBLE);
		}
		perCapitaText.setText(Html.fromHtml(itemDetail.cpc));
		// The per-capita arrow is hidden whatever the value.
		perCapitaGoImage.setVisibility(View.INVISIBLE);
		dishesText.setText(Html.fromHtml(itemDetail.suggestFood));
		if(itemDetail.suggestFood.trim().length() == 0){
			dishesGoImage.setVisibility(View.INVISIBLE);
		}
		
		addressBig5Text.setText(Html.fromHtml(itemDetail.addressBig5));

		// Each photo view is built by the grid adapter with no recycled view and no parent, then
		// the pager is told its data changed.
		photoAdapter.setPhotos(itemDetail.gallery);
		photoViews.clear();
		for(int i=0; i<photoAdapter.getCount(); i++){
			photoViews.add(photoAdapter.getView(i, null, null));
		}
		tipsPagerAdapter.notifyDataSetChanged();
		// Same key shape as likeItem, so an item liked earlier shows the liked icon on reopening.
		ZanInfo dbZanInfo = new ZanInfo();
		dbZanInfo.key = fid + categoryId + itemDetail.id;
		ArrayList<ZanInfo> infos = (ArrayList<ZanInfo>) dbHelper.findAllByWhere(
				ZanInfo.class,
				"key=" + DatabaseUtils.sqlEscapeString(dbZanInfo.key));
		if(infos != null && infos.size() > 0){
			zanImage.setImageResource(R.drawable.zan_icon2);
		}
	}
	
	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		if(viewId == R.id.backBtn){
			finish();
		}else if(viewId == R.id.zanLv){
			if(!isDetailLoaded)return;
			// The liked icon is set before likeItem checks the database, so it also shows when the
			// item was already liked.
			zanImage.setImageResource(R.drawable.zan_icon2);
			likeItem();
		}else if(viewId == R.id.noPingjia){
			if(!isDetailLoaded)return;
			Intent ping = new Intent(this,PingjiaActivity.class);
			ping.putExtra("fid", this.fid);
			ping.putExtra("category_id", this.categoryId);
			ping.putExtra("id", shopId);
			startActivity(ping);
		}else if(viewId == R.id.gotoPingjiaLv||viewId == R.id.pingjiaLv){
			if(!isDetailLoaded)return;
			Intent ping = new Intent(this,PingjiaListActivity.class);
			ping.putExtra("fid", this.fid);
			ping.putExtra("category_id", this.categoryId);
			ping.putExtra("id", shopId);
			startActivity(ping);
		}else if(viewId == R.id.addressLv){
			// Map screen opens only when both coordinates are longer than three characters, e.g.
			// "22.3" passes and "0" does not.
			if(itemDetail.longitude.length()>3&&itemDetail.latitude.length()>3){
				Intent ping = new Intent(this,AddressActivity.class);
				ping.putExtra("longitude", itemDetail.longitude);
				ping.putExtra("latitude", itemDetail.latitude);
				ping.putExtra("name", itemDetail.name);
				ping.putExtra("station", itemDetail.stationName);
				ping.putExtra("leibie", itemDetail.categoryNames);
				ping.putExtra("score", itemDetail.score);
				ping.putExtra("cpc", itemDetail.cpc);
				ping.putExtra("luxian", itemDetail.address);
				startActivity(ping);
			}
		}else if(viewId == R.id.phoneLv){
			String telNum = itemDetail.telephone;
			// ACTION_DIAL opens the dialer with the number filled in; numbers shorter than three
			// characters are ignored.
			if (telNum != null && telNum.length() >= 3) {
				startActivity(new Intent(Intent.ACTION_DIAL, Uri
						.parse("tel:" + itemDetail.telephone)));
			}
		}else if(viewId == R.id.wifiLv){
			if(itemDetail != null){
				Intent intent = new Intent(this,IntroductionActivity.class);
				intent.putExtra("name", shopName);
				intent.putExtra("Introduction", itemDetail.wifi);
				startActivity(intent);
			}
		}else if(viewId == R.id.luxianLv){
			if(itemDetail.trafficRoutes != null && itemDetail.trafficRoutes.length() >= 3){
				// Offline mode needs an offlineMapImg containing "offline", and maps it to a file
				// under the external storage's DDHK/img folder; online mode passes the remote URL
				// unchanged.
				if(this.isOffline){
					// offline maps are read from the local image folder on external storage
					if(itemDetail.offlineMapImg.contains("offline")){
						String filePath = "file://"+
								Environment.getExternalStorageDirectory()+
								File.separator+
								"DDHK"+
								File.separator+
								"img"+
								File.separator;
						// Everything from the first "offline" onward is kept, e.g.
						// ".../offline/a.png" becomes the img folder path plus "offline/a.png".
						String mapUrl = filePath+itemDetail.offlineMapImg.substring(itemDetail.offlineMapImg.indexOf("offline"));
						Intent intent = new Intent(this, LuxianActivity.class);
						intent.putExtra("name", itemDetail.name);
						intent.putExtra("trafficRoutes", itemDetail.trafficRoutes);
						intent.putExtra("url", mapUrl);
						startActivity(intent);
					}
				}else{
					Intent intent = new Intent(this, LuxianActivity.class);
					intent.putExtra("name", itemDetail.name);
					intent.putExtra("trafficRoutes", itemDetail.trafficRoutes);
					intent.putExtra("url", itemDetail.offlineMapImg);
					startActivity(intent);
				}
			}
		}else if(viewId == R.id.jianjieDetailTv){
			if(itemDetail != null){
				Intent intent = new Intent(this,IntroductionActivity.class);
				intent.putExtra("name", shopName);
				intent.putExtra("subName", shopName);
				intent.putExtra("Introduction", itemDetail.description);
				startActivity(intent);
			}
		}else if(viewId == R.id.yingyeshijianLv){
			if(itemDetail != null&& itemDetail.businessTime.length()>0){
				Intent intent = new Intent(this,IntroductionActivity.class);
				intent.putExtra("name", shopName);
				intent.putExtra("Introduction", itemDetail.businessTime);
				startActivity(intent);
			}
		}else if(viewId == R.id.dishesLv){
			if(itemDetail != null&& itemDetail.suggestFood.length()>0){
				Intent intent = new Intent(this,IntroductionActivity.class);
				intent.putExtra("name", shopName);
				intent.putExtra("Introduction", itemDetail.suggestFood);
				startActivity(intent);
			}
		}else if(viewId == R.id.shareLv){
			if(!isDetailLoaded)return;
			// Share text is the description with HTML tags removed; the title is the shop name
			// from the intent.
			com.sylaro.share.ShareBuilder shareManager = ShareManager.getInstance()
					.setShareContent(Html.fromHtml(itemDetail.description).toString())
					.setTitle(shopName)
					.setTargetUrl(itemDetail.shareUrl)
					.setImagePath(itemDetail.coverImg);
			shareFragment = ShareFragment.newInstance(shareManager);
			shareFragment.show(getFragmentManager(), "");
		}else if (viewId == R.id.markBtn) {
			if(!isDetailLoaded)return;
			// Favourite record carries the item's display fields plus channel id and name derived
			// from fid.
			ListItemInfoForFavInfo info = new ListItemInfoForFavInfo();
			info.object_id = itemDetail.id;
			info.stationName = itemDetail.stationName;
			info.categoryNames = itemDetail.categoryNames;
			info.categoryIds = itemDetail.categoryIds;
			info.channel_id = channelIdOf(fid);
			info.channel_name = channelNameOf(fid);
			info.name = shopName;
			info.key = fid + categoryId + itemDetail.id;
			info.coverImg = itemDetail.coverImg;
			info.cpc = itemDetail.cpc;
			// The flag is flipped first; false now means remove the stored record, true means save
			// the new one.
			isMarked = !isMarked;
			if (!isMarked) {
				markImage.setImageResource(R.drawable.mark2_icon);
				ArrayList<ListItemInfoForFavInfo> items = null;
				String key = fid + categoryId + itemDetail.id;
				items = (ArrayList<ListItemInfoForFavInfo>) dbHelper.findAllByWhere(
						ListItemInfoForFavInfo.class,
						"key=" + DatabaseUtils.sqlEscapeString(key));
				if(items != null && items.size() > 0){
					// Only the first matching record is deleted.
					dbHelper.delete(items.get(0));
				}
			} else {
				markImage.setImageResource(R.drawable.mark_icon);
				dbHelper.save(info);
			}
		}
	}
	
	/**
	 * Maps a channel name to its id, e.g. "Restaurant" gives "9"; an unrecognised name gives an
	 * empty string. A null fid throws.
	 */
	public String channelIdOf(String fid){
		return 	fid.equals("Promotion") ? "2" :
				fid.equals("Shopping") ? "3" :
				fid.equals("ScenicSpot") ? "4" :
				fid.equals("TripJournal") ? "5" :
				fid.equals("Exhibition") ? "6" :
				fid.equals("RealEstate") ? "7" :
				fid.equals("Venue") ? "8" :
				fid.equals("Restaurant") ? "9" : "";
	}
	
	/**
	 * Maps a channel name to its display name; unrecognised names give an empty string.
	 */
	public String channelNameOf(String fid){
		return 	fid.equals("Shopping") ? "购物" :
				fid.equals("ScenicSpot") ? "景点" :
				fid.equals("TripJournal") ? "攻略" :
				fid.equals("Exhibition") ? "展会" :
				fid.equals("RealEstate") ? "房地产" :
				fid.equals("Venue") ? "演出" :
				fid.equals("Restaurant") ? "餐饮" : 
				fid.equals("Promotion") ? "折扣" : "";
	}
	
	/**
	 * Shopping splits by categoryId: any id string containing "101", e.g. "101,5", gives "Mall",
	 * otherwise "Shop"; other known channels map to themselves, unknown ones to "".
	 */
	public String entityTypeOf(String fid){
		return 	fid.equals("Shopping") ? (categoryId.contains("101") ? "Mall":"Shop") :
				fid.equals("ScenicSpot") ? "ScenicSpot" :
				fid.equals("TripJournal") ? "TripJournal" :
				fid.equals("Exhibition") ? "Exhibition" :
				fid.equals("RealEstate") ? "RealEstate" :
				fid.equals("Venue") ? "Venue" :
				fid.equals("Restaurant") ? "Restaurant" : "";
	}
	
	/**
	 * Caches a raw response under "fid:categoryId:shopId", e.g. "Restaurant:12:345"; the first
	 * matching record is updated, or a new one is saved if none exists.
	 */
	public void saveHttpResult(String result){
		String key = fid+":"+categoryId+":"+shopId;
		ArrayList<HttpResultInfo> records = (ArrayList<HttpResultInfo>) dbHelper.findAllByWhere(
				HttpResultInfo.class,
				"key=" + DatabaseUtils.sqlEscapeString(key));
		if(records == null || records.size() == 0){
			HttpResultInfo info = new HttpResultInfo();
			info.key = key;
			info.result = result;
			dbHelper.save(info);
		}else {
			HttpResultInfo info = records.get(0);
			info.setResult(result);
			dbHelper.update(info);
		}
	}
	
	/**
	 * Returns the cached response for the same colon-joined key as saveHttpResult, or null when
	 * nothing is stored.
	 */
	public String loadHttpResult(){
		String key = fid+":"+categoryId+":"+shopId;
		ArrayList<HttpResultInfo> records = (ArrayList<HttpResultInfo>) dbHelper.findAllByWhere(
				HttpResultInfo.class,
				"key=" + DatabaseUtils.sqlEscapeString(key));
		if(records == null || records.size() == 0){
			return null;
		}else {
			return records.get(0).result;
		}
	}
}

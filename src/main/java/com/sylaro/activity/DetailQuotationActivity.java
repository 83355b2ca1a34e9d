/*
 * Shows one quotation's detail page. Identifiers come from the launching Intent; the detail is
 * then read from an offline DbManager copy or fetched with an HTTP GET, and parsing fills the
 * header image, name, brand, prices and two WebViewFragment panels as it goes. A quotationCategory
 * of 10 switches every request to fid-based endpoints and different JSON field names. Likes and
 * favorites are stored in FinalDb under a key built from fid, categoryId and the item id, and that
 * key decides the icon state. Comments are requested again on every onResume, and dataLoaded
 * blocks the like, share, collect and comment clicks until a detail has parsed.
 */
package com.sylaro.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylaro.util.AppUtils;
import com.sylaro.util.ImageOptionsFactory;
import com.sylaro.util.PriceFormat;
import com.sylaro.util.ScreenUtils;
import com.sylaro.util.ToastUtil;
import com.sylaro.R;
import com.sylaro.common.BaseActivity;
import com.sylaro.common.MainApplication;
import com.sylaro.data2.DbManager;
import com.sylaro.entity.ChannelDetailInfo;
import com.sylaro.entity.HttpResultInfo;
import com.sylaro.entity.ListItemInfoForFavInfo;
import com.sylaro.entity.LoveInfo;
import com.sylaro.entity.PingjiaItemInfo;
import com.sylaro.entity.QuotationItemDetailInfo;
import com.sylaro.fragment.ShareFragment;
import com.sylaro.fragment.WebViewFragment;
import com.sylaro.util.AppLogger;
import com.sylaro.prefs.UserInfoManager;
import com.sylaro.share.ShareManager;
import com.sylaro.view.PingjiaItemView;
import com.sylaro.view.PriceItemView;
import com.sylaro.widget.DrawableleftCenterTextView;
import com.sylaro.widget.pulltozoomview.PullToZoomScrollViewEx;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import net.tsz.afinal.FinalDb;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DetailQuotationActivity extends BaseActivity implements View.OnClickListener {
	AppLogger log = AppLogger.getLogger(DetailQuotationActivity.class);
	private DbManager offLineDb;
	public static final String FID_EXTRA = "FID";
	public static final String SHOP_TRAFFIC_LINE_KEY = "SHOP_TRAFFIC_LINE_KEY";
	private DrawableleftCenterTextView loveTv;
	private DrawableleftCenterTextView collectTv;
	private TextView nameTv;
	private TextView brandNameTv;
	private FinalDb finalDb;
	private WebViewFragment businessFragment;
	private LinearLayout detailBusinessLl;
	private WebViewFragment aboutFragment;
	private QuotationItemDetailInfo detailInfo;
	private LinearLayout pingjiaListLayout;
	private TextView pingjiaCountTv;
	private LinearLayout backBtn;
	private PullToZoomScrollViewEx scrollView;
	private LinearLayout shareLayout;
	private String shopId;
	private String shopName;
	private String categoryId = "";
	private LinearLayout commentLayout;

	/**
	 * Set from FinalDb in initTitleBar and flipped by toggleCollect; it picks the favorite icon
	 * and decides whether the next tap saves or deletes.
	 */
	private boolean collected = false;
	/**
	 * Only ever becomes true: refreshLoveState sets it when a LoveInfo row exists, and toggleLove
	 * sets it when the user likes the item.
	 */
	private boolean loved = false;
	private TextView applicableBusinessTv;
	private LinearLayout businessLl;
	private TextView morePingjiaTv;
	private LinearLayout businessMoreLl;
	public String fid = "";
	/**
	 * Taken from the "category" extra, or -1 when absent; only the value 10 selects the alternate
	 * endpoints and JSON keys.
	 */
	int quotationCategory;
	/**
	 * Stays false until a parse returns a non-null detail; onClick ignores like, share, collect
	 * and comment taps while it is false.
	 */
	private boolean dataLoaded = false;
	RelativeLayout progressBarRl;
	RelativeLayout noRecordRl;

	private LinearLayout priceLayout;

	private View rootView;
	private View zoomView;
	private ImageView zoomImage;
	private boolean offLine = false;
	/**
	 * Comment count from the last comments response, passed on to the comment list activity; it
	 * stays "0" until a response with "total" parses.
	 */
	private String total = "0";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.detail_quotation_activity_layout);
		scrollView = (PullToZoomScrollViewEx) findViewById(R.id.quotation_detail);
		rootView = scrollView.getRootView();

		zoomView = scrollView.getZoomView();

		// The header is made twice the screen width, and initTitleBar shifts the zoom image left
		// by half a screen width to match, e.g. x = -540 on a 1080 px wide screen.
		LinearLayout.LayoutParams localObject = new LinearLayout.LayoutParams(ScreenUtils.getScreenSize(this)[0] * 2, getResources()
				.getDimensionPixelSize(R.dimen.px_to_dip_422));
		scrollView.setHeaderLayoutParams(localObject);

		// Order matters: initData creates finalDb and reads the ids that initTitleBar needs for
		// its favorite lookup, and start binds the views that loadDetail and parseDetail write to.
		initData();
		initTitleBar();
		start();

		detailInfo = new QuotationItemDetailInfo();

		loadDetail();
	}

	@SuppressLint("NewApi")
	private void initTitleBar() {
		TextView btnTitleTxt = (TextView) findViewById(R.id.title_txt);

		btnTitleTxt.setText("商品详情");
		backBtn = (LinearLayout) findViewById(R.id.backBtn);
		ImageView backImg = (ImageView) findViewById(R.id.backImg);
		backImg.setImageResource(R.drawable.nav_back_icon);
		backBtn.setOnClickListener(this);

		shareLayout = (LinearLayout) findViewById(R.id.shareLv);
		shareLayout.setVisibility(View.VISIBLE);
		shareLayout.setOnClickListener(this);

		collectTv = (DrawableleftCenterTextView) findViewById(R.id.collect_tv);
		collectTv.setOnClickListener(this);

		// Same concatenation, with no separator, that toggleCollect writes; it matches that record
		// when the loaded detail's id equals shopId.
		String key = fid + categoryId + shopId;
		ArrayList<ListItemInfoForFavInfo> items = (ArrayList<ListItemInfoForFavInfo>) finalDb.findAllByWhere(ListItemInfoForFavInfo.class, keyWhere(key));
		if (items != null && items.size() > 0) {
			collected = true;
		}

		Drawable drawable;
		if (!collected) {
			drawable = getResources().getDrawable(R.drawable.quotation_nocollect_icon);
			collectTv.setText("收藏");
		}
		else {
			drawable = getResources().getDrawable(R.drawable.quotation_collect_icon);
			collectTv.setText("已收藏");
		}

		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		collectTv.setCompoundDrawables(drawable, null, null, null);

		loveTv = (DrawableleftCenterTextView) findViewById(R.id.love_tv);
		loveTv.setOnClickListener(this);

		pingjiaCountTv = (TextView) findViewById(R.id.pinjia_tv);
		morePingjiaTv = (TextView) findViewById(R.id.more_pinjia);
		morePingjiaTv.setOnClickListener(this);
		pingjiaCountTv.setOnClickListener(this);
		pingjiaListLayout = (LinearLayout) rootView.findViewById(R.id.pingjialistviewTv);

		applicableBusinessTv = (TextView) rootView.findViewById(R.id.quotation_applicable_business);
		businessLl = (LinearLayout) rootView.findViewById(R.id.quotation_business_ll);
		businessMoreLl = (LinearLayout) rootView.findViewById(R.id.quotation_business_more_ll);
		detailBusinessLl = (LinearLayout) rootView.findViewById(R.id.quotation_detail_business_ll);
		businessMoreLl.setOnClickListener(this);

		priceLayout = (LinearLayout) rootView.findViewById(R.id.ll_price_quotation);

		zoomImage = (ImageView) zoomView.findViewById(R.id.iv_zoom);
		zoomImage.setX(-ScreenUtils.getScreenSize(this)[0] / 2);
		brandNameTv = (TextView) rootView.findViewById(R.id.quotation_grilBrand_name);
	}

	private void initData() {
		finalDb = FinalDb.create(this);
		// When the offline preference is set, loadDetail first tries the local DbManager copy
		// before going to the network.
		offLine = UserInfoManager.getInstance(this).getBoolean("offLine");
		if (offLine) {
			offLineDb = new DbManager(this);
		}

		Intent intent = getIntent();
		if (intent != null) {
			fid = intent.getStringExtra(FID_EXTRA);
			shopId = intent.getStringExtra("shopId");
			shopName = intent.getStringExtra("shopName");
			categoryId = intent.getStringExtra("categoryId");
			// getStringExtra returns null for a missing extra, so categoryId can become null here
			// even though the field starts as "".
			quotationCategory = intent.getIntExtra("category", -1);
		}
	}

	@Override
	protected void onResume() {
		startPageTrack("Price_Detail");
		super.onResume();
		// Runs on every resume, so returning from the comment list shows a fresh comment list and
		// count.
		loadComments();
	}

	@SuppressLint("JavascriptInterface")
	public void start() {
		nameTv = (TextView) findViewById(R.id.quotation_name);
		aboutFragment = (WebViewFragment) getFragmentManager().findFragmentById(R.id.webView_about);
		businessFragment = (WebViewFragment) getFragmentManager().findFragmentById(R.id.webView_business);
		progressBarRl = (RelativeLayout) findViewById(R.id.progress_bar_rl);
		noRecordRl = (RelativeLayout) findViewById(R.id.quotation_details_entity_no_record_rl);
		commentLayout = (LinearLayout) findViewById(R.id.base_detail4_layout);
	}

	private void loadDetail() {
		// A match ends the load here. A mismatch shows the no-record view and then falls through
		// to the network request, which hides it again. A null item, bad JSON or null parse result
		// throws into the catch and also falls through.
		if (offLine) {
			try {
				ChannelDetailInfo item = offLineDb.queryChannelDetail("10", categoryId, shopId);
				JSONObject obj = new JSONObject(item.content);
				QuotationItemDetailInfo result = parseDetail(obj);
				String cateId = result.categoryIds;
				String deailId = result.id;
				// parseDetail always copies this activity's categoryId into categoryIds, so in
				// practice the id comparison against shopId decides the match.
				if (result != null && result.categoryIds.equals(categoryId) && result.id.equals(shopId)) {
					progressBarRl.setVisibility(View.GONE);
					detailInfo = result;
					dataLoaded = true;
					refreshLoveState();
					return;
				}
				else {
					noRecordRl.setVisibility(View.VISIBLE);
				}
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}

		progressBarRl.setVisibility(View.VISIBLE);
		noRecordRl.setVisibility(View.GONE);

		String token = MainApplication.encrypt(MainApplication.userPassword, null, MainApplication.username);
		AjaxParams params = new AjaxParams();
		params.put("version", MainApplication.versionCode + "");
		params.put("apiVersion", "2.0");
		params.put("platform", "0");
		params.put("id", shopId);

		String url;
		// Categories other than 10 go to the fixed quotation endpoint with token and userId.
		// Category 10 builds the path from fid (get + fid + Detail) and sends only the first
		// comma-separated category id.
		if (quotationCategory != 10) {
			url = "http://www.app.example/ddhk/mobile/getQuoDetail?";
			params.put("token", token);
			params.put("userId", MainApplication.userId);
		}
		else {
			url = "http://www.app.example/ddhk/mobile/get" + fid + "Detail" + "?";
			// For example, a categoryId of "12,34" sends "12"; this split requires categoryId to
			// be non-null.
			String firstCateId[] = categoryId.split(",");
			params.put("categoryId", firstCateId[0]);
		}

		Log.v("DDHK", url);
		FinalHttp finalHttp = new FinalHttp();
		finalHttp.get(url, params, new QuotationDetailCallback(this));
	}

	/**
	 * Parses the first element of "resultList". A missing array, an empty array or a null parse
	 * leaves dataLoaded false, so the action buttons stay inert.
	 */
	public void parseResultListResponse(String response) {
		try {
			Log.e("=====", response);
			JSONObject obj = new JSONObject(response);
			QuotationItemDetailInfo result = parseDetail(obj.getJSONArray("resultList").getJSONObject(0));
			if (result != null) {
				dataLoaded = true;
				detailInfo = result;
				refreshLoveState();
			}
			else {
				dataLoaded = false;
			}
		}
		catch (Exception e) {
			dataLoaded = false;
			e.printStackTrace();
		}
	}

	/**
	 * Same as parseResultListResponse, but it reads the first element of the "datas" array.
	 */
	public void parseDatasResponse(String response) {
		try {
			JSONObject obj = new JSONObject(response);
			QuotationItemDetailInfo result = parseDetail(obj.getJSONArray("datas").getJSONObject(0));
			if (result != null) {
				dataLoaded = true;
				detailInfo = result;
				refreshLoveState();
			}
			else {
				dataLoaded = false;
			}
		}
		catch (Exception e) {
			dataLoaded = false;
			e.printStackTrace();
		}
	}

	/**
	 * Parses and renders at once: each recognised field is written into the returned object and
	 * also pushed straight into its view. Any exception returns null, but views already updated
	 * stay updated.
	 */
	public QuotationItemDetailInfo parseDetail(JSONObject obj) {
		QuotationItemDetailInfo ret = new QuotationItemDetailInfo();
		try {

			if (obj.has("id")) {
				ret.id = obj.getString("id");
			}
			// categoryIds is always the activity's own categoryId, never a value from the JSON;
			// favorite records and the offline match rely on that.
			ret.categoryIds = categoryId;
			if (obj.has("name")) {
				ret.name = AppUtils.unescapeHtml(obj.getString("name"));
				nameTv.setText(ret.name);
			}

			if (obj.has("brand")) {
				ret.brand = AppUtils.joinPath(obj.getString("brand"), obj.optString("brandEn"));
				// The brand row stays hidden unless the joined brand text is non-empty.
				if (!ret.brand.equals("")) {
					rootView.findViewById(R.id.quotation_grilBrand_name_ll).setVisibility(View.VISIBLE);
				}
				brandNameTv.setText(ret.brand);
			}

			if (obj.has("coverImg")) {
				ret.coverImg = AppUtils.originalImageUrl(obj.getString("coverImg"));
				log.debug(ret.coverImg);
				DisplayImageOptions options = ImageOptionsFactory.largeImageOptions();
				ImageLoader.getInstance().displayImage(ret.coverImg, zoomImage, options);
			}
			// Category 10 gives categoryNames as a plain string. Other categories give an array,
			// and only the first element's "Name" is used.
			if (quotationCategory == 10) {
				if (obj.has("categoryNames")) {
					ret.categoryNames = obj.getString("categoryNames");
				}
			}
			else {
				if (obj.has("categories")) {
					JSONArray cateArray = obj.getJSONArray("categories");
					if (cateArray.getJSONObject(0).has("Name")) {
						ret.categoryNames = cateArray.getJSONObject(0).getString("Name");
					}
				}

			}

			if (obj.has("likes")) {
				ret.likes = obj.getString("likes");
				loveTv.setText("喜欢" + ret.likes);
				// A non-numeric "likes" value throws here, and the whole parse then returns null.
				likeCount = Integer.parseInt(ret.likes);
			}

			if (obj.has("shareUrl")) {
				ret.shareUrl = "http://www.app.example/" + obj.getString("shareUrl");
			}

			// A non-empty address is rendered as HTML in the business WebViewFragment and makes
			// its section visible.
			if (obj.has("address")) {
				String address = obj.getString("address");
				if (!address.equals("")) {
					detailBusinessLl.setVisibility(View.VISIBLE);
					businessFragment.loadHtml(address);
				}
			}

			if (obj.has("created")) {
				ret.created = obj.getString("created");
			}

			if (obj.has("prices")) {
				JSONArray pricesArray = obj.getJSONArray("prices");
				showPrices(pricesArray);
			}

			// Category 10 keeps its body text under "content" and others under "summary". Escaped
			// angle brackets are restored and each img tag gets width="100%" so images scale to
			// the WebView width.
			String key = quotationCategory == 10 ? "content" : "summary";
			if (obj.has(key)) {
				String content = obj.getString(key);
				if (!content.equals("")) {
					findViewById(R.id.quotation_detail_content_ll).setVisibility(View.VISIBLE);
				}
				String html = content.replace("&lt;", "<").replace("&gt;", ">").replace("<img", "<img width=\"100%\"");
				aboutFragment.loadHtml(html);
			}

		}
		catch (Exception e) {
			ret = null;
			e.printStackTrace();
		}

		return ret;
	}

	/**
	 * Price line built from the first price entry only; toggleCollect stores it and the share text
	 * uses it.
	 */
	private String priceText = "";

	/**
	 * Every entry becomes a PriceItemView row, but only entry 0 builds priceText. An empty array
	 * leaves priceText at its previous value, and a JSONException stops the loop with the rows
	 * added so far kept.
	 */
	private void showPrices(JSONArray array) {
		priceLayout.removeAllViews();
		try {
			priceLayout.removeAllViews();

			for (int i = 0; i < array.length(); i++) {
				if (i == 0) {
					priceText = "";
					// All three keys must exist; otherwise, or when all three are empty strings,
					// the placeholder text is used.
					if (array.getJSONObject(i).has("PriceFrom") && array.getJSONObject(i).has("PriceTo") && array.getJSONObject(i).has("PriceUnit")) {
						String pUnit = array.getJSONObject(i).getString("PriceUnit");
						String priceFrom = array.getJSONObject(i).getString("PriceFrom");
						String priceEnd = array.getJSONObject(i).getString("PriceTo");
						String price = "";
						if (array.getJSONObject(i).has("ExInfo")) {
							price = array.getJSONObject(i).getString("ExInfo");
						}
						if (priceFrom.equals("") && priceEnd.equals("") && pUnit.equals("")) {
							priceText += "暂无报价";
						}
						else {
							try {
								// For example, unit "¥", from "1200", to "1500" and ExInfo "/m"
								// give "¥ " + format(1200) + "-" + format(1500) + "/m", each
								// number formatted to 2 digits. Equal bounds give one number, and
								// a non-numeric bound falls back to the placeholder.
								if (priceFrom.equals(priceEnd)) {
									priceText = priceText + pUnit + " " + PriceFormat.formatWithDigits(Double.parseDouble(priceFrom), 2) + price;
								}
								else {
									priceText = priceText + pUnit + " " + PriceFormat.formatWithDigits(Double.parseDouble(priceFrom), 2) + "-"
											+ PriceFormat.formatWithDigits(Double.parseDouble(priceEnd), 2) + price;
								}
							}
							catch (NumberFormatException e) {
								priceText += "暂无报价";
							}
						}
					}
					else {
						priceText += "暂无报价";
					}
				}
				PriceItemView priceItemView = new PriceItemView(this, array.getJSONObject(i));
				priceLayout.addView(priceItemView);
			}
		}
		catch (JSONException e) {
			e.printStackTrace();
		}

	}


	/**
	 * Likes can only be added, never removed: a second tap only shows a toast. The LoveInfo row is
	 * saved before the request is sent, so refreshLoveState shows the item as liked whatever the
	 * server answers.
	 */
	private void toggleLove() {
		if (loved) {
			ToastUtil.showToast(this, "你已经喜欢了！");
		}
		else {
			loved = !loved;
			// likeCount starts from the parsed "likes" value, so the label goes from, e.g., 12 to
			// 13 without waiting for the server.
			likeCount++;
			Drawable drawable;
			if (!loved) {
				drawable = getResources().getDrawable(R.drawable.quotation_nolove_icon);
			}
			else {
				drawable = getResources().getDrawable(R.drawable.quotation_love_icon);
				loveTv.setText("喜欢" + likeCount);
			}

			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			loveTv.setCompoundDrawables(drawable, null, null, null);

			LoveInfo info = new LoveInfo();
			info.key = fid + categoryId + detailInfo.id;
			finalDb.save(info);
			String token = MainApplication.encrypt(MainApplication.userPassword, null, MainApplication.username);
			AjaxParams params = new AjaxParams();
			params.put("version", MainApplication.versionCode + "");
			params.put("apiVersion", "2.0");
			params.put("platform", "0");
			params.put("id", detailInfo.id);

			String url;
			if (quotationCategory != 10) {
				url = "http://www.app.example/ddhk/mobile/likeQuotation?";
				params.put("userId", MainApplication.userId);
				params.put("token", token);
			}
			else {
				url = "http://www.app.example/ddhk/mobile/like" + fid + "Data" + "?";
				String firstCateId[] = categoryId.split(",");
				// The category 10 like endpoint is sent "-1" as both userId and userName instead
				// of the logged-in user.
				params.put("userId", "-1");
				params.put("userName", "-1");
				params.put("categoryId", firstCateId[0]);
			}

			FinalHttp finalHttp = new FinalHttp();
			finalHttp.get(url, params, new QuotationNoopCallback(this));
		}
	}



	/**
	 * Flips the favorite state. Un-collecting deletes the first stored record with the matching
	 * key; collecting saves a new record built from detailInfo, shopName and the current
	 * priceText.
	 */
	private void toggleCollect() {
		ListItemInfoForFavInfo info = new ListItemInfoForFavInfo();
		info.object_id = detailInfo.id;
		info.stationName = detailInfo.stationName;
		// With a brand, the stored category text becomes categoryNames + "-" + brand, e.g. "A" and
		// "B" give "A-B". This check requires brand to be non-null.
		if (detailInfo.brand.equals("")) {
			info.categoryNames = detailInfo.categoryNames;
		}
		else {
			info.categoryNames = detailInfo.categoryNames + "-" + detailInfo.brand;
		}
		info.categoryIds = detailInfo.categoryIds;
		info.channel_id = MainApplication.typeToCode(fid);
		info.channel_name = MainApplication.typeToLabel(fid);
		info.name = shopName;
		info.key = fid + categoryId + detailInfo.id;
		info.coverImg = detailInfo.coverImg;
		info.cpc = detailInfo.cpc;
		info.created = detailInfo.created;
		info.quoCategory = quotationCategory;
		info.Price = priceText;
		collected = !collected;
		Drawable drawable;
		if (!collected) {
			drawable = getResources().getDrawable(R.drawable.quotation_nocollect_icon);
			collectTv.setText("收 藏");
			ToastUtil.showToast(this, "已经取消收藏！");
		}
		else {
			drawable = getResources().getDrawable(R.drawable.quotation_collect_icon);
			collectTv.setText("已收藏");
		}
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		if (!collected) {
			collectTv.setCompoundDrawables(drawable, null, null, null);

			// 取消收藏
			String key = fid + categoryId + detailInfo.id;
			ArrayList<ListItemInfoForFavInfo> items = (ArrayList<ListItemInfoForFavInfo>) finalDb.findAllByWhere(ListItemInfoForFavInfo.class,
					keyWhere(key));
			if (items != null && items.size() > 0) {
				finalDb.delete(items.get(0));
			}
		}
		else {
			collectTv.setCompoundDrawables(drawable, null, null, null);

			// 保存到数据库
			finalDb.save(info);
		}
	}

	private int likeCount;

	private void loadComments() {
		// Asks for the comments of shopId. Non-10 categories ask for page 1 with 5 items, which
		// matches the 5-row cap in parseComments.
		String token = MainApplication.encrypt(MainApplication.userPassword, null, MainApplication.username);
		AjaxParams params = new AjaxParams();
		params.put("version", MainApplication.versionCode + "");
		params.put("apiVersion", "2.0");
		params.put("platform", "0");
		params.put("id", shopId);

		String url;
		if (quotationCategory != 10) {
			url = "http://www.app.example/ddhk/mobile/getQuoComments?";
			params.put("pageIndex", "1");
			params.put("pageSize", "5");
			params.put("token", token);
			params.put("userId", MainApplication.userId);
		}
		else {
			url = "http://www.app.example/ddhk/mobile/get" + fid + "Comments" + "?";
			String firstCateId[] = categoryId.split(",");
			params.put("categoryId", firstCateId[0]);
		}

		FinalHttp finalHttp = new FinalHttp();
		finalHttp.get(url, params, new QuotationLogCallback(this));
	}

	/**
	 * A missing "total" throws before anything is shown. When "resutList" is absent, the comment
	 * section's visibility is left as it was. Any failing field inside the loop aborts the whole
	 * render for this response.
	 */
	protected void parseComments(String response) {
		try {
			JSONObject obj = new JSONObject(response);
			total = obj.getString("total");
			pingjiaCountTv.setText(total);
			if (obj.has("resutList")) {
				JSONArray array = obj.getJSONArray("resutList");
				if (array != null && array.length() > 0) {
					PingjiaItemInfo pingjiaInfo;
					ArrayList<PingjiaItemInfo> items = new ArrayList<PingjiaItemInfo>();

					for (int i = 0; i < array.length(); i++) {
						JSONObject dataObj = array.getJSONObject(i);
						pingjiaInfo = new PingjiaItemInfo();
						pingjiaInfo.userId = dataObj.getString("userId");
						pingjiaInfo.icon_uri = "http://www.app.example:8080/server/public" + dataObj.getString("userPic");
						pingjiaInfo.name = dataObj.getString("userName");
						pingjiaInfo.pingjia = dataObj.getString("comment");
						try {
							// An unparsable score is ignored and keeps the PingjiaItemInfo's
							// default score.
							pingjiaInfo.score = Float.parseFloat(dataObj.getString("score"));
						}
						catch (Exception e) {
						}

						pingjiaInfo.created = dataObj.getString("created");
						items.add(pingjiaInfo);
					}

					if (items.size() > 0) {
						commentLayout.setVisibility(View.VISIBLE);
						pingjiaListLayout.removeAllViews();
						for (PingjiaItemInfo info : items) {
							PingjiaItemView pingjiaItemView = new PingjiaItemView(this, info);
							pingjiaListLayout.addView(pingjiaItemView);

							// At most 5 rows are shown. Once the fifth is added, the "more" row
							// appears and the loop stops; for example, 7 comments show 5 plus the
							// link.
							if (pingjiaListLayout.getChildCount() >= 5) {
								findViewById(R.id.more_pinjia_ll).setVisibility(View.VISIBLE);
								break;
							}
						}
					}
					else {
						commentLayout.setVisibility(View.GONE);
					}
				}
				else {
					commentLayout.setVisibility(View.GONE);
				}
			}

		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reveals the main content container and sets the like icon from local storage. It never
	 * clears loved, so an earlier like stays shown.
	 */
	public void refreshLoveState() {
		findViewById(R.id.quotation_ll).setVisibility(View.VISIBLE);

		LoveInfo jInfo = new LoveInfo();
		jInfo.key = fid + categoryId + detailInfo.id;
		ArrayList<LoveInfo> jItems = (ArrayList<LoveInfo>) finalDb.findAllByWhere(LoveInfo.class, keyWhere(jInfo.key));
		if (jItems != null && jItems.size() > 0) {
			loved = true;
		}

		Drawable drawable;
		if (!loved) {
			drawable = getResources().getDrawable(R.drawable.quotation_nolove_icon);
		}
		else {
			drawable = getResources().getDrawable(R.drawable.quotation_love_icon);
		}

		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		loveTv.setCompoundDrawables(drawable, null, null, null);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.backBtn:
				finish();
				break;

			case R.id.love_tv:
				if (dataLoaded) {
					toggleLove();
				}
				break;

			case R.id.shareLv:
				if (dataLoaded) {
					if (quotationCategory == 10) {
						shareFragment = ShareFragment.newInstance(ShareManager
						.getInstance()
						.setShareContent("报价-"+detailInfo.categoryNames)
						.setTitle(shopName)
						.setTargetUrl(detailInfo.shareUrl)
						.setImagePath(detailInfo.coverImg)
						);
					}
					else {
						shareFragment = ShareFragment.newInstance(ShareManager
								.getInstance()
								.setShareContent((detailInfo.brand+ "\n"+priceText+detailInfo.PriceUnit).replace("null",""))
								.setTitle(shopName)
								.setTargetUrl(detailInfo.shareUrl)
								.setImagePath(detailInfo.coverImg)
						);
					}
					shareFragment.show(getFragmentManager(), "");
				}
				return;

			case R.id.collect_tv:
				if (dataLoaded) {
					toggleCollect();
				}
				break;

			// Both the count label and the "more" link open the same comment list with identical
			// extras.
			case R.id.pinjia_tv: {
				if (dataLoaded) {
					Intent intent = new Intent(this, QuotationPingjiaListActivity.class);
					intent.putExtra("fid", fid);
					intent.putExtra("category_id", categoryId);
					intent.putExtra("id", shopId);
					intent.putExtra("total", total);
					intent.putExtra("category", quotationCategory);
					startActivity(intent);
				}
			}
				break;

			case R.id.more_pinjia: {
				if (dataLoaded) {
					Intent intent = new Intent(this, QuotationPingjiaListActivity.class);
					intent.putExtra("fid", fid);
					intent.putExtra("category_id", categoryId);
					intent.putExtra("id", shopId);
					intent.putExtra("total", total);
					intent.putExtra("category", quotationCategory);
					startActivity(intent);
				}
			}
				break;

		}
	}

	// ========httpCache
	public void saveHttpResult(String result) {
		// The cache key uses ":" separators, unlike the favorite and like keys, so it never
		// matches those rows. An existing row for the key is updated in place instead of being
		// duplicated.
		String key = fid + ":" + categoryId + ":" + shopId;
		ArrayList<HttpResultInfo> items = (ArrayList<HttpResultInfo>) finalDb.findAllByWhere(HttpResultInfo.class, keyWhere(key));
		if (items == null || items.size() == 0) {
			HttpResultInfo info = new HttpResultInfo();
			info.key = key;
			info.result = result;
			finalDb.save(info);
		}
		else {
			HttpResultInfo info = items.get(0);
			info.setResult(result);
			finalDb.update(info);
		}
	}

	/**
	 * Returns the result text of the first cached row for this fid, categoryId and shopId, or null
	 * when nothing is stored.
	 */
	public String getHttpResult() {
		String key = fid + ":" + categoryId + ":" + shopId;
		ArrayList<HttpResultInfo> items = (ArrayList<HttpResultInfo>) finalDb.findAllByWhere(HttpResultInfo.class, keyWhere(key));
		if (items == null || items.size() == 0) {
			return null;
		}
		else {
			return items.get(0).result;
		}
	}

	/**
	 * sqlEscapeString wraps the key in single quotes and doubles any embedded quote. For example,
	 * a'b becomes key='a''b', so the key stays one literal in the WHERE clause.
	 */
	private static String keyWhere(String key) {
		return "key=" + DatabaseUtils.sqlEscapeString(key);
	}
}

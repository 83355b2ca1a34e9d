/*
 * Shows one trip-journal entry. It reads the entry identifiers from the launching intent, loads
 * the detail either from the offline store or over HTTP through FinalHttp, parses the JSON into an
 * ItemDetailInfo and binds it to the header, rating, photo pager and embedded web view. Comments
 * are requested again on every resume. Likes, favorites and cached responses live in the FinalDb
 * database, keyed by strings built from fid, the category id held in channelName and the item id.
 * Every click action except back stays inert until the loaded flag is set by a successful parse,
 * and onCreate must call start() before loadDetail() because loading uses views and the web
 * fragment that start() looks up.
 */
package com.sylaro.activity;

import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.Bundle;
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
import com.sylaro.entity.GuideItem;
import com.sylaro.entity.HttpResultInfo;
import com.sylaro.entity.ItemDetailInfo;
import com.sylaro.entity.ListItemInfoForFavInfo;
import com.sylaro.entity.PhotoInfo;
import com.sylaro.entity.ZanInfo;
import com.sylaro.fragment.ShareFragment;
import com.sylaro.fragment.WebViewFragment;
import com.sylaro.share.ShareManager;
import com.sylaro.prefs.UserInfoManager;
import com.sylaro.view.ScrollViewExtend;

import java.util.ArrayList;

import net.tsz.afinal.FinalDb;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class DetailTripJournalActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Intent extra naming the channel key; it is spliced into every request path and into every
	 * database key built here.
	 */
	public static final String EXTRA_FID = "FID";
	private String channelTitle = "";
	private String channelName = "";
	private String shopId;
	private String shopName;

	private LinearLayout detailLayout;
	private ItemDetailInfo detailInfo;
	private LinearLayout zanLayout;
	TextView zanCountText;
	private ImageView zanImage;
	private LinearLayout gotoCommentLayout;
	private TextView mainCategoryText;
	private TextView summaryText;

	TextView toppingCountText;
	LinearLayout commentsLayout;
	TextView commentCountText;
	RelativeLayout progressBar;
	View noCommentView;

	private ViewPager viewPager;
	private PagerAdapter pagerAdapter;
	private PhotoGridAdapter galleryAdapter;
	ArrayList<View> galleryViews = new ArrayList<View>();

	private TextView subCategoryText;
	private LinearLayout summaryLayout;
	RatingBar ratingBar;

	private PingjiaAdapter pingjiaAdapter;

	public static final String KEY_SHOP_TRAFFIC_LINE = "SHOP_TRAFFIC_LINE_KEY";
	
	private ScrollViewExtend scrollView;

	private LinearLayout backButton;
	private LinearLayout shareLayout;

	private WebViewFragment webFragment;

	/**
	 * 是否已收藏
	 */
	private boolean marked = false;
	private LinearLayout markLayout;

	private ImageView markImage;
	/**
	 * Like count shown in zanCountText, copied from the parsed detail in bindDetail.
	 */
	int zanCount = 0;

	public String fid = "";
	private FinalDb db;

	/**
	 * Set only when a detail has been parsed and bound; while it is false onClick ignores every
	 * button except back.
	 */
	private boolean loaded = false;

	/**
	 * Plain text of the entry's HTML content, filled by parseItemDetail and used as the share
	 * text.
	 */
	private String contentText;

	/**
	 * Read from the "offLine" user preference in onCreate; when true, loadDetail tries the local
	 * DbManager copy before going to the network.
	 */
	private boolean offline = false;
	private DbManager offlineHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The database must exist before the favorite check below and before any like or favorite
		// click.
		db = FinalDb.create(this);
		offline = UserInfoManager.getInstance(this).getBoolean("offLine");
		if (offline) {
			offlineHelper = new DbManager(this);
		}

		Intent intent = getIntent();
		if (intent != null) {
			fid = intent.getStringExtra(EXTRA_FID);
			Log.v("DDHK", "fid = " + fid);
			shopId = intent.getStringExtra("shopId");
			shopName = intent.getStringExtra("shopName");
			// channelTitle gets the display text from the "channelName" extra, while the
			// channelName field gets the "categoryId" extra, which may be a comma-separated list.
			channelTitle = intent.getStringExtra("channelName");
			channelName = intent.getStringExtra("categoryId");
			Log.v("uuu", "categoryId=" + channelName);
		}

		setContentView(R.layout.detail_tripjournal_activity_layout);
		scrollView = (ScrollViewExtend) findViewById(R.id.custom_scrollview_sv);
		scrollView.setBackToTopButton((ImageView) findViewById(R.id.custom_scrollview_Totop_icon), true);
		TextView titleTxt = (TextView) findViewById(R.id.title_txt);
		titleTxt.setText(shopName);
		backButton = (LinearLayout) findViewById(R.id.backBtn);
		ImageView backImg = (ImageView) findViewById(R.id.backImg);
		backImg.setImageResource(R.drawable.nav_back_icon);
		backButton.setOnClickListener(this);

		shareLayout = (LinearLayout) findViewById(R.id.shareLv);
		shareLayout.setVisibility(View.VISIBLE);
		shareLayout.setOnClickListener(this);

		markLayout = (LinearLayout) findViewById(R.id.markBtn);
		markImage = (ImageView) findViewById(R.id.markImg);
		markLayout.setOnClickListener(this);
		// Favorites are keyed by plain concatenation without separators, e.g. fid "TripJournal",
		// category "12" and id "34" give "TripJournal1234"; the same form is rebuilt from
		// detailInfo.id when the favorite is toggled.
		String key = fid + channelName + shopId;
		Log.v("uuu", "key=" + key);
		// sqlEscapeString quotes the key so it can be placed straight into the where clause.
		ArrayList<ListItemInfoForFavInfo> list_infos = (ArrayList) db.findAllByWhere(
				ListItemInfoForFavInfo.class, "key=" + DatabaseUtils.sqlEscapeString(key));
		if (list_infos != null && list_infos.size() > 0) {
			marked = true;
		}
		if (!marked) {
			markImage.setImageResource(R.drawable.mark2_icon);
		} else {
			markImage.setImageResource(R.drawable.mark_icon);
		}
		// start() binds the progress bar, web fragment and other views that loadDetail and
		// parseItemDetail use, so it has to run first.
		start();
		
		// An empty detail keeps detailInfo non-null until a real one is parsed.
		detailInfo = new ItemDetailInfo();
		loadDetail();

	}

	@Override
	protected void onResume() {
		startPageTrack("Guide_Detail");
		super.onResume();
		// Comments are requested on every resume, so they are fetched again after returning from
		// the comment screens opened in onClick.
		loadComments();
	}

	/**
	 * Looks up the detail views, wires click listeners and installs the photo pager adapter; the
	 * detail block stays hidden until bindDetail shows it.
	 */
	public void start() {
		viewPager = (ViewPager) findViewById(R.id.tipsViewPaper);

		zanLayout = (LinearLayout) findViewById(R.id.zanLv);
		zanImage = (ImageView) findViewById(R.id.zanImg);
		zanCountText = (TextView) findViewById(R.id.zanTv);

		gotoCommentLayout = (LinearLayout) findViewById(R.id.gotoPingjiaLv);
		mainCategoryText = (TextView) findViewById(R.id.zhuleibieTv);
		mainCategoryText.setText(channelTitle);
		subCategoryText = (TextView) findViewById(R.id.zileibieTv);
		ratingBar = (RatingBar) findViewById(R.id.xingxingRb);

		summaryText = (TextView) findViewById(R.id.jianjieDetailTv);
		summaryText.setText(shopName);
		summaryLayout = (LinearLayout) findViewById(R.id.jianjieDetailWv);

		webFragment = (WebViewFragment) getFragmentManager().findFragmentById(
				R.id.webView_fragment);

		progressBar = (RelativeLayout) findViewById(R.id.progress_bar_rl);

		zanLayout.setOnClickListener(this);
		gotoCommentLayout.setOnClickListener(this);

		galleryAdapter = new PhotoGridAdapter(this);
		pagerAdapter = new TripJournalImagePagerAdapter(this);
		viewPager.setAdapter(pagerAdapter);

		toppingCountText = (TextView) findViewById(R.id.toppingjiaCountTv);
		detailLayout = (LinearLayout) findViewById(R.id.base_detail3_layout);
		commentsLayout = (LinearLayout) findViewById(R.id.pingjiaLv);
		commentCountText = (TextView) findViewById(R.id.pingjiaCountTv);

		noCommentView = findViewById(R.id.noPingjia);
		
		detailLayout.setVisibility(View.GONE);

		commentsLayout.setOnClickListener(this);
		noCommentView.setOnClickListener(this);

	}

	private void loadDetail() {
		// In offline mode the stored detail is used only when its category ids equal channelName
		// and its id equals shopId; a mismatch or any exception falls through to the network
		// request below.
		if (offline) {
			try {
				ChannelDetailInfo info = offlineHelper.queryChannelDetail("5",
						channelName, shopId);
				ItemDetailInfo detail = parseItemDetail(new JSONObject(
						info.content));
				String categoryIds = detail.categoryIds;
				String id = detail.id;
				if (detail != null && detail.categoryIds.equals(channelName)
						&& detail.id.equals(shopId)) {
					// Offline binding returns early, so no HTTP request is made.
					progressBar.setVisibility(View.GONE);
					detailInfo = detail;
					loaded = true;
					bindDetail();
					return;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		progressBar.setVisibility(View.VISIBLE);
		AjaxParams params = new AjaxParams();
		params.put("version", "" + MainApplication.versionCode);
		params.put("apiVersion", "2.0");
		params.put("platform", "0");
		params.put("id", shopId);
		// Only the first category is sent: channelName "12,15" sends "12". The like and comment
		// requests split it the same way.
		params.put("categoryId", channelName.split(",")[0]);
		FinalHttp fh = new FinalHttp();
		// The endpoint name is built from fid, so fid "TripJournal" requests getTripJournalDetail;
		// the response goes to TripJournalDetailHandler.
		fh.get("http://www.travelguide.example/"
				+ "api/mobile/get" + fid
				+ "Detail?", params, new TripJournalDetailHandler(this));
	}

	/**
	 * Expects the entry as the first element of resultList; a missing list, an empty array or a
	 * null parse result leaves loaded false and nothing bound.
	 */
	public void parseDetail(String json) {

		try {
			JSONObject jo = new JSONObject(json);
			JSONArray jsonArray = jo.getJSONArray("resultList");

			ItemDetailInfo object = parseItemDetail(jsonArray.getJSONObject(0));
			if (object != null) {
				loaded = true;
				detailInfo = object;
				bindDetail();
			} else {
				loaded = false;
			}

		} catch (Exception e) {
			loaded = false;
			e.printStackTrace();
		}
	}

	/**
	 * Copies each field only when its key is present; an unparseable score becomes 0, a bad likes
	 * value leaves zan untouched, and any other exception makes the whole method return null.
	 */
	public ItemDetailInfo parseItemDetail(JSONObject jsonObject) {
		ItemDetailInfo object = new ItemDetailInfo();
		try {
			if (jsonObject.has("id"))
				object.id = jsonObject.getString("id");
			if (jsonObject.has("name"))
				object.name = jsonObject.getString("name");

			if (jsonObject.has("coverImg"))
				object.coverImg = AppUtils.originalImageUrl(jsonObject
						.getString("coverImg"));

			if (jsonObject.has(("categoryIds")))
				object.categoryIds = jsonObject.getString("categoryIds");
			if (jsonObject.has("categoryNames"))
				object.categoryNames = jsonObject.getString("categoryNames");
			if (jsonObject.has("score")) {
				try {
					object.score = Float.parseFloat(jsonObject
							.getString("score"));
				} catch (Exception e) {
					object.score = 0;
				}

			}
			if (jsonObject.has("likes")) {
				try {
					object.zan = jsonObject.getInt("likes");
				} catch (Exception e) {

				}
			}
			if (jsonObject.has("shareUrl"))
				object.shareUrl = "http://www.travelguide.example/"
						+ jsonObject.getString("shareUrl");
			if (jsonObject.has("summary"))
				object.summary = jsonObject.getString("summary");
			// The content HTML feeds three things: the web fragment displays it, contentText gets
			// its plain text, and each img tag becomes a GuideItem whose src is prefixed with the
			// site base.
			if (jsonObject.has("content")) {
				String content = jsonObject.getString("content");
				webFragment.loadHtml(content);

				Document doc = Jsoup.parse(content);
				contentText = "" + Html.fromHtml(content);
				Elements imgs = doc.select("img");
				int count = imgs.size();
				for (int i = 0; i < count; i++) {
					Element img = imgs.get(i);
					GuideItem item = new GuideItem();
					item.img = "http://www.travelguide.example/"
							+ img.attr("src");
					Log.v("ttt", item.img);
					object.content.add(item);
				}

				// The cover is the first gallery photo, with "_s" and "_m" removed from its URL,
				// e.g. "a_s.jpg" becomes "a.jpg"; each content image with a non-empty URL follows
				// it.
				PhotoInfo coverImg = new PhotoInfo();
				coverImg.uri = coverImg.imgUrl = object.coverImg.replace("_s", "")
						.replace("_m", "");
				object.gallery.add(coverImg);

				for (GuideItem item : object.content) {
					if (item.img != null && item.img.length() > 0) {
						PhotoInfo pic = new PhotoInfo();
						pic.imgUrl = item.img;
						pic.uri = item.img;
						object.gallery.add(pic);
					}
				}
			}

			if (jsonObject.has("created"))
				object.created = jsonObject.getString("created");

		} catch (Exception e) {
			object = null;
			e.printStackTrace();
		}
		return object;
	}



	/**
	 * Allows one like per device: an existing ZanInfo row with the same key only shows a toast,
	 * otherwise the row is saved before the request is sent.
	 */
	private void submitLike() {
		ZanInfo info = new ZanInfo();
		info.key = fid + this.channelName + detailInfo.id;
		ArrayList<ZanInfo> list = (ArrayList) db.findAllByWhere(ZanInfo.class,
				"key=" + DatabaseUtils.sqlEscapeString(info.key));
		Boolean record_existed = false;
		if (list != null && list.size() > 0) {
			ToastUtil.showToast(this, "你已经赞过了！");
			record_existed = true;
		}
		if (!record_existed) {
			db.save(info);
			progressBar.setVisibility(View.VISIBLE);
			AjaxParams params = new AjaxParams();
			params.put("version", "" + MainApplication.versionCode);
			params.put("apiVersion", "2.0");
			params.put("platform", "0");
			params.put("id", detailInfo.id);
			params.put("userId", "-1");
			params.put("userName", "-1");
			params.put("categoryId", channelName.split(",")[0]);
			FinalHttp fh = new FinalHttp();
			fh.get("http://www.travelguide.example/" + "api/mobile/like"
					+ fid + "Data?", params, new TripJournalLikesHandler(this));
		}

	}

	/**
	 * Pushes detailInfo into the views; galleryViews is cleared and refilled with one view per
	 * photo from galleryAdapter before the pager adapter is notified, so calling it again does not
	 * add duplicate pages.
	 */
	public void bindDetail() {
		subCategoryText.setText(detailInfo.categoryNames);
		ratingBar.setRating(detailInfo.score);
		zanCount = detailInfo.zan;
		zanCountText.setText("" + zanCount);

		galleryAdapter.setPhotos(detailInfo.gallery);

		// 初始化viewpager
		galleryViews.clear();
		for (int i = 0; i < galleryAdapter.getCount(); i++) {
			galleryViews.add(galleryAdapter.getView(i, null, null));
		}

		pagerAdapter.notifyDataSetChanged();

		detailLayout.setVisibility(View.VISIBLE);

		// A stored like for this entry switches the like icon to zan_icon2.
		ZanInfo info = new ZanInfo();
		info.key = fid + this.channelName + detailInfo.id;
		ArrayList<ZanInfo> list = (ArrayList) db.findAllByWhere(ZanInfo.class,
				"key=" + DatabaseUtils.sqlEscapeString(info.key));
		if (list != null && list.size() > 0) {
			zanImage.setImageResource(R.drawable.zan_icon2);
		}
	}

	/**
	 * Sends the same query parameters as the detail request, against the get<fid>Comments
	 * endpoint.
	 */
	private void loadComments() {
		AjaxParams params = new AjaxParams();
		params.put("version", "" + MainApplication.versionCode);
		params.put("apiVersion", "2.0");
		params.put("platform", "0");
		params.put("id", shopId);
		params.put("categoryId", channelName.split(",")[0]);
		FinalHttp fh = new FinalHttp();
		fh.get("http://www.travelguide.example/" + "api/mobile/get" + fid
				+ "Comments?", params, new TripJournalCommentsHandler(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backBtn:
			DetailTripJournalActivity.this.finish();
			break;
		case R.id.zanLv:
			if (loaded) {
				// The icon changes before submitLike checks for an earlier like, so it changes
				// even when the toast reports a repeat.
				zanImage.setImageResource(R.drawable.zan_icon2);
				submitLike();
			}

			break;
		case R.id.gotoPingjiaLv:
			if (loaded) {
				Intent intent = new Intent(DetailTripJournalActivity.this,
						PingjiaListActivity.class);
				intent.putExtra("fid", fid);
				intent.putExtra("category_id", channelName);
				intent.putExtra("id", shopId);
				startActivity(intent);
			}
			break;

		case R.id.shareLv:
			if (loaded) {
				String shareContent = "";
				// Share text of 81 or more characters is cut to its first 80; shorter non-empty
				// text loses its last character; null or empty text shares "".
				if (contentText != null && contentText.length() >= 81) {
					shareContent = contentText.substring(0, 80);
				} else if (contentText != null && contentText.length() > 0) {
					shareContent = contentText.substring(0,
							contentText.length() - 1);
				}
				shareFragment = ShareFragment.newInstance(ShareManager.getInstance()
						.setShareContent(shareContent).setTitle(shopName)
						.setTargetUrl(detailInfo.shareUrl)
						.setImagePath(detailInfo.coverImg));
				shareFragment.show(getFragmentManager(), "");
			}
			break;
		case R.id.markBtn:
			if (loaded) {
				// The favorite row records the entry, with channel id and name derived from fid
				// and the key in the same form checked in onCreate.
				ListItemInfoForFavInfo mark_info = new ListItemInfoForFavInfo();
				mark_info.object_id = detailInfo.id;
				mark_info.stationName = detailInfo.stationName;
				mark_info.categoryNames = detailInfo.categoryNames;
				mark_info.categoryIds = detailInfo.categoryIds;
				mark_info.channel_id = getChannelId(fid);
				mark_info.channel_name = getChannelName(fid);
				mark_info.name = shopName;
				mark_info.key = fid + channelName + detailInfo.id;
				mark_info.coverImg = detailInfo.coverImg;
				mark_info.cpc = detailInfo.cpc;

				// marked flips first; unmarking deletes the first stored row for the key, marking
				// saves a new row.
				marked = !marked;
				if (!marked) {
					markImage.setImageResource(R.drawable.mark2_icon);
					String key = fid + channelName + detailInfo.id;
					ArrayList<ListItemInfoForFavInfo> list_infos = (ArrayList) db
							.findAllByWhere(ListItemInfoForFavInfo.class,
									"key=" + DatabaseUtils.sqlEscapeString(key));
					if (list_infos != null && list_infos.size() > 0) {
						db.delete(list_infos.get(0));
					}

				} else {
					markImage.setImageResource(R.drawable.mark_icon);
					db.save(mark_info);

				}
			}

			break;
		// noPingjia opens the comment entry screen, while the counter and the comment list layout
		// open the list; all three pass fid, the category ids and shopId.
		case R.id.noPingjia:
			if (loaded) {
				Intent intent = new Intent(DetailTripJournalActivity.this,
						PingjiaActivity.class);
				intent.putExtra("fid", fid);
				intent.putExtra("category_id", channelName);
				intent.putExtra("id", shopId);
				startActivity(intent);
			}
			break;
		case R.id.pingjiaLv:
			if (loaded) {
				Intent intent = new Intent(DetailTripJournalActivity.this,
						PingjiaListActivity.class);
				intent.putExtra("fid", fid);
				intent.putExtra("category_id", channelName);
				intent.putExtra("id", shopId);
				startActivity(intent);
			}

			break;

		default:
			break;
		}
	}

	/**
	 * Maps a channel key to its numeric id string, e.g. "TripJournal" gives "5"; an unknown key
	 * gives "", and a null key throws.
	 */
	public String getChannelId(String channel_key) {
		if (channel_key.equals("Promotion")) {
			return "2";
		} else if (channel_key.equals("Shopping")) {
			return "3";
		} else if (channel_key.equals("ScenicSpot")) {
			return "4";
		} else if (channel_key.equals("TripJournal")) {
			return "5";
		} else if (channel_key.equals("Exhibition")) {
			return "6";
		} else if (channel_key.equals("RealEstate")) {
			return "7";
		} else if (channel_key.equals("Venue")) {
			return "8";
		} else if (channel_key.equals("Restaurant")) {
			return "9";
		}
		return "";
	}

	/**
	 * Maps the same channel keys as getChannelId to Chinese display names; an unknown key gives
	 * "".
	 */
	public String getChannelName(String key) {
		if (key.equals("Shopping")) {
			return "购物";
		} else if (key.equals("ScenicSpot")) {
			return "景点";
		} else if (key.equals("TripJournal")) {
			return "攻略";
		} else if (key.equals("Exhibition")) {
			return "展会";
		} else if (key.equals("RealEstate")) {
			return "房地产";
		} else if (key.equals("Venue")) {
			return "演出";
		} else if (key.equals("Restaurant")) {
			return "餐饮";
		} else if (key.equals("Promotion")) {
			return "折扣";
		}
		return "";
	}

	/**
	 * Stores a raw response under "fid:category:id", e.g. "TripJournal:12:34", updating the first
	 * matching row or inserting a new one, so repeated saves replace the text instead of adding
	 * rows.
	 */
	public void saveResult(String jsonResult) {
		String key = fid + ":" + channelName + ":" + shopId;
		ArrayList<HttpResultInfo> list = (ArrayList) db.findAllByWhere(
				HttpResultInfo.class, "key=" + DatabaseUtils.sqlEscapeString(key));
		if (list != null && list.size() != 0) {
			HttpResultInfo result = list.get(0);
			result.setResult(jsonResult);
			db.update(result);
		} else {
			HttpResultInfo result = new HttpResultInfo();
			result.key = key;
			result.result = jsonResult;
			db.save(result);
		}
	}

	/**
	 * Returns the text stored by saveResult under the same key, or null when no row exists.
	 */
	public String getSavedResult() {

		String key = fid + ":" + channelName + ":" + shopId;
		ArrayList<HttpResultInfo> list = (ArrayList) db.findAllByWhere(
				HttpResultInfo.class, "key=" + DatabaseUtils.sqlEscapeString(key));
		if (list != null && list.size() != 0) {
			HttpResultInfo result = list.get(0);
			return result.result;
		} else {
			return null;
		}

	}
}

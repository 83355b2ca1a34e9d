/*
 * Shows the shops a discount applies to, either as a list or on a subway map, switched by the mode
 * button. onCreate wires the views, shows a one-time guide, reads the mode, id and title extras,
 * decodes the map picture and calls loadFirstPage, which resets paging and calls requestList to
 * send an HTTP GET. onListLoaded parses a JSON response into items, fills the adapter and counts
 * shops per station in the RegionRegistry regions so the map can be redrawn. finish recycles the
 * map picture and clears those counts.
 */
package com.sylaro.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylaro.R;
import com.sylaro.adapter.ShopListAdapter;
import com.sylaro.common.BaseActivity;
import com.sylaro.common.ImageViewGestureSupported;
import com.sylaro.common.MainApplication;
import com.sylaro.entity.ListItemInfo;
import com.sylaro.listener.Region;
import com.sylaro.listener.RegionRegistry;
import com.sylaro.prefs.UserInfoManager;
import com.sylaro.widget.CustomListView;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 折扣适用店铺页面，可在列表和地铁图之间切换
 */
public class ChannelDiscountActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * One request of up to 500 entries is meant to cover the shops, which is why loading more
	 * starts disabled.
	 */
	private static int PAGE_SIZE = 500;
	/**
	 * Each instance keeps its own; loadFirstPage resets it to 1 before each first request.
	 */
	int pageIndex = 1;
	private LinearLayout backButton;
	private ImageView backImage;
	private ImageView modeImage;
	private LinearLayout modeButton;
	private LinearLayout mapLayout;
	FrameLayout popupContainer;
	ListDialogView popupView;
	
	LinearLayout guideLayout;

	private Bitmap bitmap;
	private ImageViewGestureSupported subwayMap;
	private BitmapFactory.Options decodeOptions;

	String category = "Promotion";

	private String modeParam;
	private String dataId;
	private String titleParam;
	/**
	 * 0 shows the list, 1 shows the subway map; onResume reapplies it.
	 */
	private int mode = 0; 
	
	CustomListView listView;
	ShopListAdapter adapter;
	RelativeLayout progressLayout;
	RelativeLayout noRecordLayout;
	
	/** 缓存数据 */
	ArrayList<ListItemInfo> items = new ArrayList<ListItemInfo>();

	long loadStartTime = 0;
	long lastLoadTime = 0;
	long refreshTime = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.channel_discount_layout);

		backButton = (LinearLayout) findViewById(R.id.backBtn);
		modeButton = (LinearLayout) findViewById(R.id.modeBtn);

		backImage = (ImageView) findViewById(R.id.backImg);
		backImage.setImageResource(R.drawable.nav_back_icon);
		modeImage = (ImageView) findViewById(R.id.modeImg);
		modeButton.setVisibility(View.VISIBLE);

		backButton.setOnClickListener(this);
		modeButton.setOnClickListener(this);

		popupContainer = (FrameLayout) findViewById(R.id.cantainer);

		guideLayout = (LinearLayout) findViewById(R.id.guide);
		guideLayout.setOnClickListener(new ChannelDiscountCloseListener(this));
		// The guide shows only while the stored flag is "0", and the flag becomes "1" at once, so
		// it appears on the first visit only.
		if (UserInfoManager.getInstance(this).getString("FirstTimeUseChannelPage")
				.equals("0")) {
			guideLayout.setBackgroundResource(R.drawable.guide_metro_list);
			UserInfoManager.getInstance(this).putString("FirstTimeUseChannelPage", "1");
			guideLayout.setVisibility(View.VISIBLE);
		} else {
			guideLayout.setVisibility(View.GONE);
		}

		Intent intent = getIntent();
		if (intent != null) {
			modeParam = intent.getStringExtra("M0S1");
			dataId = intent.getStringExtra("id");
			titleParam = intent.getStringExtra("title");
		}

		TextView title = (TextView) findViewById(R.id.title_txt);
		title.setText("所有店铺");

		listView = (CustomListView) findViewById(R.id.subway_details_entity_list_xlv);
		adapter = new ShopListAdapter(this);
		adapter.setFidType(category);
		listView.setAdapter(adapter);

		listView.setonLoadListener(new ChannelDiscountLoadMoreListener(this));
		listView.setonRefreshListener(new ChannelDiscountRefreshListener(this));
		// Stays off until onListLoaded finds the total larger than what is loaded.
		listView.setCanLoadMore(false);

		progressLayout = (RelativeLayout) findViewById(R.id.progress_bar_rl);
		noRecordLayout = (RelativeLayout) findViewById(R.id.no_record_rl);
		
		noRecordLayout.setOnClickListener(this);
		mapLayout = (LinearLayout) findViewById(R.id.mapViewLv);
		
		subwayMap = (ImageViewGestureSupported) findViewById(R.id.subway_nav_subway_map_ivgs);
		// The subway map picture of the other channel screens; finish() recycles it.
		bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.hk_subway_map4, decodeOptions);
		subwayMap.setImageBitmap(bitmap);
		subwayMap.setOnSubwayStationClickListener(new ChannelDiscountStationClickListener(this));
		ImageView zoomOutButton = (ImageView) findViewById(R.id.zoomOut);
		ImageView zoomInButton = (ImageView) findViewById(R.id.zoomIn);

		zoomOutButton.setOnClickListener(this);
		zoomInButton.setOnClickListener(this);

		// 开始加载第一页
		loadFirstPage();
	}

	private void loadFirstPage() {
		progressLayout.setVisibility(View.VISIBLE);
		noRecordLayout.setVisibility(View.GONE);
		// Clears cached items and resets paging so a reload starts from page 1.
		if (items != null) {
			items.clear();
		}
		pageIndex = 1;
		lastLoadTime = 0;

		requestList();
	}

	final void requestList() {
		AjaxParams requestParams = new AjaxParams();
		requestParams
				.put("version", "" + MainApplication.versionCode);
		requestParams.put("apiVersion", "2.0");
		requestParams.put("platform", "0");
		requestParams.put("M0S1", modeParam);
		requestParams.put("dataId", dataId);
		requestParams.put("filter", "");
		// pageIndex and the page size are sent as strings; filter is always sent empty.
		requestParams.put("pageIndex", "" + pageIndex);
		requestParams.put("pageSize", "" + PAGE_SIZE);

		FinalHttp finalHttp = new FinalHttp();
		finalHttp.get("http://www.host.example/api/mobile/getDiscountRelatived?", requestParams, new ChannelDiscountErrorCallback(this));
	}

	public void onListLoaded(String response) {
		// Ends any pull-to-refresh or load-more animation first, whatever the response holds, and
		// then empties the per-call item buffer.
		listView.onRefreshComplete();	
		listView.onLoadComplete();
		progressLayout.setVisibility(View.GONE);
		items.clear();
		try {
			JSONObject json = new JSONObject(response);
			// 取总数
			int total = json.has("total") ? json.getInt("total") : 0;
			// 数据json串处理
			JSONArray jsonArray = null;
			if (json.has("resultList")) {
				jsonArray = json.getJSONArray("resultList");
			}
			// An absent or empty result list throws into the outer catch, skipping every update
			// below; the no-record view then appears if the adapter is still empty.
			if (jsonArray == null || jsonArray.length() == 0) {
				throw new Exception();
			}

			pageIndex++;

			// Uses the adapter's count before these rows are added; for example 0 loaded plus 20
			// returned against a total of 45 leaves loading more on, while a missing total of 0
			// turns it off.
			if ((adapter.getCount() + jsonArray.length()) >= total) {
				listView.setCanLoadMore(false);
			} else {
				listView.setCanLoadMore(true);
			}

			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject object = jsonArray.getJSONObject(i);
				ListItemInfo item = new ListItemInfo();

				if (object.has("id")) {
					item.object_id = object.getString("id");
				}
				if (object.has("name")) {
					item.name = object.getString("name").replace("&amp;", "&");
				}

				String x_c = "";
				String y_c = "";
				if (object.has("longitude")) {
					x_c = object.getString("longitude");
				}
				if (object.has("latitude")) {
					y_c = object.getString("latitude");
				}
				// Coordinates of three characters or fewer, or that cannot be converted, are stored
				// as received.
				try {
				// For example a converted latitude part "22312345" becomes "22.312345" and a
				// longitude part "114123456" becomes "114.123456": the point goes after two and
				// three digits respectively.
				if (x_c.length() > 3 && y_c.length() > 3) {
					// 坐标转换，结果为"纬度,经度"
					String pointString = com.amap.api.location.core.CoordinateConvert.fromGpsToAMap(Double.parseDouble(y_c), Double.parseDouble(x_c)).toString();
					String[] points = pointString.split(",");
					y_c = points[0].substring(0, 2) + "." + points[0].substring(2);
					x_c = points[1].substring(0, 3) + "." + points[1].substring(3);
				}
				} catch (Exception e) {
				}
			
				item.longitude = x_c;
				item.latitude = y_c;

				if (object.has("coverImg")) {
					// The relative image path is joined to the site root.
					item.coverImg = "http://www.host.example/" + object.getString("coverImg");
				}

				if (object.has("stationName")) {
					item.stationName = object.getString("stationName");
				}

				if (object.has("cpc")) {
					item.cpc = object.getString("cpc");
				}

				if (object.has("categoryNames")) {
					item.categoryNames = object.getString("categoryNames");
				}

				if (object.has("categoryIds")) {
					item.categoryIds = object.getString("categoryIds");
				}

				if (object.has("score")) {
					try {
						item.score = object.getString("score");
					} catch (Exception e) {
						item.score = "0";
					}
				}

				items.add(item);
			}
			
			// The whole parsed batch goes to the adapter at once.
			adapter.addItems(items);
			
			// Every region's count is zeroed, then each item adds one to the first region whose
			// name equals its station, so three shops at one station give that region 3; items
			// with no matching station count nowhere.
			List<Region> regions = RegionRegistry.getRegions();
			for (Region region : regions) {
				region.setStatus(0);
			}
			for (ListItemInfo item : items) {
				for (Region region : regions) {
					if (region.getName().equals(item.stationName)) {
						region.setStatus(region.getStatus() + 1);
						break;
					}
				}
			}
			
			// postInvalidate makes the map redraw with the new counts.
			subwayMap.postInvalidate();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Also reached after a parse failure, so an empty result shows the no-record view.
		if (adapter.getCount() == 0) {
			noRecordLayout.setVisibility(View.VISIBLE);
		}		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backBtn:
			finish();
			break;
		case R.id.modeBtn:
			if (mode == 0) {
				setMode(1);
			} else {
				setMode(0);
			}
			break;

		case R.id.zoomOut:
			subwayMap.zoomIn();
			break;

		case R.id.zoomIn:
			subwayMap.zoomOut();
			break;

		default:
			break;
		}
	}
	
	public void setMode(int i) {
		mode = i;
		// Any open popup is closed before switching.
		hidePopup();
		if (mode == 0) {
			startPageTrack("Discount_ApplicableShop");
			mapLayout.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			// The mode button shows the icon of the other view: the metro icon in list mode, the
			// list icon in map mode.
			modeImage.setImageResource(R.drawable.nav_metro_icon);
		} else {
			startPageTrack("Discount_ApplicableShop_MTR");
			mapLayout.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			modeImage.setImageResource(R.drawable.nav_list_icon);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		// Reapplying the mode on return also re-sends its tracking event and closes any popup.
		setMode(mode);
		super.onResume();
	}

	@Override
	public void finish() {
		// The map picture is recycled only once, and the map view reference is dropped with it.
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
			bitmap = null;
			subwayMap = null;
			System.gc();
		}
		// Clears the station counts this screen wrote into the registry's regions before the
		// activity ends.
		start();
		super.finish();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	public void start() {
		List<Region> regions = RegionRegistry.getRegions();
		for (Region region : regions) {
			region.setStatus(0);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag;
		// Back first closes an open popup and consumes the key; only when no popup is shown does
		// it reach the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && popupView != null && popupView.isShown()) {
			hidePopup();
			flag = true;
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	public void hidePopup() {
		// Removal is skipped when the popup is absent or not shown, so repeated calls do nothing
		// extra.
		if (popupView != null && popupView.isShown()) {
			popupContainer.removeView(popupView);
		}
	}
	
}

/*
 * Shows on a station map the items related to one discount. onCreate reads the M0S1, id, title and
 * stationId extras, then sets up the map view with the fixed "Promotion" fid and the 折扣 channel
 * name. It then calls resetPaging, which clears items and sends a single GET for up to 500 items;
 * the reply goes to MapModeDiscountLoadCallback. Any click closes the map popup, the back button
 * finishes, and lifecycle and key events are forwarded to the map view.
 */
package com.sylaro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylaro.R;
import com.sylaro.common.BaseActivity;
import com.sylaro.common.MainApplication;
import com.sylaro.common.SubwayStationMapView;
import com.sylaro.entity.ListItemInfo;

import java.util.ArrayList;

import net.tsz.afinal.FinalHttp;

/**
 * Renders the station map for the items related to a discount (折扣).
 */
public class MapModeDiscountActivity extends BaseActivity implements View.OnClickListener {


	private LinearLayout mapContainer;
	private LinearLayout backButton;
	private TextView titleText;
	SubwayStationMapView mapView;
	private String mode;
	private String dataId;
	private String title;
	private String stationId;
	/**
	 * Accumulated items for the map; cleared on each resetPaging.
	 */
	ArrayList<ListItemInfo> items = new ArrayList<ListItemInfo>();
	private static int PAGE_SIZE = 500;
	private String sortKey = "";
	int pageIndex = 1;
	long pendingCount = 0, totalCount = 0, loadedOffset = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		if (intent != null) {
			// The M0S1 extra is sent unchanged under the same parameter name; dataId comes from
			// the "id" extra.
			mode=intent.getStringExtra("M0S1");
			dataId=intent.getStringExtra("id");
			title = intent.getStringExtra("title");
			stationId = intent.getStringExtra("stationId");

		}

		setContentView(R.layout.map_mode_discount_layout);

		mapContainer = (LinearLayout) findViewById(R.id.mapCantainerLv);
		backButton = (LinearLayout) findViewById(R.id.backBtn);
		((ImageView) findViewById(R.id.backImg)).setImageResource(R.drawable.nav_back_icon);
		backButton.setOnClickListener(this);
		titleText = (TextView)findViewById(R.id.title_txt);
		titleText.setText(title);
		titleText.setOnClickListener(this);
		mapView = new SubwayStationMapView(this);
		mapContainer.addView(mapView);
		mapView.setFid("Promotion");
		mapView.setChannelName("折扣");
		// Runs after the map view is attached and configured.
		resetPaging();

	}

	private void resetPaging() {
		if (items != null) items.clear();//clean before reloading
		pageIndex = 1;
		totalCount = 0;
		requestDiscountPage();
	}

	private void requestDiscountPage() {
		String API_path = "http://www.citymap.example/app/mobile/getDiscountRelatived?";
		net.tsz.afinal.http.AjaxParams requestParams = new net.tsz.afinal.http.AjaxParams();
		requestParams.put("version", MainApplication.versionCode + "");
		requestParams.put("apiVersion", "2.0");
		requestParams.put("platform", "0");
		requestParams.put("M0S1", mode);
		requestParams.put("dataId", dataId);
		requestParams.put("stationId", stationId);
		// resetPaging sets pageIndex to 1, so a reset asks for the first 500 items.
		requestParams.put("pageIndex", pageIndex + "");
		requestParams.put("pageSize", PAGE_SIZE + "");

		FinalHttp mapApi = new FinalHttp();
		mapApi.get(API_path, requestParams, new MapModeDiscountLoadCallback(this));
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.backBtn) {
			finish();
		}
		// Runs for every click, including back.
		mapView.hidePopup();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		mapView.onPause();
	}


	@Override
	protected void onResume()
	{
		super.onResume();
		mapView.onResume();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		mapView.onDestroy();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		mapView.onSaveState(outState);
	}

	@Override
	public void finish()
	{
		System.gc();

		super.finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// The map view gets first chance at key events; true consumes the key.
		if (mapView.onKeyDown(keyCode, event)){
			return true;
		}

		return super.onKeyDown(keyCode, event);		
	}


}

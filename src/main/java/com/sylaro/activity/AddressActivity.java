/*
 * Shows one station's details above an embedded StationInfoView. It reads longitude and latitude
 * as numeric strings, plus name, station, category, "cpc", score and route text, from the intent.
 * These values are copied into a ListItemInfo and handed to the view, which is added to the
 * inflated layout before that layout becomes the content view. Pause, resume, destroy and state
 * saving are each forwarded to the view after the superclass call.
 */
package com.sylaro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylaro.R;
import com.sylaro.common.BaseActivity;
import com.sylaro.common.StationInfoView;
import com.sylaro.entity.ListItemInfo;

public class AddressActivity extends BaseActivity implements View.OnClickListener {

	private StationInfoView mapView;
	private double longitude, latitude;
	private String name, luxian, stationName, categoryName, cpc;
	private float score;

	private LinearLayout rootLayout;
	private LinearLayout mapContainer, addressTextContainer;
	private TextView addressText;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		if (intent != null) {
			// Double.parseDouble throws on a missing or non-numeric extra, so both coordinates
			// must arrive as strings such as "117.06".
			longitude = Double.parseDouble(intent.getStringExtra("longitude"));
			latitude = Double.parseDouble(intent.getStringExtra("latitude"));
		}
		name = intent.getStringExtra("name");
		stationName = intent.getStringExtra("station");
		categoryName = intent.getStringExtra("leibie");
		cpc = intent.getStringExtra("cpc");
		// Without a "score" extra the score defaults to 5, which is later stored as "5.0".
		score = intent.getFloatExtra("score", 5);
		luxian = intent.getStringExtra("luxian");
		rootLayout = (LinearLayout) View.inflate(this, R.layout.address_layout,
				null);
		mapContainer = (LinearLayout) rootLayout.findViewById(R.id.mapViewLv);
		addressTextContainer = (LinearLayout) rootLayout
				.findViewById(R.id.textLv);
		addressText = (TextView) rootLayout.findViewById(R.id.textTv);
		addressText.setText(luxian);
		((TextView) rootLayout.findViewById(R.id.title_txt)).setText(name);
		LinearLayout backButton = (LinearLayout) rootLayout
				.findViewById(R.id.backBtn);
		ImageView backImage = (ImageView) rootLayout
				.findViewById(R.id.backImg);
		backImage.setImageResource(R.drawable.nav_back_icon);
		backButton.setOnClickListener(this);
		ListItemInfo info = new ListItemInfo();
		info.name = name;
		// Concatenation turns the parsed doubles back into text, so "117.060" comes back as
		// "117.06".
		info.longitude = longitude + "";
		info.latitude = latitude + "";
		info.stationName = stationName;
		info.categoryNames = categoryName;
		info.cpc = cpc;
		info.score = score + "";
		mapView = new StationInfoView(this, info);
		mapContainer.addView(mapView);

		// The whole inflated tree, including the back button bound above, becomes the content view
		// only at this point.
		setContentView(rootLayout);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.backBtn)
			finish();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveState(outState);
	}

	@Override
	public void finish() {
		// Requests a garbage collection before the normal finish.
		System.gc();
		super.finish();
	}
}

/*
 * Reads three string extras from the launching Intent and binds them into the introduction layout.
 * It sets the title and the optional sub-heading, renders the HTML body, and gives the screen a
 * back button that finishes it.
 */
package com.sylaro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylaro.R;
import com.sylaro.common.BaseActivity;

/**
 * Shows one text row of a detail screen in full: "name" as the title, an optional "subName"
 * heading (hidden when absent) and the "Introduction" text parsed as HTML.
 */
public class IntroductionActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.introduction_layout);
		Intent intent = getIntent();
		String name = intent.getStringExtra("name");
		String subName = intent.getStringExtra("subName");
		String introduction = intent.getStringExtra("Introduction");

		LinearLayout backLayout = (LinearLayout) findViewById(R.id.backBtn);
		((ImageView) findViewById(R.id.backImg)).setImageResource(R.drawable.nav_back_icon);
		backLayout.setOnClickListener(this);
		((TextView) findViewById(R.id.title_txt)).setText(name);

		TextView subNameText = (TextView) findViewById(R.id.subNameTv);
		// Only a missing extra hides the heading; an empty string keeps it visible with no text.
		if (subName == null) {
			subNameText.setVisibility(View.GONE);
		} else {
			subNameText.setText(subName);
		}
		((TextView) findViewById(R.id.introductionTv))
				.setText(Html.fromHtml(introduction == null ? "" : introduction));
	}

	@Override
	public void onClick(View v) {
		// Only the back layout is registered with this listener in onCreate, so clicks on other
		// views do nothing here.
		if (v.getId() == R.id.backBtn) {
			finish();
		}
	}
}

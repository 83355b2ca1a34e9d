/*
 * Shows an about screen whose title and introduction come from the launching intent's "name" and
 * "Introduction" extras, and whose version line is "V" plus AppInfo's version name. The back
 * button is the only view given a click listener, and clicking it closes the screen. Each resume
 * reports the page as "AboutUs" through startPageTrack before the superclass runs.
 */
package com.sylaro.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylaro.util.AppInfo;
import com.sylaro.R;
import com.sylaro.common.BaseActivity;

import net.tsz.afinal.annotation.view.ViewInject;

public class AboutActivity extends BaseActivity implements View.OnClickListener{


	private LinearLayout backButton;
	private ImageView backImage;
	Bitmap bitmap;
	@ViewInject(id = R.id.version)
	TextView versionText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_layout);

		backButton = (LinearLayout) this.findViewById(R.id.backBtn);
		backImage = (ImageView) this.findViewById(R.id.backImg);
		backImage.setImageResource(R.drawable.nav_back_icon);
		backButton.setOnClickListener(this);
		
		String name = "";
		String introduction = "";
		Intent intent = getIntent();
		// Without an intent, the title and introduction stay empty strings; with one, any absent
		// extra comes back as null.
		if (intent != null) {
			name = intent.getStringExtra("name");
			introduction = intent.getStringExtra("Introduction");
		}
		
		try {
			// If the package lookup fails, the exception is only printed and the version view
			// keeps its layout text.
			versionText.setText("V"+AppInfo.getVersionName(this));
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		((TextView) findViewById(R.id.title_txt)).setText(name);
		((TextView) findViewById(R.id.introduction_tv)).setText(introduction);
	}
	@Override
	protected void onResume() {
		startPageTrack("AboutUs");
		super.onResume();
	}
	
	@Override
	public void onClick(View v) {
		finish();
	}


	
}

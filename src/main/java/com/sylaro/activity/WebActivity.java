/*
 * Shows a page in a WebView from the intent's url extra, with the name extra as its title; the
 * header back button closes the screen, while the Back key first steps back through the page
 * history.
 */
package com.sylaro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylaro.R;
import com.sylaro.common.BaseActivity;

/**
 * 网址链接
 * 
 */
public class WebActivity extends BaseActivity implements View.OnClickListener {
	
	private LinearLayout backLayout;
	private ImageView backImg;
	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_layout);
		backLayout = (LinearLayout) this.findViewById(R.id.backBtn);
		backImg = (ImageView)findViewById(R.id.backImg);
		backImg.setImageResource(R.drawable.nav_back_icon);

		backLayout.setOnClickListener(this);
		Intent intent = getIntent();
		// These defaults apply only when there is no intent; getStringExtra returns null for a
		// missing extra, so name and url may still be null.
		String name = "";
		String url = "";
		if (intent != null) {
			name = intent.getStringExtra("name");
			url = intent.getStringExtra("url");

		}
		TextView titleText = (TextView) findViewById(R.id.title_txt);
		titleText.setText(name);
		
		webView=(WebView) findViewById(R.id.mywebview);
		webView.loadUrl(url);

	}

	@Override
	public void onClick(View v) {
		// Any click on this listener, which is only the header back layout, finishes the activity.
		this.finish();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}
	@Override
	protected void onResume() {
		super.onResume();
		

	}
	
	
}

/*
 * Displays a title and a body of text passed in through the TITLE_KEY and CONTENT_KEY extras.
 */
package com.sylaro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.sylaro.R;
import com.sylaro.common.BaseActivity;
import com.sylaro.util.AppLogger;

import net.tsz.afinal.annotation.view.ViewInject;

public class UseRegulationsAct extends BaseActivity{
	
	public static final String TITLE_KEY = "title";
	public static final String CONTENT_KEY = "content";
	private String title;
	private String content;
	
	/**
	 * These fields are never assigned in this class, but onCreate uses them right after
	 * setContentView, so they must already be injected by then.
	 */
	@ViewInject(id=R.id.title_txt)
	TextView titleText;
	@ViewInject(id=R.id.content)
	TextView contentText;
	
	
	AppLogger logger = AppLogger.getLogger();
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.use_regulations_layout);
		Intent intent = getIntent();
		// With no intent, both strings stay null, and TextView.setText(null) shows empty text.
		if(intent!=null){
			title = intent.getStringExtra(TITLE_KEY);
			content = intent.getStringExtra(CONTENT_KEY);
		}
		titleText.setText(title);
		contentText.setText(content);
	}
	
}

package com.sylaro.activity;

import android.os.Bundle;

import com.sylaro.R;
import com.sylaro.common.BaseActivity;

/**
 * 购买协议页面, opened from the order confirmation (QuHappyOrderDetailActivity).
 */
public class QuHappyPactNoteActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Static page; the layout holds all content and nothing is bound in code.
		setContentView(R.layout.act_pact_note);
	}
}

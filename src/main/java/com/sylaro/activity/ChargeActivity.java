/*
 * Shows a recharge screen with six option rows and a back button. Tapping a row opens a fixed web
 * address in whichever app handles ACTION_VIEW for it. onCreate binds the rows to this listener,
 * and onClick maps each row id to its address through openUrl.
 */
package com.sylaro.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylaro.R;
import com.sylaro.common.BaseActivity;

public class ChargeActivity extends BaseActivity implements OnClickListener {
	private LinearLayout backButton;
	private TextView titleText;
	private LinearLayout chargeOption1;
	private LinearLayout chargeOption2;
	private LinearLayout chargeOption3;
	private LinearLayout chargeOption4;
	private LinearLayout chargeOption5;
	private LinearLayout chargeOption6;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.charge_layout);
		backButton = (LinearLayout) findViewById(R.id.backBtn);
		titleText = (TextView) findViewById(R.id.title_txt);
		backButton.setOnClickListener(this);
	
		titleText.setText("充值");
		ImageView backImg = (ImageView) findViewById(R.id.backImg);
		backImg.setImageResource(R.drawable.nav_back_icon);
		
		chargeOption1 = (LinearLayout) findViewById(R.id.chargeLv1);
		chargeOption2 = (LinearLayout) findViewById(R.id.chargeLv2);
		chargeOption3 = (LinearLayout) findViewById(R.id.chargeLv3);
		chargeOption4 = (LinearLayout) findViewById(R.id.chargeLv4); 
		chargeOption5 = (LinearLayout) findViewById(R.id.chargeLv5);
		chargeOption6 = (LinearLayout) findViewById(R.id.chargeLv6); 
		chargeOption1.setOnClickListener(this);
		chargeOption2.setOnClickListener(this);
		chargeOption3.setOnClickListener(this);
		chargeOption4.setOnClickListener(this);
		chargeOption5.setOnClickListener(this);
		chargeOption6.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {

		// Each option row opens its own address, and the back button closes the screen.
		switch (v.getId()) {
		case R.id.backBtn:
			finish();
			break;
		case R.id.chargeLv1:
			openUrl("http://bang.taobao.com/item.htm?id=41177096873");
			break;
		case R.id.chargeLv2:
			openUrl("http://item.taobao.com/item.htm?id=41142814230");
			break;
		case R.id.chargeLv3:
			openUrl("http://item.taobao.com/item.htm?id=41124259999");
			break;
		case R.id.chargeLv4:
			openUrl("http://item.taobao.com/item.htm?id=41124663016");
			break;
		case R.id.chargeLv5:
			openUrl("http://item.taobao.com/item.htm?id=41142738610");
			break;
		case R.id.chargeLv6:
			openUrl("http://www.taobao.com");
			break;
		}
	}

	/**
	 * Parses the address and starts an ACTION_VIEW intent with it, so the system chooses the app
	 * that shows it.
	 */
	public void openUrl(String url) {
		Uri uri = Uri.parse(url);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		startActivity(intent);
	}
}

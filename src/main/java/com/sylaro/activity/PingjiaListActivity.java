/*
 * Lists the comments for one item and lets the user add one. onCreate takes fid, category_id and
 * id from the intent, sets up the title bar, list adapter and empty-state view, and shows the
 * progress layout. onResume calls start() every time, so the list is requested again after
 * returning from PingjiaActivity. The request goes through FinalHttp, and PingjiaListCallback
 * handles its result. The title-bar button and the empty-state view both open PingjiaActivity and
 * pass the same three extras through unchanged.
 */
package com.sylaro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylaro.R;
import com.sylaro.adapter.PingjiaAdapter;
import com.sylaro.common.BaseActivity;
import com.sylaro.common.MainApplication;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

/**
 * 评论列表
 */
public class PingjiaListActivity extends BaseActivity implements View.OnClickListener {

	PingjiaAdapter adapter;
	private ListView listView;
	private LinearLayout backLayout;
	private LinearLayout submitLayout;
	private TextView pingjiaTv;
	private String orderId = "";
	private String fid = "";
	private String categoryId = "";
	LinearLayout emptyLayout;
	RelativeLayout progressRl;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pingjia_list_layout);
		Intent intent=getIntent();
		if(intent!=null){
		fid=intent.getStringExtra("fid");
		categoryId=intent.getStringExtra("category_id");
		orderId=intent.getStringExtra("id");
		}
		backLayout = (LinearLayout)findViewById(R.id.backBtn);
		ImageView backImage = (ImageView)findViewById(R.id.backImg);
		backImage.setImageResource(R.drawable.nav_back_icon);
		backLayout.setOnClickListener(this);
		TextView pageTitle = (TextView)findViewById(R.id.title_txt);
		pageTitle.setText("评论");
		submitLayout = (LinearLayout)findViewById(R.id.topPingjiaLv);
		pingjiaTv = (TextView)findViewById(R.id.pingjiaTv);
		pingjiaTv.setText("点评");
		submitLayout.setVisibility(View.VISIBLE);
		submitLayout.setOnClickListener(this);
		listView = (ListView)findViewById(R.id.pingjia_list_lv);
		adapter = new PingjiaAdapter(this);
		listView.setAdapter(adapter);
		emptyLayout = (LinearLayout)findViewById(R.id.noPingjia);
		emptyLayout.setOnClickListener(this);
		progressRl = (RelativeLayout)findViewById(R.id.progress_bar_rl);
		// Made visible at creation so that progress shows while the first load runs.
		progressRl.setVisibility(View.VISIBLE);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Runs after super.onResume on every resume, so the list is fetched again after the user
		// comes back from adding a comment.
		start();
	}
	@Override
	public void onClick(View view) {
		int id = view.getId();
		switch (id) {
			case R.id.backBtn:
				finish();
				break;
			// Both cases forward the received fid, category_id and id unchanged, and
			// PingjiaActivity reads them under the same keys.
			case R.id.topPingjiaLv:
				Intent intent = new Intent(this,PingjiaActivity.class);
				intent.putExtra("fid", fid);
				intent.putExtra("category_id", categoryId);
				intent.putExtra("id", orderId);
				startActivity(intent);
				break;
			case R.id.noPingjia:
				Intent intent2 = new Intent(this,PingjiaActivity.class);
				intent2.putExtra("fid", fid);
				intent2.putExtra("category_id", categoryId);
				intent2.putExtra("id", orderId);
				startActivity(intent2);
				break;
			default:
				break;
		}
	}
	private void start(){
		AjaxParams params = new AjaxParams();
		params.put("version", MainApplication.versionCode + "");
		params.put("apiVersion", "2.0");
		params.put("platform", "0");
		params.put("id", orderId);
		// As on the submit screen, only the part before the first comma is sent; for example,
		// "3,7" sends "3".
		params.put("categoryId", categoryId.split(",")[0]);
		// fid is inserted into the request path between fixed parts, so the endpoint depends on
		// that extra.
		new FinalHttp().get("http://www.app.example/mobile/get"+fid+"Comments?",
				params, new PingjiaListCallback(this));
	}

}

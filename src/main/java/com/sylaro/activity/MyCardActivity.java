/*
 * Fetches the signed-in user's coupons from a remote endpoint. onCreate first binds the list, the
 * back button, the empty-state view and the progress views, then sends the request. The request is
 * an HTTP GET built from app version, API version, platform, user id and a token. Its response
 * goes to a MyCardLoadCallback built with this activity. The only click handled here is the back
 * button, which closes the screen.
 */
package com.sylaro.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylaro.R;
import com.sylaro.adapter.MyCardAdapter;
import com.sylaro.common.BaseActivity;
import com.sylaro.common.MainApplication;
import com.sylaro.entity.CardInfo;
import com.sylaro.util.AppLogger;

import java.util.ArrayList;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

public class MyCardActivity extends BaseActivity implements View.OnClickListener
{
    ListView listView;
    MyCardAdapter adapter;
    CardInfo cardInfo;
    RelativeLayout progressBar;
    LinearLayout noRecord;
    private LinearLayout backBtn;
	private ImageView backImg;
	private ArrayList<CardInfo> cards;
	AppLogger logger = AppLogger.getLogger(MyCardActivity.class);
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.mycard_layout);
        // initViews runs first so that every view field is bound before the request is sent.
        this.initViews();
        this.start();
    }
    
    private void start() {
    	cards = new ArrayList<CardInfo>();
		AjaxParams params = new AjaxParams();
		// The token is computed anew on each call from the stored password and username through
		// MainApplication.encrypt, with null as the middle argument.
		String token = MainApplication.encrypt(MainApplication.userPassword, null, MainApplication.username);
		params.put("version", MainApplication.versionCode+"");
		params.put("apiVersion", "2.0");
		params.put("platform", "0");
		params.put("userId", MainApplication.userId);
		params.put("token", token);
		// Page 1 with a page size of 10000 asks for the whole coupon list in one response instead
		// of paging through it.
		params.put("pageIndex", "1");
		params.put("pageSize", "10000");
		FinalHttp fh = new FinalHttp();
		// the query string carries the token, so only the address is logged
		logger.debug("http://www.coupons.example/app/user/getcoupons?");
		fh.get("http://www.coupons.example/app/user/getcoupons?", params,new MyCardLoadCallback(this));
	}

	/** 
     * 描述：初始化视图
     */
	private void initViews() {
    	listView = (ListView)this.findViewById(R.id.card_listCantainer);
    	backBtn = (LinearLayout) findViewById(R.id.backBtn);
	    backImg = (ImageView) findViewById(R.id.backImg);
	    backImg.setImageResource(R.drawable.nav_back_icon);
	    backBtn.setOnClickListener(this);
        noRecord = (LinearLayout) findViewById(R.id.noRecord);
        progressBar = (RelativeLayout) this.findViewById(R.id.card_entity_progress_bar_pb);
        TextView titleTxt = (TextView)this.findViewById(R.id.title_txt);
        titleTxt.setText("我的优惠券");
    }

    @Override
    public void onClick(View v) {
		// backBtn is the only view registered with this listener, so no other id reaches this
		// method.
		if (v.getId() ==  R.id.backBtn) {
			this.finish();
		}
	}
}

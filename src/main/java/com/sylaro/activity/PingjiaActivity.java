/*
 * Collects a star rating, a comment and an email for an item and submits them with an HTTP GET
 * through FinalHttp. The target ids fid, category_id and id come from the launching intent. The
 * submit area checks login first and sends the user to LoginFragmentActivity when
 * MainApplication.isLogin is false. A valid comment triggers submitComment, which shows the
 * progress layout and passes the response to PingjiaSubmitCallback; start() shows the success
 * toast.
 */
package com.sylaro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylaro.util.ToastUtil;
import com.sylaro.R;
import com.sylaro.common.BaseActivity;
import com.sylaro.common.MainApplication;

import java.util.regex.Pattern;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

public class PingjiaActivity extends BaseActivity implements View.OnClickListener,
		RatingBar.OnRatingBarChangeListener{
	private String orderId = "";
	private String fid = "";
	private String categoryId = "";
	private EditText nicknameEt;
	private EditText emailEt;
	private EditText commentEt;
	private RatingBar ratingBar;
	private float rating = 0;
	private String userName = "";
	private String comment = "";
	private String email = "";
	private LinearLayout backLayout;
	private LinearLayout submitLayout;
	RelativeLayout progressRl;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pingjia_layout);
		Intent intent=getIntent();
		// getStringExtra returns null for a missing extra, so a field loses its "" default when
		// its key is absent.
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
		pageTitle.setText("点评");
		submitLayout = (LinearLayout)findViewById(R.id.topPingjiaLv);
		submitLayout.setVisibility(View.VISIBLE);
		submitLayout.setOnClickListener(this);
		
		Log.v("ratingBar","PingjiaActivity");
		ratingBar = (RatingBar)findViewById(R.id.pingjiaRb);
		ratingBar.setOnRatingBarChangeListener(this);
		nicknameEt = (EditText)findViewById(R.id.nichengEd);
		emailEt = (EditText)findViewById(R.id.youxiangEd);
		commentEt = (EditText)findViewById(R.id.dianpingEd);
		progressRl = (RelativeLayout)findViewById(R.id.progress_bar_rl);
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		switch (id) {
			case R.id.backBtn:
				finish();
				break;
			case R.id.topPingjiaLv:
				if(!MainApplication.isLogin){
					Intent intent = new Intent();
					intent.setClass(PingjiaActivity.this, LoginFragmentActivity.class);
					startActivity(intent);
				}else{
					rating = ratingBar.getRating();
					// The stored display name is used as the user name; the nickname field is not
					// read.
					userName = MainApplication.displayName;
					comment = commentEt.getText().toString();
					email = emailEt.getText().toString();
					// Refuses an empty comment and one of 100 or more characters, so 99 characters
					// is the longest accepted comment.
					if(comment.equals("")){
						showToast("请输入评论!");
					}else if(comment.length()>=100){
						showToast("评论字数不能超过100!");
					}else{
						submitComment();
					}
				}
				break;
		}
	}

	/**
	 * Matches word characters with optional dot-joined segments, an @, alphanumeric labels joined
	 * by hyphens or dots, and a final alphabetic suffix, with surrounding spaces allowed. For
	 * example, "a.b@x-y.com" matches and "a@b" does not. The pattern is compiled again on each
	 * call.
	 */
	private static boolean isValidEmail(String email){  
	    Pattern pattern = Pattern.compile("^\\s*\\w+(?:\\.{0,1}[\\w-]+)*@[a-zA-Z0-9]+(?:[-.][a-zA-Z0-9]+)*\\.[a-zA-Z]+\\s*$");  
	    return pattern.matcher(email).matches();  
	}
	
	/**
	 * Returns true for any input.
	 */
	public static boolean isValid(String email) {  
		return true;
	} 
	@Override
	public void onRatingChanged(RatingBar ratingBar, float rating,
			boolean fromUser) {
		// Writes the reported rating back onto the field's bar; the value that gets submitted is
		// read from the bar on click.
		this.ratingBar.setRating(rating);
	}
	private void submitComment(){
		progressRl.setVisibility(View.VISIBLE);
		AjaxParams params = new AjaxParams();
		params.put("version", MainApplication.versionCode + "");
		params.put("apiVersion", "2.0");
		params.put("platform", "0");
		params.put("id", orderId);
		// Sends only the text before the first comma, so "3,7" becomes "3"; a string without
		// commas is sent whole.
		params.put("categoryId", categoryId.split(",")[0]);
		params.put("userId", MainApplication.userId);
		params.put("score", rating + "");
		params.put("userName", "" + userName);
		params.put("comment", comment + "");
		params.put("email", "" + email);
		// The fid extra is inserted into the request path, so the endpoint changes with it.
		new FinalHttp().get("http://www.app.example/mobile/score"+fid+"Data?",
				params, new PingjiaSubmitCallback(this));
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	public void showToast(String s) {
		// Overrides the base toast so that messages on this screen use ToastUtil's layout toast.
		ToastUtil.showLayoutToast(PingjiaActivity.this, s);
	}

	public void start() {
		ToastUtil.showToast(this, "评论成功！");
	}
}

/*
 * Account settings screen. It changes the avatar through a photo-source dialog, opens the nickname
 * and password screens, and asks for confirmation before logging out. onCreate reads the title,
 * binds the views and then attaches listeners. bindViews ends by posting UserAvatarLoader to the
 * avatar view. Camera or album results come back through onActivityResult and are passed to
 * AvatarPicker only when they succeed.
 */
package com.sylaro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylaro.util.AvatarPicker;
import com.sylaro.util.TitleBar;
import com.sylaro.R;
import com.sylaro.common.ActivityStack;
import com.sylaro.common.BaseActivity;
import com.sylaro.util.AppLogger;
import com.sylaro.view.DeleteAddressDialog;
import com.sylaro.view.PhotoSelectDialog;
import com.sylaro.widget.FilletImageView;

import java.util.Arrays;

/**
 * 用户中心
 * 账号管理     ----- 设置
 *
 */
public class UserManagerActivity extends BaseActivity implements View.OnClickListener {
	
	private TextView logoutText;
	private RelativeLayout headPhotoLayout;
	private RelativeLayout nicknameLayout;
	private RelativeLayout passwordLayout;
	
	FilletImageView headPhotoImage;
	
	private PhotoSelectDialog avatarPicker;
	private String pageTitle;
	
	/**
	 * Logger named after this class.
	 */
	AppLogger logger = AppLogger.getLogger(UserManagerActivity.class);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_manager_layout);
		ActivityStack.addActivity(this);
		readTitle();
		bindViews();
		setListeners();		
	}
	/**
	 * Must run before bindViews, which builds the title bar from pageTitle.
	 */
	private void readTitle() {
		pageTitle = getIntentString("title");
	}
	private void bindViews() {
		TitleBar.bindActivityTitleBar(this,pageTitle);
		headPhotoLayout = (RelativeLayout) findViewById(R.id.change_head_pohoto_rv);
		headPhotoImage = (FilletImageView) findViewById(R.id.user_head_pohoto_iv);
		// Needs headPhotoImage already looked up, because the dialog is given that view along with
		// two source labels, camera and album.
		avatarPicker = new PhotoSelectDialog(this ,headPhotoImage ,
				Arrays.asList("拍照", "相册"));
		
		nicknameLayout = (RelativeLayout) findViewById(R.id.change_nickname_rv);
		passwordLayout = (RelativeLayout) findViewById(R.id.change_password_rv);
		logoutText = (TextView) findViewById(R.id.lgout_tv);
		// start() runs here, after headPhotoImage is bound, since it posts work to that view.
		start();
	}
	private void setListeners() {
		logoutText.setOnClickListener(this);
		headPhotoLayout.setOnClickListener(this);
		nicknameLayout.setOnClickListener(this);
		passwordLayout.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.change_head_pohoto_rv:
			avatarPicker.show();
			break;
		case R.id.change_nickname_rv:
			launchActivity(NicknameActivity.class, this);
			break;
		case R.id.change_password_rv:
			launchActivity(PasswordActivity.class, this);
			break;
		case R.id.lgout_tv:
			// The confirmation dialog is given the text "是否退出登录？" ("Log out?"). Its listener
			// receives both this activity and the dialog.
			DeleteAddressDialog dialog = new DeleteAddressDialog(this);
			dialog.setContentText("是否退出登录？");
			dialog.setDialogListener(new UserManagerDialogListener(this ,dialog));
			dialog.show();
			break;
		}
	}
	
	
	public void start(){
		// post() queues the loader on the UI thread, so it runs after the current onCreate work
		// has finished.
		headPhotoImage.post(new UserAvatarLoader(this));
	}
	
	@Override
	protected void onActivityResult(int requestCode, 
			int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed picks are ignored. Only RESULT_OK results reach AvatarPicker.
		if (resultCode == RESULT_OK) {
			AvatarPicker.onActivityResult(this, requestCode,  data);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
}

/*
 * Edits the user's display name. The field is prefilled from MainApplication.displayName, and
 * start() checks the trimmed length before sending the new name through UserApi. On success the
 * name is written to MainApplication and the "name" preference. The activity adds itself to
 * ActivityStack in onCreate, so the finishAll call that follows a success closes it along with the
 * other stacked screens. A progress overlay is shown while the request runs and hidden in both
 * callbacks.
 */
package com.sylaro.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.sylaro.R;
import com.sylaro.callback.ResponseListener;
import com.sylaro.common.ActivityStack;
import com.sylaro.common.BaseActivity;
import com.sylaro.common.MainApplication;
import com.sylaro.entity.UserInformationManager;
import com.sylaro.h.api.UserApi;
import com.sylaro.prefs.UserInfoManager;
import com.sylaro.util.FormFieldBinder;
import com.sylaro.util.TitleBar;
import com.sylaro.util.ToastUtil;

public class NicknameActivity extends BaseActivity implements ResponseListener {

	private EditText nicknameEt;
	
	/**
	 * Kept from start() until onSuccess, because the success handler stores this value, not
	 * anything from the response, as the new name.
	 */
	private String newNickname;
	private RelativeLayout progressBarLayout;
	private ImageView deleteBtn;//清除小图标
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nickname_layout);
		ActivityStack.addActivity(this);
		TitleBar.bindActivityTitleBarWithCommit(this, "设置昵称", R.string.define_btn, TitleBar.nicknamePage);//设置标题栏
		((ImageView) findViewById(R.id.backImg)).setImageResource(R.drawable.nav_back_icon);
		
		nicknameEt = (EditText) findViewById(R.id.e1);
		nicknameEt.setText(MainApplication.displayName);
		// Puts the cursor after the prefilled name; the length used is that of the text just set.
		nicknameEt.setSelection(MainApplication.displayName.length());
		progressBarLayout = (RelativeLayout) findViewById(R.id.progress_bar_rl);
		progressBarLayout.setVisibility(View.GONE);
		deleteBtn = (ImageView) findViewById(R.id.delete_btn);
		FormFieldBinder.bindField(nicknameEt, deleteBtn, null);//点击清除小图标清空昵称
	}

	@Override
	protected void onResume() {
		startPageTrack("My_ChangeNickName");
		super.onResume();
	}

	public void start() {
		newNickname = nicknameEt.getText().toString().trim();

		// Length is counted in chars after trim: "  Tom  " becomes "Tom" (3) and is sent, while an
		// empty field or 11 chars shows the toast and sends nothing.
		if (newNickname.length() == 0 || newNickname.length() > 10) {//昵称须为1到10个字符
			ToastUtil.showToast(this, "请重新输入昵称");
		} else {
			progressBarLayout.setVisibility(View.VISIBLE);
			
			UserApi.updateUserInfoWithoutDeviceToken(this, MainApplication.username, newNickname, null,null);//更新用户信息
		}
	}

	@Override
	public void onSuccess(int requestCode, String response) {
		progressBarLayout.setVisibility(View.GONE);
		
		switch (requestCode) {
		// Only request code 117 updates the stored name; any other success code just hides the
		// overlay.
		case 117:
			UserInformationManager answer=UserInformationManager.createByJson(response);
			ToastUtil.showToast(this, answer.getMessage());
			MainApplication.displayName=newNickname;
			UserInfoManager.getInstance(this).putString(
					"name", newNickname);
			ActivityStack.finishAll();
			
			break;
		}
	}
	

	@Override
	public void onFailure(int requestCode, int errorCode, String errorHtml) {
		progressBarLayout.setVisibility(View.GONE);
		
		ToastUtil.showToast(this, "修改失败，请检查网络！");
	}
}

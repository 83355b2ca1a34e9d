/*
 * Changes the logged-in user's password. onCreate registers the activity on ActivityStack, binds
 * the title bar and pairs each password field with its delete button. start() checks the old
 * password against MainApplication.userPassword and the new one's length, then calls UserApi while
 * a progress layout is visible. On a success with code 117, the new password is saved to
 * preferences and MainApplication, and every activity on ActivityStack is finished.
 */
package com.sylaro.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.sylaro.util.FormFieldBinder;
import com.sylaro.util.TitleBar;
import com.sylaro.util.ToastUtil;
import com.sylaro.R;
import com.sylaro.common.ActivityStack;
import com.sylaro.common.BaseActivity;
import com.sylaro.common.MainApplication;
import com.sylaro.prefs.UserInfoManager;
import com.sylaro.entity.UserInformationManager;
import com.sylaro.callback.ResponseListener;
import com.sylaro.h.api.UserApi;

/**
 * 
 * 修改密码
 * 
 *
 */
public class PasswordActivity extends BaseActivity implements ResponseListener{

	/**
	 * Set in start() and read in onSuccess, so it carries the submitted value through to the
	 * response handler.
	 */
	private String newPassword;
	private EditText e1;
	private EditText e2;
	private ImageView delete_btn_oldpassword;
	private ImageView delete_btn_newpassword;
	private RelativeLayout progressRl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.password_layout);
		// This registration is what lets ActivityStack.finishAll close this screen after a
		// successful change.
		ActivityStack.addActivity(this);
		TitleBar.bindActivityTitleBarWithCommit(this, "修改密码", R.string.define_btn, TitleBar.changePasswordPage);
		e1=(EditText) findViewById(R.id.e1);
		e2=(EditText) findViewById(R.id.e2);
		delete_btn_oldpassword = (ImageView)findViewById(R.id.delete_btn_oldpassword);
		delete_btn_newpassword = (ImageView)findViewById(R.id.delete_btn_newpassword);
		//绑定输入框与对应的删除按钮
		FormFieldBinder.bindFieldsWithButton(new EditText[]{e1,e2},
				new ImageView[]{delete_btn_oldpassword,delete_btn_newpassword},
				null);
		progressRl = (RelativeLayout) findViewById(R.id.progress_bar_rl);
		// Hidden at first and shown only while a request is pending.
		progressRl.setVisibility(View.GONE);
	}
	
	@Override
	protected void onResume() {
		startPageTrack("My_ChangePassword");
		super.onResume();
	}

	public void start() {
		String old_password=e1.getText().toString().trim();
		// The old password is trimmed before the exact comparison, so spaces typed around it are
		// ignored.
		if(!old_password.equals(MainApplication.userPassword)){
			ToastUtil.showToast(PasswordActivity.this, "原密码不正确,请重新输入");
		}else{
			newPassword=e2.getText().toString().trim();
			// Accepts 1 to 16 characters after trimming; for example, a 17-character password is
			// refused with a toast.
			if(newPassword.length()==0||newPassword.length()>16){
				ToastUtil.showToast(PasswordActivity.this, "请重新输入新密码");
			}else{
				progressRl.setVisibility(View.VISIBLE);
				// Sends the stored current password rather than the typed one; the two are equal
				// here because the check above passed.
				UserApi.updateUserInfoWithoutDeviceToken(this, MainApplication.username,null, MainApplication.userPassword, newPassword);
			}
		}
	}

	@Override
	public void onSuccess(int code, String response) {
		// Hidden for every success code, even those the switch ignores.
		progressRl.setVisibility(View.GONE);
		switch (code) {
		case 117:
			UserInformationManager userInformationManager = UserInformationManager.createByJson(response);
			ToastUtil.showToast(PasswordActivity.this, userInformationManager.getMessage());
			UserInfoManager.getInstance(PasswordActivity.this).putString("userpsw", newPassword);
			MainApplication.userPassword = newPassword;
			ActivityStack.finishAll();
			break;
		}
	}

	@Override
	public void onFailure(int code, int errorCode, String msg) {
		// Every failure is reported as a network problem, whatever errorCode or msg say.
		ToastUtil.showToast(PasswordActivity.this, "请检查网络!");
		progressRl.setVisibility(View.GONE);
	}

}

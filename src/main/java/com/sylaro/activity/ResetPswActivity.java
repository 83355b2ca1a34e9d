/*
 * Resets a password from a phone number, a new password and an SMS code. FormFieldBinder ties the
 * three fields to their clear buttons and the submit button. Sending a code checks the phone,
 * shows progress, disables the send text, sets countdown to 60 and calls UserApi.getSmsCode.
 * Submitting runs three checks and calls UserApi.resetPassword. Replies come back through
 * ResponseListener: onSuccess sends code 116 to handleSendResponse and 118 to handleResetResponse,
 * and onFailure shows the error. While the screen is resumed, a Timer runs ResetPswCountdownTask
 * every second against this activity.
 */
package com.sylaro.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylaro.util.FormFieldBinder;
import com.sylaro.util.ToastUtil;
import com.sylaro.R;
import com.sylaro.common.BaseActivity;
import com.sylaro.entity.UserInformationManager;
import com.sylaro.callback.ResponseListener;
import com.sylaro.h.api.UserApi;
import com.sylaro.util.AppLogger;

import java.util.Timer;

import org.json.JSONObject;

/**
 * 找回密码
 */
public class ResetPswActivity extends BaseActivity implements View.OnClickListener, ResponseListener {
	private LinearLayout backButton;
	private TextView titleText;
	private EditText phoneEdit;
	private EditText passwordEdit;
	private EditText codeEdit;
	private Button registerBtn;
	
	private ImageView deleteUsernameBtn;
	private ImageView deletePasswordBtn;
	private ImageView deleteVerificationBtn;
	
	private RelativeLayout progressBar;
	
	TextView sendCodeText;
	
	AppLogger logger = AppLogger.getLogger();
	
	/**
	 * Created in onCreate as a ResetPswHandler bound to this activity.
	 */
	Handler handler;

	/**
	 * Created in onResume and cancelled and cleared in onPause. A cancelled Timer cannot schedule
	 * again, so each resume needs a new one.
	 */
	private Timer countdownTimer;

	/**
	 * -1 until a code is requested; sendVerificationCode sets it to 60.
	 */
	int countdown = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reset_psw_layout);
		backButton = (LinearLayout) findViewById(R.id.backBtn);
		titleText = (TextView) findViewById(R.id.title_txt);
		backButton.setOnClickListener(this);
		titleText.setText("找回密码");
		ImageView backImg = (ImageView) findViewById(R.id.backImg);
		backImg.setImageResource(R.drawable.nav_back_icon);
		phoneEdit = (EditText) findViewById(R.id.e1);
		passwordEdit = (EditText) findViewById(R.id.e2);
		codeEdit = (EditText) findViewById(R.id.e3);
		registerBtn = (Button) findViewById(R.id.register);
		
		deleteUsernameBtn = (ImageView) findViewById(R.id.delete_btn_username);
		deletePasswordBtn = (ImageView) findViewById(R.id.delete_btn_password);
		deleteVerificationBtn = (ImageView) findViewById(R.id.delete_btn_verification);
		// The arrays are matched by index: field i goes with clear button i, and all three fields
		// share the submit button.
		FormFieldBinder.bindFieldsWithButton(new EditText[] { phoneEdit, passwordEdit, codeEdit },
				new ImageView[] { deleteUsernameBtn, deletePasswordBtn, deleteVerificationBtn },
				registerBtn);
		
		sendCodeText = (TextView) findViewById(R.id.sendMSN);
		registerBtn.setOnClickListener(this);
		sendCodeText.setOnClickListener(this);
		
		handler = new ResetPswHandler(this);
		progressBar = (RelativeLayout) findViewById(R.id.progress_bar_rl);
		// The click listener makes the overlay consume touches while it is visible. onClick has no
		// case for its id, so those clicks do nothing.
		progressBar.setOnClickListener(this);
		progressBar.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		int rid = v.getId();
		switch (rid) {
			case R.id.backBtn:
				finish();
				break;
			case R.id.register: {					
					start();
				}
				break;
			case R.id.sendMSN: {
				sendVerificationCode();
				}
				break;
		}
	}

	@Override
	protected void onResume() {
		this.startPageTrack("RetrievePassword");
		super.onResume();
		countdownTimer = new Timer();
		// Starts at once with no delay and repeats every 1000 ms until onPause cancels it.
		countdownTimer.schedule(new ResetPswCountdownTask(this), 0, 1000);
	}
	
	@Override
	protected void onPause() {
		if (countdownTimer != null) {
			countdownTimer.cancel();
			countdownTimer = null;
		}
		super.onPause();
	}

	/**
	 * The checks run in order and stop at the first failure: phone not empty, then a trimmed
	 * password of 1 to 16 characters, then a code that is not empty. For example, a 17-character
	 * password is refused before the code is looked at.
	 */
	public void start() {
		String phoneNum = phoneEdit.getText().toString().trim();
		if (phoneNum.equals("")) {
			ToastUtil.showToast(this, "请输入正确的手机号码");
		} else {
			String password = passwordEdit.getText().toString().trim();
			if (password.length() == 0 || password.length() > 16) {
				ToastUtil.showToast(this, "请重新输入密码");
			} else {
				String verificationCode = codeEdit.getText().toString().trim();
				if (verificationCode.length() == 0) {
					ToastUtil.showToast(this, "请输入验证码");
				} else {
					progressBar.setVisibility(View.VISIBLE);
					// The overlay stays up until onSuccess for code 118 or onFailure hides it.
					UserApi.resetPassword(this, phoneNum, password, verificationCode);
				}
			}
		}
	}
	
	public void sendVerificationCode() {
		String phoneNum = phoneEdit.getText().toString().trim();
		if (phoneNum.equals("")) {
			ToastUtil.showToast(this, "请输入正确的手机号码");
		} else {
			progressBar.setVisibility(View.VISIBLE);
			// The send text is disabled and countdown set to 60 before the request is made, so a
			// second tap cannot send again during the request.
			sendCodeText.setEnabled(false);
			countdown = 60;
			UserApi.getSmsCode(this, phoneNum, "2");
		}
	}

	@Override
	public void onSuccess(int method, String result) {
		switch (method) {
			case 116: {
				handleSendResponse(result);
			}
			break;
			case 118: {
				progressBar.setVisibility(View.GONE);
				handleResetResponse(result);
			}
			break;
			default:
				break;
		}
	}

	/**
	 * Shows the reply's "message" field, or an empty toast when the field is absent. If the JSON
	 * cannot be parsed, the error is printed and no toast appears.
	 */
	private void handleSendResponse(String result) {
		progressBar.setVisibility(View.GONE);
		try {
			JSONObject jsonObj = new JSONObject(result);
			int status = -1;
			if (jsonObj.has("status")) {
				status = jsonObj.getInt("status");
			}
			String msg = "";
			if (jsonObj.has("message")) {
				msg = jsonObj.getString("message");
			}
			ToastUtil.showToast(this, msg);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void handleResetResponse(String result) {
		// The raw reply is logged with %S, which the Java formatter prints in upper case.
		UserInformationManager userInfo = UserInformationManager.createByJson(result);
		logger.logFormat("result=%S", result);
		ToastUtil.showToast(this, userInfo.getMessage());
		// The screen closes only when the message is exactly "修改成功"; any other message leaves the
		// form open for another try.
		if (userInfo.getMessage().equals("修改成功")) {
			finish();
		}
	}

	@Override
	public void onFailure(int method, int statusCode, String errorMsg) {
		progressBar.setVisibility(View.GONE);
		ToastUtil.showToast(this, errorMsg);
		progressBar.setVisibility(View.GONE);
	}
}

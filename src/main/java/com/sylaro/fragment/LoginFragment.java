/*
 * Login screen: it prefills stored credentials, checks the entered phone number and password,
 * sends them through UserApi and hands a successful reply to LoginHelper. onCreateView calls
 * initViews before bindListeners, since the listeners attach to views found there. savedUsername
 * and savedPassword carry the values from prefill through login into the response handler, and the
 * progress overlay is shown while a request is out and hidden on either reply.
 */
package com.sylaro.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.sylaro.util.FormFieldBinder;
import com.sylaro.util.LoginHelper;
import com.sylaro.util.ToastUtil;
import com.sylaro.R;
import com.sylaro.activity.ResetPswActivity;
import com.sylaro.callback.ResponseListener;
import com.sylaro.h.api.UserApi;
import com.sylaro.util.AppLogger;
import com.sylaro.prefs.UserInfoManager;

import org.json.JSONObject;

public class LoginFragment extends Fragment implements View.OnClickListener,
        ResponseListener {

    EditText usernameInput;
    EditText passwordInput;
    private View rootView;
    private Button loginButton;
    private ImageView clearUsernameButton;
    private ImageView clearPasswordButton;
    private RelativeLayout progressBar;
    /**
     * Hold the full credentials even while the username field shows a masked form.
     */
    String savedUsername;
    String savedPassword;

    AppLogger logger = AppLogger.getLogger(LoginFragment.class);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.login_layout, container, false);
        initViews();
        bindListeners();
        return rootView;
    }

    private void initViews() {
        usernameInput = (EditText) rootView.findViewById(R.id.e1);
        passwordInput = (EditText) rootView.findViewById(R.id.e2);
        clearUsernameButton = (ImageView) rootView
                .findViewById(R.id.delete_btn_username);
        clearPasswordButton = (ImageView) rootView
                .findViewById(R.id.delete_btn_password);
        loginButton = (Button) rootView.findViewById(R.id.login);

        savedUsername = UserInfoManager.getInstance(getActivity()).getString("username");
        savedPassword = UserInfoManager.getInstance(getActivity()).getString("userpsw");

        // A stored value of "0" counts as no value, and nothing is filled in.
        if (savedUsername != null && savedUsername.length() > 0 && !savedUsername.equals("0")) {
            if (savedUsername.length() > 7) {
                // Numbers longer than seven characters show only the first three characters and
                // everything from index 7 on, so 13812345678 becomes 138****5678.
                String temp = savedUsername.substring(0, 3) + "****" + savedUsername.substring(7, savedUsername.length());
                usernameInput.setText(temp);
            } else {
                usernameInput.setText(savedUsername);
            }
            // The cursor goes to the full name's length, which equals the masked text's length
            // because four stars replace four characters.
            usernameInput.setSelection(savedUsername.length());
        }

        if (savedPassword != null && savedPassword.length() > 0 && !savedPassword.equals("0")) {
            passwordInput.setText(savedPassword);
            passwordInput.setSelection(savedPassword.length());
        }

        FormFieldBinder.bindFieldsWithButton(new EditText[] { usernameInput, passwordInput }, new ImageView[] { clearUsernameButton, clearPasswordButton }, loginButton);

        progressBar = (RelativeLayout) rootView
                .findViewById(R.id.progress_bar_rl);
        progressBar.setVisibility(View.GONE);
    }

    private void bindListeners() {
        loginButton.setOnClickListener(this);
        rootView.findViewById(R.id.forgetPSW).setOnClickListener(this);
        // Consumes clicks while the progress overlay is shown
        progressBar.setOnClickListener(this);
        usernameInput.addTextChangedListener(new LoginTextWatcher(this));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.login) {
            login();
        } else if(id == R.id.forgetPSW){
            openResetPassword();
            getActivity().finish();
        }
    }

    public void openResetPassword(){
        Intent intent = new Intent();
        intent.setClass(getActivity(), ResetPswActivity.class);
        startActivity(intent);
    }

    public void login() {
        // Masked text keeps the stored full username; any other text, such as a newly typed
        // number, replaces it.
        if(!usernameInput.getText().toString().trim().contains("****")) {
            savedUsername = usernameInput.getText().toString().trim();
        }
        if (savedUsername.length() == 0) {
            ToastUtil.showToast(getActivity(), "请输入正确的手机号码");
        } else {
            savedPassword = passwordInput.getText().toString().trim();
            // Passwords must be 1 to 16 characters long after trimming.
            if (savedPassword.length() == 0 || savedPassword.length() > 16) {
                ToastUtil.showToast(getActivity(), "请重新输入密码");
            } else {
                progressBar.setVisibility(View.VISIBLE);
                UserApi.login(this, savedUsername, savedPassword);
            }
        }
    }

    @Override
    public void onSuccess(int type, String response) {
        progressBar.setVisibility(View.GONE);
        switch (type) {
        // Only reply type 110 is acted on; the stored credentials go to LoginHelper along with the
        // parsed JSON.
        case 110:
            try {
                JSONObject json = new JSONObject(response);
                LoginHelper.onLoginResponse(getActivity(), json, savedUsername, savedPassword , true);
            } catch (Exception ex) {
            }
            break;
        }
    }

    /**
     * The failure message is both logged and shown to the user after the overlay is hidden.
     */
    @Override
    public void onFailure(int type, int responseCode, String message) {
        logger.log(message);
        progressBar.setVisibility(View.GONE);
        ToastUtil.showToast(getActivity(),message);
    }


}

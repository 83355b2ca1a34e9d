/*
 * Keeps the login password field in step with the username field as the username is edited.
 */
package com.sylaro.fragment;

import android.text.Editable;
import android.text.TextWatcher;

import com.sylaro.util.AppUtils;

class LoginTextWatcher implements TextWatcher {
    final LoginFragment fragment;

    LoginTextWatcher(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Typing the saved username back in restores the saved password. Any other text clears the
        // password, and text containing "****" also empties the username field.
        if (AppUtils.equalsSafe(this.fragment.usernameInput.getText().toString(), this.fragment.savedUsername)) {
            this.fragment.passwordInput.setText(this.fragment.savedPassword);
        } else {
            this.fragment.passwordInput.setText("");
            if (this.fragment.usernameInput.getText().toString().trim().contains("****")) {
                this.fragment.usernameInput.setText("");
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}

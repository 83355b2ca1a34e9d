/*
 * Updates the send-code button after each countdown tick. While countdownSeconds is not -1 it
 * shows the seconds left. At -1 it restores the label and enables the button again.
 */
package com.sylaro.fragment;

import android.os.Handler;
import android.os.Message;

class RegisterCountdownHandler extends Handler {
    final RegisterFragment fragment;

    RegisterCountdownHandler(RegisterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (this.fragment.countdownSeconds != -1) {
            this.fragment.sendCodeView.setText(this.fragment.countdownSeconds + "秒后重新获取");
            return;
        }
        this.fragment.sendCodeView.setText("获取验证码");
        this.fragment.sendCodeView.setEnabled(true);
    }
}

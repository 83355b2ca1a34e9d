/*
 * Redraws the send-code button on each countdown message. While countdown is not -1 it shows the
 * seconds left; at -1 it restores the label and re-enables the button. For example, a countdown
 * starting at 3 shows 2, 1 and 0, then resets on the next tick.
 */
package com.sylaro.activity;

import android.os.Handler;
import android.os.Message;

class ResetPswHandler extends Handler {
    final ResetPswActivity activity;

    ResetPswHandler(ResetPswActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (activity.countdown != -1) {
            activity.sendCodeText.setText(activity.countdown + "秒后重新获取");
        } else {
            activity.sendCodeText.setText("获取验证码");
            activity.sendCodeText.setEnabled(true);
        }
    }
}

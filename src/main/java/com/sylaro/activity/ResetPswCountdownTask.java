/*
 * Timer tick for the resend-code countdown. While countdown is not -1 it decrements it and sends
 * message 1, so ResetPswHandler redraws the button.
 */
package com.sylaro.activity;

import java.util.TimerTask;

class ResetPswCountdownTask extends TimerTask {
    final ResetPswActivity activity;

    ResetPswCountdownTask(ResetPswActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.countdown != -1) {
            activity.countdown--;
            activity.handler.sendEmptyMessage(1);
        }
    }
}

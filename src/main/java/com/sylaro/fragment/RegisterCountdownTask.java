/*
 * Timer tick for the registration countdown. Each run decrements countdownSeconds and posts
 * message 1 to the fragment's handler. Once the count reaches -1 it stops changing.
 */
package com.sylaro.fragment;

import java.util.TimerTask;

class RegisterCountdownTask extends TimerTask {
    final RegisterFragment fragment;

    RegisterCountdownTask(RegisterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (this.fragment.countdownSeconds != -1) {
            this.fragment.countdownSeconds--;
            this.fragment.handler.sendEmptyMessage(1);
        }
    }
}

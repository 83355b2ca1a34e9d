/*
 * A started flag makes onStart2 and onStop run only on a real state change: repeated start or stop
 * calls do nothing, and onStop runs only after a start. It also holds the navigator that
 * subclasses read through getNavigator.
 */
package com.sylaro.data;

import android.content.Intent;

public class BasePresenter {

    private boolean started;
    private Navigator navigator;

    public final void start() {
        if (!started) {
            started = true;
            onStart2();
        }
    }

    public final void stop() {
        if (started) {
            onStop();
            started = false;
        }
    }

    public final boolean isStarted() {
        return started;
    }

    protected void onStart2() {
    }

    protected void onStop() {
    }

    public boolean handleIntent(Intent intent) {
        return false;
    }

    protected void setNavigator(Navigator navigator) {
        this.navigator = navigator;
    }

    protected final Navigator getNavigator() {
        return navigator;
    }
}

/*
 * Closes the given activity when the view it is attached to is clicked, whichever view that is.
 */
package com.sylaro.activity;

import android.view.View;

/**
 * Finishes current activity when it is clicked
 */
class FinishOnClickListener implements View.OnClickListener {
    final BaseFragmentActivity activity;

    FinishOnClickListener(BaseFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        activity.finish();
    }
}

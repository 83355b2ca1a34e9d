/*
 * Click handler that hides the view it is attached to when that view is tapped.
 */
package com.sylaro.activity;

import android.view.View;

class LuxianCloseClickListener implements View.OnClickListener {
    final LuxianActivity luxianActivity;

    LuxianCloseClickListener(LuxianActivity activity) {
        luxianActivity = activity;
    }

    @Override
    public void onClick(View v) {
        v.setVisibility(View.GONE);
    }
}

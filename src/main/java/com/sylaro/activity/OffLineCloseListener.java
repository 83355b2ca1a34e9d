/*
 * Click handler that hides the view it is attached to when that view is tapped.
 */
package com.sylaro.activity;

import android.view.View;

class OffLineCloseListener implements View.OnClickListener {
    final OffLineSettingActivity offLineActivity;

    OffLineCloseListener(OffLineSettingActivity activity) {
        offLineActivity = activity;
    }

    @Override
    public void onClick(View v) {
        v.setVisibility(View.GONE);
    }
}

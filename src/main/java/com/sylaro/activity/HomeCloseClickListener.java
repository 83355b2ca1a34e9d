/*
 * Click handler that hides the home activity's guideMyIcon image, whichever view was tapped.
 */
package com.sylaro.activity;

import android.view.View;

class HomeCloseClickListener implements View.OnClickListener {
    final HomeActivity homeActivity;

    HomeCloseClickListener(HomeActivity activity) {
        homeActivity = activity;
    }

    @Override
    public void onClick(View v) {
        homeActivity.guideMyIcon.setVisibility(View.GONE);
    }
}

/*
 * Hides whichever view was clicked with GONE, removing it from the layout. The activity it holds
 * plays no part in this.
 */
package com.sylaro.activity;

import android.view.View;

/**
 * Hide view on clicks
 */
class RealEstateHideClickListener implements View.OnClickListener {
    final DetailRealEstateActivity activity;

    RealEstateHideClickListener(DetailRealEstateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        v.setVisibility(View.GONE);
    }
}

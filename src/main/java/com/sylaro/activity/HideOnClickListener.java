/*
 * Hides the clicked view itself with GONE, so it stops taking layout space. Only the clicked view
 * is hidden, not a view of the activity.
 */
package com.sylaro.activity;

import android.view.View;

/**
 * Hide the view when user clicks
 */
class HideOnClickListener implements View.OnClickListener {
    final DetailExhibitionActivity activity;

    HideOnClickListener(DetailExhibitionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        view.setVisibility(View.GONE);
    }
}

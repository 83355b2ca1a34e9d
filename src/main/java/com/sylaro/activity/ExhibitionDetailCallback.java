/*
 * Handles the exhibition detail reply. On success it hides the progress overlay, parses the body
 * and stores it as the cached result. On failure it hides the overlay and parses the cached result
 * instead, so an earlier reply can still fill the screen.
 */
package com.sylaro.activity;

import android.view.View;

import net.tsz.afinal.http.AjaxCallBack;

/**
 * Response handler after getting exhibition details
 */
class ExhibitionDetailCallback extends AjaxCallBack<Object> {
    final DetailExhibitionActivity activity;

    ExhibitionDetailCallback(DetailExhibitionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object t) {
        activity.progressBarRl.setVisibility(View.GONE);
        activity.parseDetailResponse((String) t);
        // Saving comes after parsing, so a body that makes the parser throw is never stored.
        activity.saveHttpResult((String) t);
    }

    @Override
    public void onFailure(Throwable t, int errorNo,
            String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        activity.progressBarRl.setVisibility(View.GONE);

        // Try to get cached data
        String dataStr = activity.getCachedResult();
        activity.parseDetailResponse(dataStr);
    }
}

/*
 * Shows the like count returned for a trip journal, and hides the activity's progress bar on
 * success or failure.
 */
package com.sylaro.activity;

import android.util.Log;
import android.view.View;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;

class TripJournalLikesHandler extends AjaxCallBack<Object> {

	final DetailTripJournalActivity activity;

	TripJournalLikesHandler(DetailTripJournalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object t) {
		String result = (String) t;
		// The bar is hidden before parsing, so it goes away even when the response is bad.
		activity.progressBar.setVisibility(View.GONE);
		
		try {
			Log.v("", "result = " + result);
			JSONObject object = new JSONObject(result);
			if (object.has("likes")) {
				// likes is read as a string and parsed as an int, so "15" gives 15; a non-numeric
				// value throws, is caught, and the previous zanCount is kept.
				activity.zanCount = Integer.parseInt(object.getString("likes"));
				activity.zanCountText.setText(activity.zanCount + "");
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		activity.progressBar.setVisibility(View.GONE);
	}
}

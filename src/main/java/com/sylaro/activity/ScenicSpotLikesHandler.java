/*
 * Handles the server's reply to a like request on the scenic-spot detail screen. It stores the
 * returned like count in the activity's shared zanCount field and shows it in zanText. Either
 * outcome hides the activity's progress bar.
 */
package com.sylaro.activity;

import android.util.Log;
import android.view.View;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;

class ScenicSpotLikesHandler extends AjaxCallBack<Object> {

	final DetailScenicSpotActivity scenicSpotActivity;

	ScenicSpotLikesHandler(DetailScenicSpotActivity
			detailscenicspotactivity) {
		super();
		scenicSpotActivity = detailscenicspotactivity;

	}

	@Override
	 public void onSuccess(Object obj) {
		String result = (String) obj;
		// Hidden before parsing, so the bar disappears even when the reply is malformed.
		scenicSpotActivity.progressBar.setVisibility(View.GONE);
		try {
			Log.v("APPLOG", "result = " + result);
			JSONObject jSONObject = new JSONObject(result);
			if (jSONObject.has("likes")) {
				// The value is read as a string and then parsed, so "30" and 30 both give 30. A
				// non-numeric value throws into the catch and the old count stays displayed; a
				// missing key changes nothing.
				scenicSpotActivity.zanCount = Integer.parseInt(jSONObject
						.getString("likes"));
				scenicSpotActivity.zanText.setText("" + scenicSpotActivity.zanCount);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		scenicSpotActivity.progressBar.setVisibility(View.GONE);
	}
}

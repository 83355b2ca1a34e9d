/*
 * Handles the server's reply to a like request on the real-estate detail screen. It stores the
 * returned like count in the activity's shared zanCount field and shows it in zanText. Either
 * outcome hides the activity's progress layout.
 */
package com.sylaro.activity;

import android.util.Log;
import android.view.View;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;

class RealEstateLikesHandler extends AjaxCallBack<Object> {
	final DetailRealEstateActivity realEstateActivity;

	RealEstateLikesHandler(DetailRealEstateActivity detailrealestateactivity) {
		super();
		realEstateActivity = detailrealestateactivity;
	}

	@Override
	public void onSuccess(Object obj) {
		String result = (String) obj;
		// Hidden before parsing, so the spinner goes away even when the reply is malformed.
		realEstateActivity.progressBarLayout.setVisibility(View.GONE);
		try {
			Log.v("APPLOG", "result = " + result);
			JSONObject jSONObject = new JSONObject(result);
			if (jSONObject.has("likes")) {
				// The value is read as a string and then parsed, so both "12" and 12 give a count
				// of 12. A non-numeric value throws into the catch and leaves the old count
				// displayed.
				realEstateActivity.zanCount = Integer
						.parseInt(jSONObject.getString("likes"));
				realEstateActivity.zanText.setText("" + realEstateActivity.zanCount);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		// A failed request only hides the progress layout; zanCount and its label keep their
		// previous values.
		realEstateActivity.progressBarLayout.setVisibility(View.GONE);
	}
}

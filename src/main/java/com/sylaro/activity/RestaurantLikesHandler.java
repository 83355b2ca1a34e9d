/*
 * Handles the server's reply to a like request on the restaurant detail screen. It stores the
 * returned like count in the activity's shared zanCount field and shows it in zanText. Either
 * outcome hides the activity's progress layout.
 */
package com.sylaro.activity;

import android.util.Log;
import android.view.View;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;

class RestaurantLikesHandler extends AjaxCallBack<Object> {
	final DetailRestaurantActivity restaurantActivity;

	RestaurantLikesHandler(DetailRestaurantActivity detailrestaurantactivity) {
		super();
		restaurantActivity = detailrestaurantactivity;
	}

	@Override
	public void onSuccess(Object obj) {
		String result = (String) obj;
		// Hidden before parsing, so the spinner goes away even when the reply is malformed.
		restaurantActivity.progressBarLayout.setVisibility(View.GONE);
		try {
			Log.v("APPLOG", "result = " + result);
			JSONObject jSONObject = new JSONObject(result);
			if (jSONObject.has("likes")) {
				// The value is read as a string and then parsed, so both "7" and 7 give a count of
				// 7. A non-numeric value throws into the catch and leaves the previous count
				// displayed, and a missing key changes nothing.
				restaurantActivity.zanCount = Integer
						.parseInt(jSONObject.getString("likes"));
				restaurantActivity.zanText
						.setText("" + restaurantActivity.zanCount);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		restaurantActivity.progressBarLayout.setVisibility(View.GONE);
	}
}

/*
 * Handles the server's reply to a like request on the shopping detail screen. It stores the
 * returned like count in the activity's shared zanCount field and shows it in zanText. Either
 * outcome hides the activity's progress layout.
 */
package com.sylaro.activity;

import android.util.Log;
import android.view.View;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;

class ShoppingLikesHandler extends AjaxCallBack<Object> {

	final DetailShoppingActivity shoppingActivity;

	ShoppingLikesHandler(DetailShoppingActivity
			detailshoppingactivity) {
		super();
		shoppingActivity = detailshoppingactivity;

	}

	@Override
	 public void onSuccess(Object obj) {
		String result = (String) obj;
		// Hidden before parsing, so the spinner goes away even when the reply is malformed.
		shoppingActivity.progressLayout.setVisibility(View.GONE);
		try {
			Log.v("APPLOG", "result = " + result);
			JSONObject jSONObject = new JSONObject(result);
			if (jSONObject.has("likes")) {
				// The value is read as a string and then parsed, so "5" and 5 both give 5. A
				// non-numeric value throws into the catch and the old count stays displayed; a
				// missing key changes nothing.
				shoppingActivity.zanCount = Integer.parseInt(jSONObject
						.getString("likes"));
				shoppingActivity.zanText.setText("" + shoppingActivity.zanCount);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		shoppingActivity.progressLayout.setVisibility(View.GONE);
	}
}

/*
 * Receives the restaurant detail reply, passes the raw text to the activity for parsing, and then
 * caches it. On failure it replays the cached text through the same parser, so the screen can
 * still be filled without a network result.
 */
package com.sylaro.activity;

import android.view.View;

import net.tsz.afinal.http.AjaxCallBack;

class RestaurantDetailHandler extends AjaxCallBack<Object> {
	final DetailRestaurantActivity restaurantActivity;

	RestaurantDetailHandler(DetailRestaurantActivity detailrestaurantactivity) {
		super();
		restaurantActivity = detailrestaurantactivity;
	}

	@Override
	public void onSuccess(Object obj) {
		restaurantActivity.progressBarLayout.setVisibility(View.GONE);
		restaurantActivity.onDetailResponse((String) obj);
		// The save runs after onDetailResponse returns, so an exception thrown while parsing skips
		// the cache update.
		restaurantActivity.saveHttpResult((String) obj);
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
		restaurantActivity.progressBarLayout.setVisibility(View.GONE);
		// Replays the most recently saved reply in place of the failed network result.
		String oldResult = restaurantActivity.loadHttpResult();
		restaurantActivity.onDetailResponse(oldResult);
	}
}

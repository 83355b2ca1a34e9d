/*
 * Receives the scenic-spot detail reply, passes the raw text to the activity for parsing, and then
 * caches it. On failure it replays the cached text through the same parser, so the screen can
 * still be filled without a network result.
 */
package com.sylaro.activity;

import android.view.View;

import net.tsz.afinal.http.AjaxCallBack;

class ScenicSpotDetailHandler extends AjaxCallBack<Object> {
	final DetailScenicSpotActivity scenicSpotActivity;

	ScenicSpotDetailHandler(DetailScenicSpotActivity detailscenicspotactivity) {
		super();
		scenicSpotActivity = detailscenicspotactivity;
	}

	@Override
	public void onSuccess(Object obj) {
		scenicSpotActivity.progressBar.setVisibility(View.GONE);
		scenicSpotActivity.parseDetailResponse((String) obj);
		// The save runs after parseDetailResponse returns, so an exception thrown while parsing
		// skips the cache update.
		scenicSpotActivity.saveHttpResult((String) obj);
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
		scenicSpotActivity.progressBar.setVisibility(View.GONE);
		// Replays the most recently saved reply in place of the failed network result.
		String savedResult = scenicSpotActivity.loadHttpResult();
		scenicSpotActivity.parseDetailResponse(savedResult);
	}
}

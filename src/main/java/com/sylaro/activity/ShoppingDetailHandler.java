/*
 * Receives the shopping detail reply, passes the raw text to the activity for parsing, and then
 * caches it. On failure it replays the cached text through the same parser, so the screen can
 * still be filled without a network result.
 */
package com.sylaro.activity;

import android.view.View;

import net.tsz.afinal.http.AjaxCallBack;

class ShoppingDetailHandler extends AjaxCallBack<Object> {
	final DetailShoppingActivity shoppingActivity;

	ShoppingDetailHandler(DetailShoppingActivity detailshoppingactivity) {
		super();
		shoppingActivity = detailshoppingactivity;
	}

	@Override
	public void onSuccess(Object obj) {
		shoppingActivity.progressLayout.setVisibility(View.GONE);
		shoppingActivity.handleDetailResponse((String) obj);
		// The save runs after handleDetailResponse returns, so an exception thrown while parsing
		// skips the cache update.
		shoppingActivity.saveHttpResult((String) obj);
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
		shoppingActivity.progressLayout.setVisibility(View.GONE);
		// Replays the most recently saved reply in place of the failed network result.
		String savedResult = shoppingActivity.getSavedResult();
		shoppingActivity.handleDetailResponse(savedResult);
	}
}

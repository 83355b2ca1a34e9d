package com.sylaro.view;

import android.view.View;

import net.tsz.afinal.http.AjaxCallBack;

/**
 * Handles the discount search response for TopSearchLayout. Success hides the spinner and passes
 * the text to parseDiscountList. Failure ends the list's loading state and shows the empty view
 * only when no results are listed yet.
 */
class DiscountSearchCallback extends AjaxCallBack<Object> {
	final TopSearchLayout owner;

	DiscountSearchCallback(TopSearchLayout owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(Object t) {
		owner.progressLayout.setVisibility(View.GONE);
		// The response is cast to String, so any other result type throws ClassCastException here.
		String result = (String) t;
		owner.logger.log("%s", t);
		owner.parseDiscountList(result);
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		owner.resultListView.onLoadComplete(false);
		if (owner.resultAdapter.getCount() == 0) {
			owner.progressLayout.setVisibility(View.GONE);
			owner.noRecordLayout.setVisibility(View.VISIBLE);
		} else {
			owner.progressLayout.setVisibility(View.GONE);
		}
	}
}

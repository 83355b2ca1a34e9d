/*
 * Loads venue detail: a successful response is rendered and then saved, and a failed request
 * renders the last saved response instead.
 */
package com.sylaro.activity;

import android.view.View;

import net.tsz.afinal.http.AjaxCallBack;

class VenueDetailHandler extends AjaxCallBack<Object> {

	final DetailVenueActivity activity;

	VenueDetailHandler(DetailVenueActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object t) {
		activity.progressBar.setVisibility(View.GONE);
		// Rendering comes first and caching after, so a response that makes onDetailLoaded throw
		// is not saved.
		activity.onDetailLoaded((String) t);
		activity.saveHttpResult((String) t);
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
		activity.progressBar.setVisibility(View.GONE);

		// Uses whatever getSavedResult returns, which earlier successes stored through
		// saveHttpResult.
		String obj = activity.getSavedResult();
		activity.onDetailLoaded(obj);
	}
}

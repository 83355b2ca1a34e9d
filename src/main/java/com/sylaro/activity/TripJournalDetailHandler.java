/*
 * Receives the trip-journal detail reply, passes the raw text to the activity for parsing, and
 * then caches it. On failure it replays the cached text through the same parser, so the screen can
 * still be filled without a network result.
 */
package com.sylaro.activity;

import android.view.View;

import net.tsz.afinal.http.AjaxCallBack;

class TripJournalDetailHandler extends AjaxCallBack<Object> {
	final DetailTripJournalActivity tripJournalActivity;

	TripJournalDetailHandler(DetailTripJournalActivity detailtripjournalactivity) {
		super();
		tripJournalActivity = detailtripjournalactivity;
	}

	@Override
	public void onSuccess(Object obj) {
		tripJournalActivity.progressBar.setVisibility(View.GONE);
		tripJournalActivity.parseDetail((String) obj);
		// The save runs after parseDetail returns, so an exception thrown while parsing skips the
		// cache update.
		tripJournalActivity.saveResult((String) obj);
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
		tripJournalActivity.progressBar.setVisibility(View.GONE);
		// Replays the most recently saved reply in place of the failed network result.
		String savedResult = tripJournalActivity.getSavedResult();
		tripJournalActivity.parseDetail(savedResult);
	}
}

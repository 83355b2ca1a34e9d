package com.sylaro.view;

import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

/**
 * Runs the search when Enter goes down in the search box, hiding the soft keyboard first.
 */
class SearchKeyListener implements View.OnKeyListener {
	final TopSearchLayout owner;

	SearchKeyListener(TopSearchLayout owner) {
		this.owner = owner;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
			// 回车键
			Log.v("DDHK", "KEYCODE_ENTER");
			owner.hideKeyboard(v);
			owner.doSearch();
		}
		// Returning false leaves every key event unconsumed, so default handling of Enter and
		// other keys still runs.
		return false;
	}
}

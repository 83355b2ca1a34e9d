/*
 * Handles a click by calling getViews() on the owning activity unless its iv_back view is
 * INVISIBLE; a GONE view still passes.
 */
package com.sylaro.common;

import android.view.View;

import com.sylaro.R;

class BackClickListener implements View.OnClickListener {
	
	final BaseActivity activity;

	BackClickListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		View findViewById = activity.findViewById(R.id.iv_back);
		if (findViewById.getVisibility() != View.INVISIBLE) {
			activity.getViews();
		}

	}

}

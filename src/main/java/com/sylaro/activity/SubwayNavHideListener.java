/*
 * Click handler that hides the activity's guide layout by setting it to GONE.
 */
package com.sylaro.activity;

import android.view.View;

class SubwayNavHideListener implements View.OnClickListener {
	final SubwayNavActivity activity;

	SubwayNavHideListener(SubwayNavActivity activityInstance) {
		this.activity = activityInstance;
	}

	@Override
	public void onClick(View v) {
		this.activity.guideLayout.setVisibility(View.GONE);
	}
}

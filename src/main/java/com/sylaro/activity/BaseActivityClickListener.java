/*
 * Forwards each click to the activity's callback.onAction, and ignores clicks while that callback
 * is null.
 */
package com.sylaro.activity;

import android.view.View;

class BaseActivityClickListener implements View.OnClickListener {

	final BaseFragmentActivity activity;

	BaseActivityClickListener(BaseFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if(activity.callback != null){
			activity.callback.onAction();
		}
	}
}

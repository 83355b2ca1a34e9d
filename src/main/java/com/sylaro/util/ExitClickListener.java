/*
 * Click handler that finishes its context; a non-Activity context throws ClassCastException.
 */
package com.sylaro.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;

final class ExitClickListener implements View.OnClickListener {
	final Context context;
	ExitClickListener(Context context){
  		this.context = context;
  	}

	@Override
	public void onClick(View v) {
		((Activity)context).finish();
	}
	
}

/*
 * Click handler that closes the screen by finishing its context, which must be an Activity.
 */
package com.sylaro.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;

final class CloseClickListener implements View.OnClickListener {
	final Context context;
	CloseClickListener(Context context){
  		this.context = context;
  	}

	@Override
	public void onClick(View v) {
		((Activity)context).finish();
	}
	
}

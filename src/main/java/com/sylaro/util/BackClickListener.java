/*
 * Click handler that finishes the activity held as its context; that context must be an Activity.
 */
package com.sylaro.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;

final class BackClickListener implements View.OnClickListener {
	final Context context;
	BackClickListener(Context context){
  		this.context = context;
  	}

	@Override
	public void onClick(View v) {
		((Activity)context).finish();
	}
	
}

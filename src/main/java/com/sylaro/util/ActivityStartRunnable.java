/*
 * Deferred startActivity call posted by ActivityLauncher2; it fires only when the int it was built
 * with is zero.
 */
package com.sylaro.util;

import android.content.Context;
import android.content.Intent;

final class ActivityStartRunnable implements Runnable {
	final int delay;
	final Context context;
	final Intent intent;
	ActivityStartRunnable(int delay, Context context, Intent intent){
  		this.delay = delay;
  		this.context = context;
  		this.intent=intent;
  	}

	@Override
	public void run() {
		if(delay==0)
			context.startActivity(intent);		
	}
	
}

/*
 * Opens UserDetailsActivity with a title extra when the key is the wallet page; any other key
 * leaves the click unhandled.
 */
package com.sylaro.util;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.sylaro.activity.UserDetailsActivity;

final class UserDetailsClickListener implements View.OnClickListener {
	final String key;
	final Context context;
	UserDetailsClickListener(String key, Context context){
  		this.key = key;
  		this.context = context;
  	}

	@Override
	public void onClick(View v) {
		// key is dereferenced here, so it must not be null.
		if(key.equals(TitleBar.walletPage)){
			Bundle bundle = new Bundle();
			bundle.putString("title", "账户明细");
			ActivityLauncher2.launchWithBundle(UserDetailsActivity.class, bundle, context);
		}
	}
	
}

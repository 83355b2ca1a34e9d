/*
 * Dispatches a profile-menu click by comparing the stored key with TitleBar page constants: the
 * wallet key opens UserDetailsActivity with a title extra, the shopping-list key opens
 * NewShoppingListActivity, and the other known keys call start() on the current activity.
 */
package com.sylaro.util;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.sylaro.activity.NewShoppingListActivity;
import com.sylaro.activity.NicknameActivity;
import com.sylaro.activity.OrderEvaluatedActivity;
import com.sylaro.activity.PasswordActivity;
import com.sylaro.activity.UserDetailsActivity;

final class ProfileMenuClickListener implements View.OnClickListener {
	final String key;
	final Context context;
	ProfileMenuClickListener(String key, Context context){
  		this.key = key;
  		this.context = context;
  	}

	@Override
	public void onClick(View v) {
		// The start() branches cast context to the named activity, so the listener must be created
		// by that activity or the click throws ClassCastException; an unknown key does nothing and
		// a null key throws.
		if(key.equals(TitleBar.walletPage)){
			Bundle bundle = new Bundle();
			bundle.putString("title", "账户明细");
			ActivityLauncher2.launchWithBundle(UserDetailsActivity.class, bundle, context);
		} else if(key.equals(TitleBar.nicknamePage)){
			((NicknameActivity)context).start();
		} else if(key.equals(TitleBar.changePasswordPage)){
			((PasswordActivity)context).start();
		} else if(key.equals(TitleBar.shoppingListPage)){
			ActivityLauncher2.launchActivity(NewShoppingListActivity.class, context);
		} else if(key.equals(TitleBar.newShoppingListPage)){
			((NewShoppingListActivity)context).start();
		}else if(key.equals(TitleBar.orderEvaluatedPage)){
			((OrderEvaluatedActivity)context).start();
		}
	}
	
}

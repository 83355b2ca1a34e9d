/*
 * Watches required text views and disables the shared button as soon as any of them is blank after
 * a change. It never re-enables the button; that is left to FormTextWatcher.
 */
package com.sylaro.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

final class EmptyFieldWatcher implements TextWatcher {
  	final TextView[] textViews;
  	final View button;
  	
  	EmptyFieldWatcher(TextView[] textViews, View button){
  		this.textViews = textViews;
  		this.button = button;
  	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before,
			int count) {
		// Stops at the first blank view; when none is blank the button keeps whatever state it
		// had.
		for (int i=0; i<textViews.length; i++){
			if(AppUtils.isBlank(textViews[i].getText())){
				button.setEnabled(false);
				return;
			}
		}
	}

	@Override
	public void afterTextChanged(Editable s) {}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {}  	
}

/*
 * Single-field clear-button focus logic: losing focus hides the clear view, while gaining focus
 * shows it only when the field has non-blank text.
 */
package com.sylaro.util;

import android.view.View;
import android.widget.EditText;

final class SingleFieldFocusListener implements View.OnFocusChangeListener {
	final EditText field;
	final View clear;
	
	/**
	 * clear may be null, in which case focus changes do nothing.
	 */
	SingleFieldFocusListener(View clear, EditText field){
  		this.field = field;
  		this.clear = clear;
  	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {		
		if (!hasFocus) {
			if (clear != null)
				clear.setVisibility(View.GONE);
		} else{
			if (!AppUtils.isBlank(field.getText().toString().trim())){
				if (clear != null){
					clear.setVisibility(View.VISIBLE);
				}
			}
		}
	}
}

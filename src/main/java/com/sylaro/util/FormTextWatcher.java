/*
 * Per-field TextWatcher that keeps the shared trimmed snapshot and validity flags current, shows a
 * field's clear button only while that field has text, and recomputes whether the submit button
 * may be enabled.
 */
package com.sylaro.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

final class FormTextWatcher implements TextWatcher {
  	final EditText[] edits;
  	final String[] pre; 
  	final boolean[] valid;
  	final View[] clears;
  	final View button;
  	final TextView[] requiredTexts;
  	FormTextWatcher(EditText[] edits, String[] pre, boolean[] valid, View[] clears, View button, TextView[] requiredTexts){
  		this.edits = edits;
  		this.pre = pre; 
  		this.valid = valid;
  		this.clears = clears;
  		this.button = button;
  		this.requiredTexts = requiredTexts;
  		
  	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before,
			int count) {
		// Every field is compared with its snapshot and the snapshot refreshed; the last changed
		// field wins. A whitespace-only edit leaves the trimmed text equal, so index stays -1 and
		// nothing else runs.
		int index = -1;
		
		for(int i=0; i<edits.length; i++) {
			if(!AppUtils.equalsSafe(pre[i], edits[i].getText().toString().trim())) 
				index = i;
			pre[i] = edits[i].getText().toString().trim();
		}
		
		if(index == -1)
			return;
		
		if(edits[index].getText().toString().trim().equals("")){
			valid[index] = false;
			if(index < clears.length && clears[index] != null)
				clears[index].setVisibility(View.GONE);
		} else{
			valid[index] = true;
			if(index < clears.length && clears[index] != null)
				clears[index].setVisibility(View.VISIBLE);
		}
		
		Log.v("www", valid.length + "    " + edits.length + "   "  + index + "  " + clears.length + valid[index]);
		
		// The button is enabled first, then disabled by any blank required text or any false flag:
		// flags [true, false] after typing into field 0 leave it disabled.
		if (button != null){
			button.setEnabled(true);
			
			if(requiredTexts != null){
				for (int i = 0; i < requiredTexts.length; i++){
					if(AppUtils.isBlank(requiredTexts[i].getText())){
						button.setEnabled(false);
						return;
					}
				}
			}
		
			for(int i=0; i<valid.length; i++) {
				Log.v("www", valid[i] + "");
				if(valid[i] == false) {
					button.setEnabled(false);
				}
			}
		}
	}

	@Override
	public void afterTextChanged(Editable s) {}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {}  	
}

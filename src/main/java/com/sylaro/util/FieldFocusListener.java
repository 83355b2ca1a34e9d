/*
 * Toggles the clear button of whichever field gains or loses focus, locating that field by view id
 * in the shared arrays.
 */
package com.sylaro.util;

import android.view.View;
import android.widget.EditText;

final class FieldFocusListener implements View.OnFocusChangeListener {
	final EditText[] edits;
	final View[] clears;
	
	FieldFocusListener(View[] clears, EditText[] edits){
  		this.edits = edits;
  		this.clears = clears;
  	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// The search runs to clears.length and keeps the last match, so edits must be at least as
		// long as clears; a view not found leaves -1 and nothing changes.
		int index = -1;
		
		for(int i=0; i<clears.length; i++) {
			if(v.getId() == edits[i].getId()) 
				index = i;
		}
		
		if(index != -1){
			if (!hasFocus) {
				if (clears[index] != null)
					clears[index].setVisibility(View.GONE);
			} else{
				// On gaining focus the clear button appears only for non-blank text; a blank field
				// keeps its current visibility.
				if (!AppUtils.isBlank(edits[index].getText().toString().trim())){
					if (clears[index] != null){
						clears[index].setVisibility(View.VISIBLE);
					}
				}
			}
		}
	}
}

/*
 * Empties the field paired by index with the clicked clear button. Matching is by view id, so the
 * two arrays must line up and edits must be at least as long as clears.
 */
package com.sylaro.util;

import android.view.View;
import android.widget.EditText;

final class ClearButtonClickListener implements View.OnClickListener {
	final EditText[] edits;
	final View[] clears;
	ClearButtonClickListener(View[] clears, EditText[] edits){
  		this.edits = edits;
  		this.clears = clears;
  	}

	public void onClick(View v) {
		for (int i = 0; i < clears.length; i++){
			if(clears[i] != null && v.getId() == clears[i].getId()){
				edits[i].setText("");
			}
		}
	}
	
}

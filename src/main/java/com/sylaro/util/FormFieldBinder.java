/*
 * Wires a form of EditTexts, their optional clear buttons and an optional submit button so the
 * button follows whether every field and every required text view is non-blank. Focus listeners go
 * on first; setupValidation then snapshots each field, hides clear buttons and disables the button
 * for empty fields, and attaches the text, required-text and clear-click listeners.
 */
package com.sylaro.util;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

public class FormFieldBinder {
	public static void bindFields(EditText[] edits, View[] clears, View button, TextView[] requiredTexts){
		FormFieldBinder.bindFocusListeners(edits, clears);
		setupValidation(edits, clears, button, requiredTexts);
	}
	public static void bindField(EditText edit, View clear, View button){
		EditText[] edits = {edit};
		View[] clears = {clear};
		FormFieldBinder.bindFocusListeners(edits, clears);
		setupValidation(edits, clears, button, null);
	}
	public static void bindFieldsWithButton(EditText[] edits, View[] clears, View button){
		FormFieldBinder.bindFocusListeners(edits, clears);
		setupValidation(edits, clears, button, null);
	}
	
	public static void setupValidation(EditText[] edits, View[] clears, View button, TextView[] requiredTexts) {
		// pre and valid are created once and shared by every FormTextWatcher built below, so an
		// edit in any field is judged against the same snapshot and flags.
		String[] pre = new String[edits.length];
		boolean[] valid = new boolean[edits.length];
		
		for(int i=0; i<edits.length; i++) {
			pre[i] = edits[i].getText().toString().trim();
			if(AppUtils.isBlank(pre[i]))
				valid[i] = false;
			else
				valid[i] = true;
		}
		
		// This loop reads edits up to clears.length. The button is only disabled here, so a fully
		// filled form leaves it in whatever state it already had.
		for(int i=0; i<clears.length; i++){
			if(AppUtils.isBlank(edits[i].getText().toString())){
				if(clears[i] != null)
					clears[i].setVisibility(View.GONE);
				if(button != null)
					button.setEnabled(false);
			}
		}
		
		for(int i=0; i<edits.length; i++){
			edits[i].addTextChangedListener(new FormTextWatcher(edits, pre, valid, clears, button, requiredTexts));
		}
		// Required-text watchers are added only when both the array and the button exist.
		if(requiredTexts != null && button != null){
			for (int i = 0; i < requiredTexts.length; i++){
				requiredTexts[i].addTextChangedListener(new EmptyFieldWatcher(requiredTexts, button));
			}
		}
		
		for(int i=0; i< clears.length; i++)
	        if(clears[i] != null)
	        	clears[i].setOnClickListener(new ClearButtonClickListener(clears, edits));
	}
	
	public static void bindFocusListeners(EditText[] edits, View[] clears){
		for (int i=0;i < edits.length; i++){
			edits[i].setOnFocusChangeListener(new FieldFocusListener(clears, edits));
		}
	}
	public static void bindFocusListener(EditText edit, View clear){
		edit.setOnFocusChangeListener(new SingleFieldFocusListener(clear, edit));
	}
}

/*
 * Does the reverse conversion. After an edit, while hkdEdit is the input-method target, its value
 * times hkRate is formatted with twoDecimalFormat into rmbEdit. Empty or non-numeric text clears
 * rmbEdit instead.
 */
package com.sylaro.activity;

import android.text.Editable;
import android.text.TextWatcher;

class ToolSubReverseWatcher implements TextWatcher {

	final ToolSubActivity activity;

	ToolSubReverseWatcher(ToolSubActivity activity) {
		this.activity = activity;
	}

	@Override
	public void  onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void  beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void  afterTextChanged(Editable s) {
		if (activity.hkdEdit.isInputMethodTarget()) {
			try {
				float d = Float.parseFloat(this.activity.hkdEdit.getText().toString());
				activity.rmbEdit.setText("" + activity.twoDecimalFormat.format(d * activity.hkRate.doubleValue()));
			} catch (Exception e) {
				activity.rmbEdit.setText("");
			}

		}

	}
}

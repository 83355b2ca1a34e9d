/*
 * Keeps hkdEdit in step with rmbEdit. After each edit, while rmbEdit is the input-method target,
 * its text is multiplied by rmbRate and written to hkdEdit using twoDecimalFormat. Empty or
 * non-numeric text makes parseFloat throw, and hkdEdit is blanked instead.
 */
package com.sylaro.activity;

import android.text.Editable;
import android.text.TextWatcher;

class ToolSubForwardWatcher implements TextWatcher {

	final ToolSubActivity activity;

	ToolSubForwardWatcher(ToolSubActivity modelInstance) {
		this.activity = modelInstance;
	}

	@Override
	public void onTextChanged(CharSequence arg0, int start, int arg2, int arg3) {

	}

	@Override
	public void beforeTextChanged(CharSequence arg0, int start, int count, int after) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		if (this.activity.rmbEdit.isInputMethodTarget()) {
			try {
				float d = Float.parseFloat(this.activity.rmbEdit.getText().toString());
				this.activity.hkdEdit.setText("" +  this.activity.twoDecimalFormat.format(d * this.activity.rmbRate.doubleValue()));
			} catch (Exception e) {
				this.activity.hkdEdit.setText("");
			}

		}

	}
}

/*
 * Null-tolerant helpers for EditText contents: a null field gives null text and counts as empty.
 */
package com.sylaro.util;

import android.widget.EditText;

public class EditTextUtils {
	

	public static String getText(EditText et){
		return et == null ? null : et.getText().toString();
	}
	
	public static String getTrimmedText(EditText et) {
		return et == null ? null : getText(et).trim();
	}
	
	public static boolean isEmptyText(EditText les){
		// Emptiness is judged by DateUtils.isEmpty on the untrimmed text, so its rule for
		// whitespace applies.
		return les == null ? true : DateUtils.isEmpty(getText(les));
	}
	
	
}

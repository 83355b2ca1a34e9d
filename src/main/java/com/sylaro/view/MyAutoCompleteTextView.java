/*
 * AutoCompleteTextView that filters suggestions regardless of how much text is typed.
 * enoughToFilter always returns true, which removes the threshold. Every focus change reruns
 * filtering on the current text, so suggestions are computed even for an empty field.
 */
package com.sylaro.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

public class MyAutoCompleteTextView extends AutoCompleteTextView {

	public MyAutoCompleteTextView(Context context) {
		super(context);
	}

	public MyAutoCompleteTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public MyAutoCompleteTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	public boolean enoughToFilter() {
		return true;
	}
	@Override
	protected void onFocusChanged(boolean focused, int direction,
			Rect previouslyFocusedRect) {
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
		// Runs on both gaining and losing focus, with keycode 0 since no key triggered it.
		performFiltering(getText(), 0);
	}
	
}

/*
 * Declares back-click, header-title and refresh hooks for a screen header.
 */
package com.sylaro.common;

import android.view.View;

interface HeaderCallback {
	void onBack(View v);

	void setHeaderTitle(CharSequence title);

	void refresh();
}

package com.sylaro.view.refresh;

import android.content.Context;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;

/**
 * The pull-to-refresh header the screens install on their PtrClassicFrameLayout: the ptr
 * library's classic header (arrow, "pull down / release / refreshing" text, last update time).
 */
public class RefreshHeader extends PtrClassicDefaultHeader {

	public RefreshHeader(Context context) {
		super(context);
	}
}

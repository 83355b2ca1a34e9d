/*
 * Contract for a pull-to-zoom container: its root, zoom and header views, state queries, and
 * applyAttributes, which PullToZoomBase calls with styled attributes during construction.
 */
package com.sylaro.widget.pulltozoomview;

import android.content.res.TypedArray;
import android.view.View;

public abstract interface PullToZoomable<T extends View> {
	
	public abstract T getRootView();

	public abstract View getZoomView();

	public abstract View getHeaderView();

	public abstract boolean isZoomEnabled();
	
	public abstract boolean isPulling();
	 
	public abstract boolean isParallax();

	public abstract boolean isHeaderHidden();

	public abstract void applyAttributes(TypedArray paramTypedArray);
}

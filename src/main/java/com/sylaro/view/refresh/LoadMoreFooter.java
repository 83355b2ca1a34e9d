package com.sylaro.view.refresh;

import android.content.Context;

import in.srain.cube.views.loadmore.LoadMoreDefaultFooterView;

/**
 * The load-more footer the screens install on their LoadMoreListViewContainer: the cube library's
 * default footer ("loading", "no more", "click to load more").
 */
public class LoadMoreFooter extends LoadMoreDefaultFooterView {

	public LoadMoreFooter(Context context) {
		super(context);
	}
}

/*
 * Forwards every click on the view it is attached to into the list view's handleClick.
 */
package com.sylaro.widget;

import android.view.View;

class CustomListClickListener implements View.OnClickListener
{
	final CustomListView listView;
	CustomListClickListener(CustomListView listView)
	{
		this.listView = listView;
	}

	@Override
	public void onClick(View v)
	{
		listView.handleClick();
	}
}

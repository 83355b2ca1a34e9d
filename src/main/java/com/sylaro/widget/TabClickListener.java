/*
 * Click handler for one tab that switches the strip's pager to the page at the tab's stored
 * position.
 */
package com.sylaro.widget;

import android.view.View;

class TabClickListener implements View.OnClickListener
{
	final PagerSlidingTabStrip tabStrip;
	final int position;

	TabClickListener(final PagerSlidingTabStrip cstlPagerSlidingTabStrip,
			final int cinPosition)
	{
		tabStrip = cstlPagerSlidingTabStrip;
		position = cinPosition;
	}

	@Override
	public void onClick(View v)
	{
		tabStrip.pager.setCurrentItem(position);
	}
}

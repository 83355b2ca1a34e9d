/*
 * Page-change listener for a two-page ViewPager that swaps the selected and normal backgrounds and
 * text colors of the shared static left and right tabs in TabLayoutHelper, and sets a label to the
 * text for the selected page. Only selection is handled; the scroll callbacks do nothing.
 */
package com.sylaro.util;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

final class TabSwitchListener implements ViewPager.OnPageChangeListener {

	/**
	 * Label texts for page 0 and page 1, in that order.
	 */
	final String firstText;
	final String secondText;
	final TextView tabLabel;

	TabSwitchListener(TextView tabLabel, String firstText, String secondText) {
		this.tabLabel = tabLabel;
		this.firstText = firstText;
		this.secondText = secondText;
	}

	// Highlights the tab of the given page and shows its label
	@SuppressWarnings("deprecation")
	@Override
	public void onPageSelected(int index) {
		// Indices other than 0 and 1 match no case, so the tab styling and label from the previous
		// selection stay as they are.
		switch (index) {
			case 0:
				TabLayoutHelper.leftTab.setBackgroundDrawable(TabLayoutHelper.leftSelectedBackground);
				TabLayoutHelper.leftTab.setTextColor(TabLayoutHelper.contentColor);
				TabLayoutHelper.rightTab.setBackgroundDrawable(TabLayoutHelper.rightNormalBackground);
				TabLayoutHelper.rightTab.setTextColor(TabLayoutHelper.themeColor);
				tabLabel.setText(firstText);
				break;
			case 1:
				TabLayoutHelper.leftTab.setBackgroundDrawable(TabLayoutHelper.leftNormalBackground);
				TabLayoutHelper.leftTab.setTextColor(TabLayoutHelper.themeColor);
				TabLayoutHelper.rightTab.setBackgroundDrawable(TabLayoutHelper.rightSelectedBackground);
				TabLayoutHelper.rightTab.setTextColor(TabLayoutHelper.contentColor);
				tabLabel.setText(secondText);
				break;
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {}
}

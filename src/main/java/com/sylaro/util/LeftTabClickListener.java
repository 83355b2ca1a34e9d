/*
 * Click handler for the left tab: shows pager page 0, gives the left tab the selected background
 * and content colour and the right tab its normal background and the theme colour, then puts its
 * label in the title. It reads the static views and styles that TabLayoutHelper.setupTabs stores,
 * so setupTabs must run first.
 */
package com.sylaro.util;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

final class LeftTabClickListener implements View.OnClickListener {

    final String label;
    final TextView titleView;
    final ViewPager pager;

    LeftTabClickListener(ViewPager toPager, TextView title, String newLabel) {
        label = newLabel;
        titleView = title;
        pager = toPager;
    }

    @Override
    public void onClick(View v) {
        pager.setCurrentItem(0);
        TabLayoutHelper.leftTab.setBackgroundDrawable(TabLayoutHelper.leftSelectedBackground);
        TabLayoutHelper.leftTab.setTextColor(TabLayoutHelper.contentColor);
        TabLayoutHelper.rightTab.setBackgroundDrawable(TabLayoutHelper.rightNormalBackground);
        TabLayoutHelper.rightTab.setTextColor(TabLayoutHelper.themeColor);
        titleView.setText(label);
    }

}

package com.sylaro.util;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

/**
 * Click handler for the right tab and the mirror of LeftTabClickListener: shows pager page 1,
 * swaps the two tabs' backgrounds and colours so the right tab looks selected, and sets the title.
 * It depends on the statics that TabLayoutHelper.setupTabs fills.
 */
final class RightTabClickListener implements View.OnClickListener {
    final String label;
    final TextView titleView;
    final ViewPager pager;
    
    RightTabClickListener(ViewPager toPager, TextView title, String newLabel) {
        label = newLabel;
        titleView = title;
        pager = toPager;
    }
    
    @Override
    public void onClick(View v) {
        pager.setCurrentItem(1);
        TabLayoutHelper.leftTab.setBackgroundDrawable(TabLayoutHelper.leftNormalBackground);
        TabLayoutHelper.leftTab.setTextColor(TabLayoutHelper.themeColor);
        TabLayoutHelper.rightTab.setBackgroundDrawable(TabLayoutHelper.rightSelectedBackground);
        TabLayoutHelper.rightTab.setTextColor(TabLayoutHelper.contentColor);
        titleView.setText(label);
    }

}

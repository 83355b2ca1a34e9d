/*
 * Sets up a two-tab screen in an Activity: it finds the top bar views, labels both tabs, loads
 * colours and backgrounds, and wires the back button, the tabs and the pager. The tab views and
 * styles are kept in static fields that LeftTabClickListener and RightTabClickListener read on
 * each click. A later call for another screen replaces them for all listeners.
 */
package com.sylaro.util;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylaro.R;
import com.sylaro.adapter.TitledFragmentPagerAdapter;

import java.util.List;

public class TabLayoutHelper {
	
	/**
	 * Shared with the tab click listeners and valid only after setupTabs has run.
	 */
	static int themeColor;
	static int contentColor;
	static Drawable leftSelectedBackground;
	static Drawable leftNormalBackground;
	static Drawable rightSelectedBackground;
	static Drawable rightNormalBackground;
	
	static TextView leftTab;
	static TextView rightTab;
	
	
	
	public static void setupTabs(Context context,
			String leftTabText,
			String rightTabText,
			final ViewPager pager, 
			List<Fragment> fragments,
			final String leftFragName,
			final String rightFragName,
			String topTitle) {
        
        // Views are looked up through the window's decor view, so context must be an Activity
        // whose layout holds backBtn, fragment_top, title_txt, tab_left and tab_rigth; a missing
        // id leads to a NullPointerException in the calls that follow.
        View contentView = ((Activity)context).getWindow().getDecorView();

		LinearLayout backBtn = (LinearLayout) contentView.findViewById(R.id.backBtn);
		
		LinearLayout topLayout = (LinearLayout) contentView.findViewById(R.id.fragment_top);
		topLayout.setVisibility(View.VISIBLE);
		
		TextView titleTxt = (TextView) contentView.findViewById(R.id.title_txt);
		leftTab = (TextView) contentView.findViewById(R.id.tab_left);
		rightTab = (TextView) contentView.findViewById(R.id.tab_rigth);
		leftTab.setText(leftTabText);
		rightTab.setText(rightTabText);
		
		themeColor = context.getResources().getColor(R.color.app_theme);
		contentColor = context.getResources().getColor(R.color.app_content);
		leftSelectedBackground = context.getResources().getDrawable(
				R.drawable.border_fillet_left_yellow);
		rightSelectedBackground = context.getResources().getDrawable(
				R.drawable.border_fillet_rigth_yellow);
		// The unselected state clears the background rather than using a separate drawable.
		leftNormalBackground = null;
		rightNormalBackground = null;
		
		backBtn.setOnClickListener(new FinishOnClickListener(context));
		
		leftTab.setOnClickListener(new LeftTabClickListener(pager, titleTxt, leftFragName));
		rightTab.setOnClickListener(new RightTabClickListener(pager, titleTxt, rightFragName));
		
		TitledFragmentPagerAdapter tablePagerAdapter = new TitledFragmentPagerAdapter(
        		((Activity)context).getFragmentManager(), fragments, null);
        // The adapter is built over the given fragments, so the left tab matches page 0 and the
        // right tab page 1 only if the list is in that order.
        pager.setAdapter(tablePagerAdapter);
        pager.setCurrentItem(0);
        
        // TabSwitchListener is given the title view and both fragment names so page swipes can
        // keep the title in step with the tabs.
        pager.setOnPageChangeListener(new TabSwitchListener(titleTxt, leftFragName, rightFragName));
	}
}

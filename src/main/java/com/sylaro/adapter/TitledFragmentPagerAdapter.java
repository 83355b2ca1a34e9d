package com.sylaro.adapter;

import android.app.Fragment;
import android.app.FragmentManager;

import java.util.List;

/**
 * Basic viewpager adapter with navigation names.
 */
public class TitledFragmentPagerAdapter extends android.support.v13.app.FragmentPagerAdapter  {
	// fragments on the pager
	private List<Fragment> fragments;
	// Navigation names on titles
	private String[] titles;

	public TitledFragmentPagerAdapter(FragmentManager fm,
			List<Fragment> fragments, String[] titles) {
		super(fm);
		this.fragments = fragments;
		// Titles are copied, so later changes to the caller's array do not change the tabs. Null
		// leaves titles null, and getPageTitle returns null.
		if (titles != null) {
			this.titles = new String[titles.length];
			for (int i = 0; i < titles.length; i++) {
				this.titles[i] = titles[i];
			}
		}
	}

	@Override
	public Fragment getItem(int position) {
		// Returns null for a null or empty list; otherwise position must be in range.
		return fragments == null||fragments.size()==0?null:fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments==null?0:fragments.size();
	}
	
	@Override
	public CharSequence getPageTitle(int position) {
		// titles needs at least as many entries as there are fragments.
		return titles != null && titles.length > 0 ? titles[position]
				: null;
	}

}

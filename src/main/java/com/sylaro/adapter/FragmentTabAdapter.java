/*
 * Serves a fixed list of fragments as pager pages, with optional titles matched to them by index.
 */
package com.sylaro.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentManager;

import com.sylaro.util.AppLogger;

import java.util.List;

public class FragmentTabAdapter extends FragmentPagerAdapter {

	AppLogger logger = AppLogger.getInstance();
	private String[] titles;
	private List<Fragment> fragments;

	public FragmentTabAdapter(FragmentManager fm, List<Fragment> fragments,
			String[] titles) {
		super(fm);
		this.fragments = fragments;
		if (titles != null) {

			// Copies the titles so later edits to the caller's array don't change the tabs; a null
			// array leaves titles null, and then every page title is null.
			this.titles = new String[titles.length];
			for (int i = 0; i < titles.length; i++) {
				this.titles[i] = titles[i];
			}

		}
	}

	@Override
	public Fragment getItem(int position) {
		// An empty or null list gives null instead of an index error.
		return fragments == null || fragments.size() == 0 ? null : fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments == null ? 0 : fragments.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles != null && titles.length > 0 ? titles[position]
				: null;
	}

}

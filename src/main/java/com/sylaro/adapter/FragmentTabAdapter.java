package com.sylaro.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.ai;
import android.support.v4.app.z;

import com.sylaro.logging.Logger;

import java.util.List;

public class FragmentTabAdapter extends ai {

	Logger logger = Logger.getInstance();
	private String[] titles;
	private List<Fragment> fragments;

	public FragmentTabAdapter(z fm, List<Fragment> fragments,
			String[] titles) {
		super(fm);
		this.fragments = fragments;
		if (titles != null) {

			// Titles are copied, so later changes to the caller's array don't change the tab
			// titles.
			this.titles = new String[titles.length];
			for (int i = 0; i < titles.length; i++) {
				this.titles[i] = titles[i];
			}

		}
	}

	@Override
	public Fragment a(int position) {
		// Returns null when there are no fragments. Otherwise position must be within the list.
		return fragments == null || fragments.size() == 0 ? null : fragments.get(position);
	}

	@Override
	public int b() {
		return fragments == null ? 0 : fragments.size();
	}

	@Override
	public CharSequence c(int position) {
		// Returns null when no titles were given. Position must be within the titles array, whose
		// length isn't tied to the fragment count.
		return titles != null && titles.length > 0 ? titles[position]
				: null;
	}

}

package com.sylaro.adapter;

import android.app.Fragment;
import android.app.FragmentManager;

import java.util.List;

public class CategoryPagerAdapter extends android.support.v13.app.FragmentPagerAdapter {
	/**
	 * Ten fixed tab titles, in tab order.
	 */
	private final String[] titles=new String[]{"全部","母婴","美妆","药品","食品","电子数码","服饰鞋包","金饰","超市百货","其他"};
	List<Fragment> fragments;
	public CategoryPagerAdapter(FragmentManager fm,List<Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles[position];
	}

	@Override
	public int getCount() {
		// The count comes from titles, so fragments needs at least ten entries or getItem() throws.
		return titles.length;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

}

/*
 * Serves the two shortcut pages held in HomeView.tipPageViews: instantiateItem adds the stored
 * view to the pager and returns it as its own key, which isViewFromObject matches by identity.
 */
package com.sylaro.view;

import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.view.View;

class TipsPagerAdapter extends PagerAdapter {

	final HomeView homeView;

	TipsPagerAdapter(HomeView homeView) {
		this.homeView = homeView;
	}

	@Override
	public int getCount() {
		return homeView.tipPageViews.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public int getItemPosition(Object object) {
		return super.getItemPosition(object);
	}

	/**
	 * Removes the view from the pager but keeps it in the list, so it can be added again later.
	 */
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(homeView.tipPageViews
				.get(position));
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView(homeView.tipPageViews
				.get(position));

		return homeView.tipPageViews.get(position);
	}
}

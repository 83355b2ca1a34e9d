/*
 * Serves HomeView's bannerViews as ViewPager pages. instantiateItem attaches the view at a
 * position and returns that view as its key, destroyItem detaches it, and isViewFromObject matches
 * the two by identity.
 */
package com.sylaro.view;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * The home banner's pages: the views HomeView keeps in bannerViews.
 */
class BannerPagerAdapter extends PagerAdapter {

	final HomeView homeView;

	BannerPagerAdapter(HomeView homeView) {
		this.homeView = homeView;
	}

	@Override
	public int getCount() {
		// The list is read live, so after bannerViews changes, notifyDataSetChanged must be called
		// before the pager sees the new count.
		return homeView.bannerViews.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	@Override
	public Object instantiateItem(View container, int position) {
		// A view can have only one parent, so destroyItem must remove a page before it can be
		// added here again.
		View page = homeView.bannerViews.get(position);
		((ViewPager) container).addView(page);
		return page;
	}
}

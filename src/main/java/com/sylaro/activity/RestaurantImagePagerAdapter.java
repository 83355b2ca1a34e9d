/*
 * Serves the activity's photoViews list to a ViewPager. Each page is the prebuilt view at that
 * index: it is added to the pager when the page is needed and removed when the pager drops it. The
 * list is read live on every call, so changing it requires notifying the adapter.
 */
package com.sylaro.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

class RestaurantImagePagerAdapter extends
		android.support.v4.view.PagerAdapter {

	final DetailRestaurantActivity restaurantActivity;

	RestaurantImagePagerAdapter(DetailRestaurantActivity detailrestaurantactivity) {
		super();
		restaurantActivity = detailrestaurantactivity;
	}

	@Override
	public int getCount() {
		return restaurantActivity.photoViews.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object obj) {
		// An identity check is enough because instantiateItem returns the page view itself as the
		// page key.
		return view == obj;
	}

	@Override
	public int getItemPosition(Object obj) {
		// Defers to the base class, which reports every position as unchanged, so pages are not
		// rebuilt after a data change.
		return super.getItemPosition(obj);
	}

	/**
	 * Removes the view by its index in photoViews rather than through obj; both refer to the same
	 * view.
	 */
	@Override
	public void destroyItem(View view, int i, Object obj) {
		((ViewPager) view).removeView(restaurantActivity.photoViews.get(i));
	}

	@Override
	public Object instantiateItem(View view, int i) {
		((ViewPager) view).addView(restaurantActivity.photoViews.get(i));
		return restaurantActivity.photoViews.get(i);
	}
}

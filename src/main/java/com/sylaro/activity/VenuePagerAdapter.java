/*
 * Pages a ViewPager over activity.galleryViews, using each view as its own page key.
 */
package com.sylaro.activity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

class VenuePagerAdapter extends PagerAdapter {

	final DetailVenueActivity activity;

	VenuePagerAdapter(DetailVenueActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.galleryViews.size();
	}

	@Override
	public boolean isViewFromObject(View v, Object obj) {
		// An identity check is enough because instantiateItem returns the page view itself.
		return v == obj;
	}

	@Override
	public int getItemPosition(Object object) {
		// Defers to PagerAdapter's default, which reports positions as unchanged, so
		// notifyDataSetChanged does not rebuild existing pages.
		return super.getItemPosition(object);
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(activity.galleryViews.get(position));
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView(activity.galleryViews.get(position));
		// A view must not already have a parent when added, or addView throws; destroyItem
		// removing it keeps that rule for later re-adds.
		return activity.galleryViews.get(position);
	}
}

/*
 * Serves the activity's galleryViews list to a ViewPager. Each page is the prebuilt view at that
 * index: it is added when the pager needs the page and removed when the pager drops it. The list
 * is read live on every call, so changing it requires notifying the adapter.
 */
package com.sylaro.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

class TripJournalImagePagerAdapter extends
		android.support.v4.view.PagerAdapter {

	final DetailTripJournalActivity tripJournalActivity;

	TripJournalImagePagerAdapter(DetailTripJournalActivity detailtripjournalactivity) {
		super();
		tripJournalActivity = detailtripjournalactivity;
	}

	@Override
	public int getCount() {
		return tripJournalActivity.galleryViews.size();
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
	 * Removes the view by its index in galleryViews rather than through obj; both refer to the
	 * same view.
	 */
	@Override
	public void destroyItem(View view, int i, Object obj) {
		((ViewPager) view).removeView(tripJournalActivity.galleryViews.get(i));
	}

	@Override
	public Object instantiateItem(View view, int i) {
		((ViewPager) view).addView(tripJournalActivity.galleryViews.get(i));
		return tripJournalActivity.galleryViews.get(i);
	}
}

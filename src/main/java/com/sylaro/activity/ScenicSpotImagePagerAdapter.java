/*
 * Serves the activity's galleryViews list to a ViewPager. Each page is the prebuilt view at that
 * index: it is attached to the pager when the page is needed and detached when the pager drops it.
 * The list is read live on every call, so adding or removing entries requires notifying the
 * adapter.
 */
package com.sylaro.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

class ScenicSpotImagePagerAdapter extends
	    android.support.v4.view.PagerAdapter
	{

	    final DetailScenicSpotActivity scenicSpotActivity;

	    ScenicSpotImagePagerAdapter(DetailScenicSpotActivity detailscenicspotactivity)
	    {
	        super();
	        scenicSpotActivity = detailscenicspotactivity;
	    }

	    @Override
	    public int getCount()
	    {
	        return scenicSpotActivity.galleryViews.size();
	    }

	    @Override
	    public boolean isViewFromObject(View view, Object obj)
	    {
	        // An identity check is enough because instantiateItem returns the page view itself as
	        // the page key.
	        return view == obj;
	    }

	    @Override
	    public int getItemPosition(Object obj)
	    {
	        // Defers to the base class, which reports every position as unchanged, so existing
	        // pages are not rebuilt after a data change.
	        return super.getItemPosition(obj);
	    }

	    /**
	     * Detaches the view by its index in galleryViews rather than through obj; both refer to
	     * the same view.
	     */
	    @Override
	    public void destroyItem(View view, int i, Object obj)
	    {
	        ((ViewPager)view).removeView(scenicSpotActivity.galleryViews.get(i));
	    }

	    @Override
	    public Object instantiateItem(View view, int i)
	    {
	        ((ViewPager)view).addView(scenicSpotActivity.galleryViews.get(i));
	        return scenicSpotActivity.galleryViews.get(i);
	    }
	}

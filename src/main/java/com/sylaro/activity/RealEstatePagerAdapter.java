/*
 * Feeds the real estate gallery to a ViewPager, using each view in galleryViews as its own page.
 * The view at an index is added to the pager on instantiate and removed on destroy, so indices
 * must keep matching the same views.
 */
package com.sylaro.activity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * ViewPager adapter for real estate
 */
class RealEstatePagerAdapter extends PagerAdapter {
    final DetailRealEstateActivity activity;

    RealEstatePagerAdapter(DetailRealEstateActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.galleryViews.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // Each page object is the view, so identity is the match test.
        return arg0 == arg1;
    }

    @Override
    public int getItemPosition(Object object) {
        // The base default reports pages as unchanged, so a later change to galleryViews followed
        // by notifyDataSetChanged does not rebuild pages already created.
        return super.getItemPosition(object);
    }

    @Override
    public void destroyItem(View arg0, int arg1, Object arg2) {
        ((ViewPager) arg0).removeView(activity.galleryViews
                .get(arg1));
    }

    @Override
    public Object instantiateItem(View arg0, int arg1) {
        ((ViewPager) arg0).addView(activity.galleryViews
                .get(arg1));
        return activity.galleryViews.get(arg1);
    }
}

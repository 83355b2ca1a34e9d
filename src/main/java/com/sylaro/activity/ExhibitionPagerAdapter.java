/*
 * Serves the exhibition photo views to a ViewPager. Each page is the view at the same index in the
 * activity's photoViews list, added on instantiate and removed on destroy, so the list must keep
 * its order while pages are shown.
 */
package com.sylaro.activity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Data adapter for view pager
 */
class ExhibitionPagerAdapter extends PagerAdapter {
    final DetailExhibitionActivity activity;

    ExhibitionPagerAdapter(DetailExhibitionActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.photoViews.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // Each page object is the view itself, so an identity check is enough.
        return arg0 == arg1;
    }

    @Override
    public int getItemPosition(Object object) {
        // The base default reports every page as unchanged, so notifyDataSetChanged does not
        // rebuild pages already created.
        return super.getItemPosition(object);
    }

    @Override
    public void destroyItem(View arg0, int arg1, Object arg2) {
        ((ViewPager) arg0).removeView(activity.photoViews
                .get(arg1));
    }

    @Override
    public Object instantiateItem(View arg0, int arg1) {
        ((ViewPager) arg0).addView(activity.photoViews.get(arg1));
        return activity.photoViews.get(arg1);
    }
}

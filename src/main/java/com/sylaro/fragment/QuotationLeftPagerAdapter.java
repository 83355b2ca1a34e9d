/*
 * Serves the left quotation fragment's pageViews list to a ViewPager and uses each View itself as
 * its page key. instantiateItem adds the view at a position and returns it, and destroyItem
 * removes it again. getCount follows the size of the list.
 */
package com.sylaro.fragment;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

class QuotationLeftPagerAdapter extends PagerAdapter {
    final QuotationFragmentLeft fragment;

    QuotationLeftPagerAdapter(QuotationFragmentLeft fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        return this.fragment.pageViews.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // Identity comparison works because instantiateItem returns the page view itself as the
        // key.
        return arg0 == arg1;
    }

    @Override
    public int getItemPosition(Object object) {
        // The default result, POSITION_UNCHANGED, means notifyDataSetChanged leaves existing pages
        // where they are.
        return super.getItemPosition(object);
    }

    @Override
    public void destroyItem(View arg0, int arg1, Object arg2) {
        ((ViewPager) arg0).removeView(this.fragment.pageViews.get(arg1));
    }

    @Override
    public Object instantiateItem(View arg0, int arg1) {
        ((ViewPager) arg0).addView(this.fragment.pageViews.get(arg1));
        return this.fragment.pageViews.get(arg1);
    }
}

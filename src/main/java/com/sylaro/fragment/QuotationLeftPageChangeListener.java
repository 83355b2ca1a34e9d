/*
 * Keeps the left quotation fragment's page indicator in step with its ViewPager. Each newly
 * selected page index goes to updateIndicator, and scroll events are ignored.
 */
package com.sylaro.fragment;

import android.support.v4.view.ViewPager;

class QuotationLeftPageChangeListener implements ViewPager.OnPageChangeListener {
    final QuotationFragmentLeft fragment;

    QuotationLeftPageChangeListener(QuotationFragmentLeft fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int arg0) {
        this.fragment.updateIndicator(arg0);
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }
}

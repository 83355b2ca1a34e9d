/*
 * Pages the activity's pageViews list in a ViewPager. Each page object is the View itself: it is
 * added to the pager on instantiate and removed on destroy, so isViewFromObject is a plain
 * identity check. The count reads the pageViews size on every call.
 */
package com.sylaro.activity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

class TouchImageAdapter extends PagerAdapter {

	final TouchImageViewActivity activity;

	TouchImageAdapter(TouchImageViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {

		return this.activity.pageViews.size();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {

		return arg0 == arg1;
	}

	@Override
	public int getItemPosition(Object object) {

		return super.getItemPosition(object);
	}

	@Override
	public void destroyItem(View v, int index, Object obj) {

		((ViewPager) v).removeView(this.activity.pageViews.get(index));
	}

	@Override
	public Object instantiateItem(View v, int index) {

		((ViewPager) v).addView(this.activity.pageViews.get(index));
		return this.activity.pageViews.get(index);
	}
}

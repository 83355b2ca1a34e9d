/*
 * Pages through a fixed list of ImageViews, using each view itself as the page key.
 * instantiateItem adds the view at a position to the pager and returns it, isViewFromObject
 * matches by identity, and destroyItem removes the same view again, with each step logged.
 */
package com.sylaro.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sylaro.util.AppLogger;

import java.util.List;

public class ImagePagerAdapter extends PagerAdapter {
	private AppLogger logger = AppLogger.getLogger();
	private List<ImageView> imageViews;

	public ImagePagerAdapter(List<ImageView> imageViews) {
		this.imageViews = imageViews;
	}
	
	@Override
	public void startUpdate(ViewGroup container) {
		super.startUpdate(container);
		logger.log("startUpdate()");
	}

	@Override
	public int getCount() {
		return imageViews != null ? imageViews.size() : 0;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		logger.log("isViewFromObject() " + (view == object));
		return view == object;
	}

	@Override
	public int getItemPosition(Object object) {
		logger.log("getItemPosition()");
		// Reports the view's current index in the list, so the pager can place it after the list
		// changes.
		return imageViews.indexOf(object);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		logger.logFormat("destroyItem() %d", container.getChildCount());
		// Removes by position from the list, not the passed object, so the list must keep its
		// order between adding and removing a page.
		container.removeView(imageViews.get(position));
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		logger.logFormat("instantiateItem() %d %d", container.getChildCount(), position);
		container.addView(imageViews.get(position));
		return imageViews.get(position);
	}

	@Override
	public void finishUpdate(ViewGroup container) {
		logger.log("finishUpdate()");
		super.finishUpdate(container);
	}
	
	
}

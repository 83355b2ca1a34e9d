package com.sylaro.view;

import android.support.v4.view.ViewPager;
import android.support.v4.view.ak;
import android.view.View;

class TipsPagerAdapter extends ak {

	final HomeView homeView;

	TipsPagerAdapter(HomeView homeView) {
		this.homeView = homeView;
	}

	@Override
	public int b() {
		return homeView.tipPageViews.size();
	}

	@Override
	public boolean a(View view, Object object) {
		return view == object;
	}

	@Override
	public int a(Object object) {
		return super.a(object);
	}

	@Override
	public void a(View container, int position, Object object) {
		((ViewPager) container).removeView(homeView.tipPageViews
				.get(position));
	}

	@Override
	public Object a(View container, int position) {
		((ViewPager) container).addView(homeView.tipPageViews
				.get(position));

		return homeView.tipPageViews.get(position);
	}
}

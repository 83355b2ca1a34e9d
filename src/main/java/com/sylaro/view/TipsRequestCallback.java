package com.sylaro.view;

import net.tsz.afinal.http.AjaxCallBack;

/**
 * Hands the rolling pictures' reply to HomeView.loadBanners; on failure the built-in pages stay.
 */
class TipsRequestCallback extends AjaxCallBack<Object> {

	final HomeView homeView;

	TipsRequestCallback(HomeView homeView) {
		this.homeView = homeView;
	}

	@Override
	public void onSuccess(Object t) {
		homeView.loadBanners((String) t);
	}
}

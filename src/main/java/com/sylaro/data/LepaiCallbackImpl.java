/*
 * Turns Lepai UI actions into model calls or navigation. Navigation requests go through the
 * presenter's current navigator and are dropped while none is attached; selecting a plan sets the
 * detail id before fetching the detail.
 */
package com.sylaro.data;

class LepaiCallbackImpl implements LepaiPresenter.LepaiCallback {
	final LepaiPresenter controller;

	LepaiCallbackImpl(LepaiPresenter lePaiController) {
		this.controller = lePaiController;
	}

	@Override
	public void showSetMealSelector() {
		final Navigator navigator = controller.getNavigator();
		if (navigator != null) {
			navigator.showSetMealSelector();
		}
	}

	@Override
	public void clearPending() {
	}

	@Override
	public void selectPlan(int paiId) {
		controller.model.setDetailId(paiId);
        controller.model.fetchDetail();
	}

	@Override
	public void openWriteMessage(final int productId,final int detailId,final int ticketId, final double referPaiPrice, final String productName, final String product_intro, final String product_attention) {
		final Navigator navigator = controller.getNavigator();
		if (navigator != null) {
			navigator.openWriteMessage(productId,detailId,ticketId,referPaiPrice,productName,product_intro,product_attention);
		}
	}

	@Override
	public void reloadDetail() {
		// Fetches once per attached DetailView, so two detail views trigger two fetches and none
		// triggers nothing.
		for(LepaiPresenter.LepaiView view : controller.getViews()) {
			if (view instanceof LepaiPresenter.DetailView) {
				controller.model.fetchDetail();
			}
		}
	}
}

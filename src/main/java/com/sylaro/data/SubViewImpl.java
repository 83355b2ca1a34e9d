/*
 * Callback handed to LepaiSubPresenter views; it only keeps the presenter.
 */
package com.sylaro.data;

class SubViewImpl implements LepaiSubPresenter.SubView {

	final LepaiSubPresenter presenter;

	SubViewImpl(LepaiSubPresenter lePaiSubPresenter) {
		this.presenter = lePaiSubPresenter;
	}


}

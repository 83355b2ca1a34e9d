/*
 * Drives the Lepai product screens from a LepaiModel. While started, it is registered on the
 * default EventBus and the model runs; the model's results come back as events. A LePaiProduct
 * event is shown on each attached DetailView or ProductView, and a fetchDetailError event stops
 * each DetailView. Views reach this presenter through LepaiCallbackImpl for plan selection,
 * navigation and reloads.
 */
package com.sylaro.data;

import android.content.Context;

import com.sylaro.entity.LePaiProduct;
import com.sylaro.util.AppLogger;
import com.sylaro.model.LepaiModel;

import de.greenrobot.event.EventBus;

public class LepaiPresenter extends MultiViewPresenter<LepaiPresenter.LepaiView, LepaiPresenter.LepaiCallback> {

	private final AppLogger logger = AppLogger.getInstance();

	final LepaiModel model;

	public LepaiPresenter(Context context) {
		super();
		model = new LepaiModel(context);
	}

	/**
	 * Each view gets its own callback object, but every one acts on this same presenter.
	 */
	protected LepaiCallback createCallback(LepaiView view) {
		return createListener(view);
	}

	protected void onViewRefresh(LepaiView view) {
		updateView(view);
	}

	/**
	 * Runs the inherited refresh first, then fetches the detail for a ProductView; the result
	 * arrives later as a LePaiProduct event.
	 */
	protected void updateView(LepaiView view) {
		super.onViewRefresh(view);
		if (view instanceof ProductView) {
			model.fetchDetail();
		}
	}

	@Override
	protected void onStart2() {
		super.onStart2();
		logger.debug("onInited()");
		// Registering before model.start() lets events the model posts once running reach this
		// presenter.
		EventBus.getDefault().register(this);
		model.start();
		
	}

	@Override
	protected void onStop() {
		// Unregisters and stops the model in reverse order of onStart2.
		EventBus.getDefault().unregister(this);
		model.stop();
		super.onStop();
	}

	/* Callback
	 * /////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	 */
	public static interface LepaiCallback {
		void showSetMealSelector();

		void selectPlan(int detailId);

		void openWriteMessage(final int productId,final int detailId,final int ticketId, final double referPaiPrice, final String productName, final String product_intro, final String product_attention);

		void clearPending();

		void reloadDetail();
	}

	public static interface LepaiView extends MultiViewPresenter.UiView<LepaiPresenter.LepaiCallback> {
    }

	public static interface DetailView extends LepaiView {
		void stop();

		void showProduct(LePaiProduct product);
	}

	public static interface ProductView extends LepaiView {
		void showProduct(LePaiProduct product);
	}

	protected LepaiCallback createListener(final LepaiView bind) {
		return new LepaiCallbackImpl(this);
	}

	/**
	 * EventBus calls this on the main thread for each posted LePaiProduct, so views can be updated
	 * directly.
	 */
	public void onEventMainThread(final LePaiProduct product) {
		logger.debug("onEventMainThread()");
		for (LepaiView view : getViews()) {
			// A view implementing both interfaces is handled as a DetailView only.
			if (view instanceof LepaiPresenter.DetailView) {
				final LepaiPresenter.DetailView detailView = (LepaiPresenter.DetailView) view;
				detailView.showProduct(product);

			} else if (view instanceof LepaiPresenter.ProductView) {
				final LepaiPresenter.ProductView productBinding = (LepaiPresenter.ProductView) view;
				productBinding.showProduct(product);
			}
		}
	}

	public void onEventMainThread(final LepaiModel.LepiAction event) {
		logger.debug("onEventMainThread()");
		switch (event) {
			case fetchDetailError:
				for (LepaiView view : getViews()) {
					if (view instanceof LepaiPresenter.DetailView) {
						((LepaiPresenter.DetailView) view).stop();
					}
				}

				break;
			default:
				break;
		}
	}
}

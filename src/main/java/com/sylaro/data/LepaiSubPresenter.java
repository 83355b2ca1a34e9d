/*
 * Wraps a LepaiPresenter so activities can drive it through one shared object. Starting or
 * stopping this presenter also starts or stops the wrapped one. Any navigator set here is also set
 * on the wrapped presenter. detachNavigator clears the navigator whatever argument it receives.
 */
package com.sylaro.data;

import com.sylaro.util.AppLogger;

public class LepaiSubPresenter extends MultiViewPresenter<LepaiSubPresenter.SubViewBinding, LepaiSubPresenter.SubView> {

	private AppLogger logger = AppLogger.getInstance();
	
	private final LepaiPresenter controller;

	public LepaiSubPresenter(final LepaiPresenter lePaiController) {
		super();
		
        if (lePaiController == null) {
            throw new NullPointerException("lePaiController cannot be null");
        }
		controller = lePaiController;
	}
	
	@Override
	protected void onStart2() {
		super.onStart2();
		logger.debug("onInited()");
		// The base start runs first, so this presenter's own views are attached and refreshed
		// before the wrapped presenter starts.
		controller.start();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		controller.stop();
	}

	protected SubView createCallback(SubViewBinding view) {
		return createBinding(view);
	}

	public final LepaiPresenter getController() {
		return controller;
	}

	/* Callback
	 * /////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	 */
	public static interface SubView {
	}

	public static interface SubViewBinding extends MultiViewPresenter.UiView<LepaiSubPresenter.SubView> {
	}

	protected SubView createBinding(final SubViewBinding bind) {
		return new SubViewImpl(this);
	}
	
	/* Navigator===
	 * /////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	 */
	public void attachNavigator(final Navigator navigator) {
		setNavigator(navigator);
	}

	public void detachNavigator(final Navigator navigator) {
		setNavigator(null);
	}
	
	@Override
	protected void setNavigator(Navigator navigator) {
		super.setNavigator(navigator);
		controller.setNavigator(navigator);
	}

}

/*
 * Serves as a base for screens that need portrait orientation, pan-on-keyboard input, a single
 * tracked loading dialog and a window fade. The setContentView override looks up the not-record
 * fragment right after inflating, so subclasses see it only after calling setContentView, and it
 * stays null when the layout has no such fragment.
 */
package com.sylaro.activity;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.sylaro.R;
import com.sylaro.common.BaseActivity;
import com.sylaro.fragment.LoadingFragment;
import com.sylaro.fragment.NotRecordFragment;
import com.sylaro.util.AppLogger;

/**
 * Base activity offering the {@link #notRecordFragment} lookup, a loading
 * dialog ({@link #showLoading()}) and window dimming helpers.
 */
public class GoBaseActivity extends BaseActivity {
	private LoadingFragment loadingFragment;
	protected NotRecordFragment notRecordFragment;
	
	private AppLogger logHelper = AppLogger.getInstance();
	
	/**
	 * Current window alpha, starting fully opaque; start() moves it between two values.
	 */
	private float dimAlpha = 1f; 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}
	
	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		notRecordFragment = (NotRecordFragment) getFragmentManager()
				.findFragmentById(R.id.not_record_fragment);
	}
	
	public void startActivityByClass(Class<?> clz) {
		Intent intent = new Intent(GoBaseActivity.this, clz);
		startActivity(intent);
	}
	
	public void setWindowAlpha(float alpha){
		WindowManager.LayoutParams lp=getWindow().getAttributes();
		lp.alpha=alpha;
		getWindow().setAttributes(lp);
	}
	
	
	/**
	 * Fades the window over 200 ms: from 1 the target is 0.5, and from 0.5, being below 0.6, the
	 * target is 1.0, so repeated calls alternate. The animator drives the "windowAlpha" property,
	 * which it resolves to setWindowAlpha.
	 */
	public void start() {
		float endDim = 0.5f;
        if(dimAlpha<0.6) {
        	endDim = dimAlpha + 0.5f;
        } 
		ObjectAnimator oanim = ObjectAnimator.ofFloat(this, "windowAlpha", dimAlpha,
				endDim);
		oanim.setDuration(200);
		oanim.setInterpolator(new AccelerateDecelerateInterpolator());
		oanim.start();
		dimAlpha = endDim;
	}
	
	/**
	 * Show a loading alert to tell them to wait when u are doing something
	 * network requesting.remember to hide loading alert when necessarily.
	 * 
	 */
	public void showLoading() {
		logHelper.log("showDialog");
		try {
			// Dismissing any earlier dialog first keeps only one loading dialog tracked at a time.
			hideLoading();
			loadingFragment = new LoadingFragment();
			loadingFragment.show(getFragmentManager(), "");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void hideLoading() {
		logHelper.log("hideDialog");
		try {
			if (loadingFragment != null
					&& !loadingFragment.isHidden()) {
				// dismissAllowingStateLoss lets the dismissal run even after the activity state
				// has been saved.
				loadingFragment.dismissAllowingStateLoss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}

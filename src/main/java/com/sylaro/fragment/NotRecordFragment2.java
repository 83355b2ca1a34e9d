/*
 * Drives the same three-state overlay as NotRecordFragment (loading animation, no-record panel, or
 * neither), but on the support-library Fragment, so showFragment and hideFragment take an
 * android.support.v4.app.FragmentManager. FinalActivity.initInjectedView binds the annotated
 * fields in onCreateView, so the state and setter methods can only be called after the view
 * exists.
 */
package com.sylaro.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylaro.R;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

public class NotRecordFragment2 extends Fragment {
	private View rootView;

	@ViewInject(id = R.id.no_record_layout)
	View noRecordLayout;
	@ViewInject(id = R.id.loading)
	View loadingView;
	@ViewInject(id = R.id.image_view)
	ImageView imageView;
	@ViewInject(id = R.id.no_record_image)
	ImageView noRecordImage;
	@ViewInject(id = R.id.no_record_tv)
	TextView noRecordTv;

	AnimationDrawable animationDrawable;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.progress_and_not_record, null, false);
		FinalActivity.initInjectedView(this, rootView);
		// The cast needs image_view to hold an AnimationDrawable; showLoading starts it, while
		// hideAll and showNoRecord stop it.
		animationDrawable =(AnimationDrawable) imageView.getDrawable();
		return rootView;
	}

	public void showFragment(FragmentManager fr) {
		if (isHidden()) {
			try {
				fr.beginTransaction().show(this).commitAllowingStateLoss();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void hideFragment(FragmentManager fr) {
		// Hides only while the fragment is shown; commitAllowingStateLoss avoids an
		// IllegalStateException after state saving, and other exceptions are printed rather than
		// propagated.
		if (!isHidden()) {
			try {
				fr.beginTransaction().hide(this).commitAllowingStateLoss();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void showLoading() {
		loadingView.setVisibility(View.VISIBLE);
		noRecordLayout.setVisibility(View.GONE);
		animationDrawable.start();
	}

	public void hideAll() {
		loadingView.setVisibility(View.GONE);
		noRecordLayout.setVisibility(View.GONE);
		animationDrawable.stop();
	}

	public void showNoRecord() {
		noRecordLayout.setVisibility(View.VISIBLE);
		loadingView.setVisibility(View.GONE);
		animationDrawable.stop();
	}
	
	/**
	 * Text and image are applied before the panel becomes visible.
	 */
	public void showNoRecordWithImage(CharSequence text,int imgId){
		setNoRecordText(text);
		setNoRecordImage(imgId);
		showNoRecord();
	}
	
	public void showNoRecordWithText(CharSequence text){
		setNoRecordText(text);
		showNoRecord();
	}

	public void setNoRecordText(CharSequence text) {
		noRecordTv.setText(text);
	}

	public void setNoRecordImage(int imgId) {
		noRecordImage.setImageResource(imgId);
	}

	public void setRootClickListener(View.OnClickListener onClickListener) {
		rootView.setOnClickListener(onClickListener);
	}
}

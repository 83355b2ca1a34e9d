/*
 * Switches a panel between a loading animation and an empty or failure message with an image, and
 * lets the host set a click action on the whole panel. All methods use views injected in
 * onCreateView, so they must run after it.
 */
package com.sylaro.fragment;

import android.app.Fragment;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylaro.R;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

public class NorecordFragment extends Fragment {

	@ViewInject(id=R.id.loading)
	View loadingView;

	@ViewInject(id=R.id.no_record_layout)
	View noRecordLayout;

	@ViewInject(id=R.id.image_view)
	ImageView animatedImage;

	@ViewInject(id=R.id.no_record_image)
	ImageView noRecordImage;

	@ViewInject(id=R.id.no_record_tv)
	TextView noRecordText;

	AnimationDrawable animation;

	private View rootView;

	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.progress_and_norecord2, null, false);
        FinalActivity.initInjectedView(this, rootView);

        // The animation is the image's own drawable, so showLoading and showNoRecord start and
        // stop it without reloading the image.
        animation = (AnimationDrawable) animatedImage.getDrawable();

        return rootView;
    }

	public void showLoading() {
		loadingView.setVisibility(View.VISIBLE);
		noRecordLayout.setVisibility(View.GONE);
		animation.start();
	}

	public void showNoRecord() {
		noRecordLayout.setVisibility(View.VISIBLE);
		loadingView.setVisibility(View.GONE);
		animation.stop();
	}

	/**
	 * Text and image are set before the switch, so the panel appears already filled.
	 */
	public void showEmptyMessage(CharSequence message, int resId) {
		setEmptyText(message);
		setEmptyImage(resId);
		showNoRecord();
	}

	public void showEmptyMessage(CharSequence message) {
		setEmptyText(message);
		showNoRecord();
	}

	/** The failure message; the screen sets what a tap on it retries. */
	public void showLoadFailed() {
		showEmptyMessage("加载数据失败，点我重新加载哦。");
	}

	public void setEmptyText(CharSequence text) {
		noRecordText.setText(text);
	}

	public void setEmptyImage(int resId) {
		noRecordImage.setImageResource(resId);
	}

	/**
	 * The listener goes on the root view, so a tap anywhere on the panel triggers it.
	 */
	public void setClickListener(View.OnClickListener listener) {
		rootView.setOnClickListener(listener);
	}
}

/*
 * Shows a small progress overlay with a spinner and a tip label; callers can show both, either one
 * alone, or change the tip text. onCreateView fills the @ViewInject fields, so the display methods
 * need the view to exist, and showSelf and hideSelf show or hide the fragment through its own
 * FragmentManager.
 */
package com.sylaro.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sylaro.R;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

public class ProgressBarToast extends Fragment {

    @ViewInject(id = R.id.progressBar)
    ProgressBar progressBar;

    @ViewInject(id = R.id.progress_tips)
    TextView progressTips;

    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.progressbar_toash, null, false);
        FinalActivity.initInjectedView(this, rootView);
        return rootView;
    }

    public void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
        progressTips.setVisibility(View.VISIBLE);
    }

    public void showProgressWithText(String txt) {
        progressBar.setVisibility(View.VISIBLE);
        progressTips.setVisibility(View.VISIBLE);
        setTipText(txt);
    }

    /**
     * Spinner without tip text; showTextOnly is the reverse.
     */
    public void showProgressOnly() {
        progressBar.setVisibility(View.VISIBLE);
        progressTips.setVisibility(View.GONE);
    }

    public void showTextOnly() {
        progressBar.setVisibility(View.GONE);
        progressTips.setVisibility(View.VISIBLE);
    }

    public void setTipText(String text) {
        progressTips.setText(text);
    }

    public String getTipText() {
        return progressTips.getText().toString();
    }

    /**
     * Uses commit(), which throws IllegalStateException after the host activity has saved its
     * state; getFragmentManager() is null once the fragment is detached.
     */
    public void showSelf() {
        getFragmentManager().beginTransaction().show(ProgressBarToast.this)
                .commit();
    }

    public void hideSelf() {
        getFragmentManager().beginTransaction().hide(ProgressBarToast.this)
                .commit();
    }

}

package com.sylaro.fragment;

import android.app.DialogFragment;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sylaro.R;

public class LoadingFragment extends DialogFragment {

    private View rootView;
    private ImageView spinnerImage;
    private AnimationDrawable spinnerAnimation;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Holo_Dialog);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        getDialog().setCanceledOnTouchOutside(false);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.loading_fragment, container, false);

        }

        // If we are returning from a configuration change:
        // "view" is still attached to the previous view hierarchy
        // so we need to remove it and re-attach it to the current one
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null)
                parent.removeView(rootView);
        }

        // 通过代码去除对话框的蒙层
        getDialog().getWindow().setBackgroundDrawableResource(
                R.color.transparent);

        spinnerImage = (ImageView) rootView.findViewById(R.id.image_view);
        spinnerAnimation = (AnimationDrawable) spinnerImage.getDrawable();
        spinnerAnimation.start();
        return rootView;

    }
}

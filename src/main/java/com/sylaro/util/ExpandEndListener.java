/*
 * When an expand animation finishes, this listener lifts the TextView's line limit so the full
 * text stays visible at the animated height.
 */
package com.sylaro.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.widget.TextView;

/**
 * Sets maxLines to MAX_VALUE when the expand animation ends.
 */
final class ExpandEndListener extends AnimatorListenerAdapter {

    final TextView textView;

    ExpandEndListener(TextView textView) {
        super();
        this.textView = textView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        textView.setMaxLines(Integer.MAX_VALUE);
    }
}

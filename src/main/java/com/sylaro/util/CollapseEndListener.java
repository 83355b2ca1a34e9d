/*
 * Once a collapse animation finishes, this listener caps the TextView back to a given number of
 * lines.
 */
package com.sylaro.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.widget.TextView;

/**
 * Restores the given maxLines when the collapse animation ends.
 */
final class CollapseEndListener extends AnimatorListenerAdapter {

    final TextView textView;
    final int maxLines;

    CollapseEndListener(TextView textView, int maxLines) {
        super();
        this.textView = textView;
        this.maxLines = maxLines;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The limit is applied only at the end, so every line stays drawable while the height
        // animates down.
        textView.setMaxLines(maxLines);
    }
}

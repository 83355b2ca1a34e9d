/*
 * Animates a TextView's height between its current measured size and the height of its full text.
 * expand lays the text out with a StaticLayout at the view's width, records both heights for the
 * view, and animates up. collapse animates back down using the recorded pair. The end listeners
 * then remove the line limit after expanding or restore it after collapsing.
 */
package com.sylaro.util;

import android.animation.ObjectAnimator;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import java.util.Map;
import java.util.WeakHashMap;

public class TextAnimator {

    private static int collapsedHeight;
    private static int expandedHeight;
    /**
     * Weak keys let a discarded TextView drop its entry. The static fields hold only the last
     * expand's heights and serve as the fallback when a view has no entry.
     */
    private static final Map<TextView, int[]> heights = new WeakHashMap<>();

    public static void expand(final TextView tv) {
        collapsedHeight = tv.getMeasuredHeight();
        int textWidth = tv.getMeasuredWidth();
        TextPaint pn = tv.getPaint();

        StaticLayout ly = new StaticLayout(tv.getText().toString(), pn, textWidth, Layout.Alignment.ALIGN_NORMAL, 1.5F, 0.0F, false);
        Canvas c = new Canvas();
        ly.draw(c);
        // The top of the line just past the last one is the total height of the laid-out text.
        int textHeight = ly.getLineTop(ly.getLineCount());
        expandedHeight = textHeight + tv.getPaddingTop() + tv.getPaddingBottom();
        heights.put(tv, new int[]{collapsedHeight, expandedHeight});

        // Animates through the view's setHeight over 200 ms.
        ObjectAnimator animator = ObjectAnimator.ofInt(tv, "height", collapsedHeight, expandedHeight);
        animator.setDuration(200).setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addListener(new ExpandEndListener(tv));
        animator.start();
    }

    public static void collapse(final TextView tv, final int maxLines) {
        int[] h = heights.get(tv);
        // Without a prior expand, the fallback values are the static ints, which are 0 until some
        // expand has run.
        ObjectAnimator animator = ObjectAnimator.ofInt(tv, "height", h != null ? h[1] : expandedHeight, h != null ? h[0] : collapsedHeight);
        animator.setDuration(200).setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addListener(new CollapseEndListener(tv, maxLines));
        animator.start();
    }
}

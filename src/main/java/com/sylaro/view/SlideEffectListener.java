/*
 * Animates the preview view of a SlidingActivity as its panel slides, growing it from 85 percent
 * to full size while fading it in and moving it toward its resting position. When the slide
 * reaches the end, it resets the preview and finishes the activity with no exit animation. Each
 * branch uses the View property setters on API 11 and up and ViewHelper on older versions.
 */
package com.sylaro.view;

import android.os.Build;
import android.view.View;

import com.sylaro.view.slideingactivity.SlidingLayout;
import com.nineoldandroids.view.ViewHelper;

class SlideEffectListener extends SlidingLayout.PanelSlideListener {
    final SlidingActivity activity;
    SlideEffectListener(SlidingActivity slidingActivity) {
        activity = slidingActivity;
    }

    @Override
    public void onPanelSlide(View view, float offset) {
        int sdkInt = Build.VERSION.SDK_INT;
        // At offset 0 or below only the scale is set to 0.85; alpha and translation keep whatever
        // was last applied.
        if (offset <= 0.0F)
            if (sdkInt >= 11) {
                activity.previewView.setScaleX(0.85F);
                activity.previewView.setScaleY(0.85F);
            } else {
                ViewHelper.setScaleX(activity.previewView, 0.85F);
                ViewHelper.setScaleY(activity.previewView, 0.85F);
            }
        else if (offset < 1.0F) {
            // The scale moves linearly from 0.85 to 1; e.g. offset 0.5 gives scale 0.925, alpha
            // 0.5 and a horizontal shift of half of slideOffset.
            float scale = 0.85F + (1.0F - 0.85F) * Math.abs(offset);
            if (sdkInt >= 11) {
                activity.previewView.setAlpha(offset);
                activity.previewView.setTranslationX(activity.slideOffset * (1.0F - offset));
                activity.previewView.setScaleX(scale);
                activity.previewView.setScaleY(scale);
            } else {
                ViewHelper.setAlpha(activity.previewView, offset);
                ViewHelper.setTranslationX(activity.previewView, activity.slideOffset * (1.0F - offset));
                ViewHelper.setScaleX(activity.previewView, scale);
                ViewHelper.setScaleY(activity.previewView, scale);
            }
        } else {
            // Values are restored to full size, opacity and position before the activity finishes.
            if (sdkInt >= 11) {
                activity.previewView.setScaleX(1.0F);
                activity.previewView.setScaleY(1.0F);
                activity.previewView.setAlpha(1.0F);
                activity.previewView.setTranslationX(0.0F);
            } else {
                ViewHelper.setScaleX(activity.previewView, 1.0F);
                ViewHelper.setScaleY(activity.previewView, 1.0F);
                ViewHelper.setAlpha(activity.previewView, 1.0F);
                ViewHelper.setTranslationX(activity.previewView, 0.0F);
            }
            activity.finish();
            // Passing 0, 0 suppresses the default transition, so the finished slide is the only
            // motion seen.
            activity.overridePendingTransition(0, 0);
        }
    }
}

/*
 * Builds layout-animation controllers that fade and slide a ViewGroup's children vertically by
 * their own height, and slides a single view in or out with its visibility switched to match.
 */
package com.sylaro.util;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;

public class LayoutAnimations {
	public static LayoutAnimationController createFadeInFromTop(int msDuration,
			float baseAlpha) {
		TranslateAnimation move = null;

		// true makes the alpha and translate animations share the set's interpolator.
		AnimationSet set = new AnimationSet(true);

		Animation animation = new AlphaAnimation(baseAlpha, 1.0f);
		animation.setDuration(msDuration);
		set.addAnimation(animation);

		// Y runs from -1.0 to 0 of the child's own height, so each child drops in from one height
		// above its slot.
		move = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				-1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
		move.setDuration(msDuration);
		set.addAnimation(move);

		// A delay of 0.5 starts each child half an animation duration after the previous one; with
		// 400 ms that means 200 ms steps.
		LayoutAnimationController controller = new LayoutAnimationController(
				set, 0.5f);
		controller.setOrder(LayoutAnimationController.ORDER_NORMAL);
		return controller;
	}

	public static  LayoutAnimationController createFadeOutToTop(int msDuration,
			float baseAlpha) {
		TranslateAnimation move = null;
		AnimationSet set = new AnimationSet(true);

		Animation animation = new AlphaAnimation(1.0f, baseAlpha);
		animation.setDuration(msDuration);
		set.addAnimation(animation);

		move = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, -1.0f);
		move.setDuration(msDuration);
		set.addAnimation(move);

		LayoutAnimationController controller = new LayoutAnimationController(
				set, 0.5f);
		// Reverse order animates the last child first, mirroring the fade-in.
		controller.setOrder(LayoutAnimationController.ORDER_REVERSE);
		return controller;
	}
	/**
	 * height is in pixels. Hiding runs only from VISIBLE and showing only from GONE, so an
	 * INVISIBLE view is left alone either way; height 120 slides a shown view up to -120 and marks
	 * it GONE.
	 */
	public static void toggleSlide(boolean toHide, View view, long msDuration, int height) {  
        TranslateAnimation animation = null;  
        if (toHide) {  
            if (view.getVisibility() == View.VISIBLE) {  
                // show -> hide  
                animation = new TranslateAnimation(0, 0, 0, -height);  
                animation.setDuration(msDuration);  
                view.startAnimation(animation);  
                view.setVisibility(View.GONE);  
            }  
        } else {  
            if (view.getVisibility() == View.GONE) {  
            	// hide -> show  
                view.setVisibility(View.VISIBLE);  
                animation = new TranslateAnimation(0, 0, -height, 0);  
                animation.setDuration(msDuration);  
                view.startAnimation(animation);  
            }  
        }  
	} 
}

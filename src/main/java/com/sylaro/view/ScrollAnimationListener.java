/*
 * Listens to the content animation of a ScrollViewExtend. While the animation runs, the owner's
 * enabled flag is false. When it ends, the animation is cleared, the content view is laid out at
 * the saved contentRect, and the rect is emptied before enabled is set back to true.
 */
package com.sylaro.view;

import android.view.animation.Animation;

class ScrollAnimationListener implements Animation.AnimationListener
{
	ScrollAnimationListener(ScrollViewExtend master)
	{
		super();
		owner = master;
	}

	@Override
	public void onAnimationEnd(Animation animation)
	{
		// Clearing the animation first drops its transform, so the layout call places the view at
		// the saved position.
		owner.contentView.clearAnimation();
		owner.contentView.layout(owner.contentRect.left, owner.contentRect.top, owner.contentRect.right,
				owner.contentRect.bottom);
		owner.contentRect.setEmpty();
		owner.enabled = true;
	}

	@Override
	public void onAnimationRepeat(Animation animation)
	{
	}

	@Override
	public void onAnimationStart(Animation animation)
	{
		owner.enabled = false;
	}

	final ScrollViewExtend owner;
}

/*
 * Clips all drawing, background included, to a circle centred in the view whose radius is half the
 * shorter side. The path is rebuilt on every size change, and draw applies it around the normal
 * drawing.
 */
package com.sylaro.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView drawn inside the largest circle that fits it (avatars), background included.
 */
public class FilletImageView extends ImageView {

	private final Path clip = new Path();

	public FilletImageView(Context context) {
		super(context);
	}

	public FilletImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FilletImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		clip.reset();
		// Example: a 200 x 120 view gets centre (100, 60) and radius 60.
		clip.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
	}

	@Override
	public void draw(Canvas canvas) {
		int save = canvas.save();
		// Before the first size change the path is empty, so drawing is not clipped.
		if (!clip.isEmpty()) {
			canvas.clipPath(clip);
		}
		super.draw(canvas);
		canvas.restoreToCount(save);
	}
}

/*
 * Centres a left compound drawable and its text together as one group. When a left drawable is set
 * and the group is narrower than the space inside the paddings, the whole drawing moves right by
 * half the free space. Otherwise the view draws as a plain TextView.
 */
package com.sylaro.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView whose left drawable and text are centred together as one group, instead of the drawable
 * sitting at the left edge.
 */
public class DrawableleftCenterTextView extends TextView {

	public DrawableleftCenterTextView(Context context) {
		super(context);
	}

	public DrawableleftCenterTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DrawableleftCenterTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Drawable left = getCompoundDrawables()[0];
		if (left != null) {
			// Measures the text as one line with the view's own paint.
			float textWidth = getPaint().measureText(getText().toString());
			float groupWidth = textWidth + left.getBounds().width() + getCompoundDrawablePadding();
			// Example: width 300 with paddings of 10 on each side, text 100, drawable 24 and
			// drawable padding 6 give a group of 130. That leaves 150 free, so the drawing shifts
			// by 75.
			float free = getWidth() - getPaddingLeft() - getPaddingRight() - groupWidth;
			if (free > 0) {
				// Saving and restoring keeps the shift from leaking into anything drawn on this
				// canvas later.
				canvas.save();
				canvas.translate(free / 2, 0);
				super.onDraw(canvas);
				canvas.restore();
				return;
			}
		}
		super.onDraw(canvas);
	}
}

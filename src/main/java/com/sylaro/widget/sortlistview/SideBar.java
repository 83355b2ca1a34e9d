/*
 * Draws the 27 labels in equal vertical cells and maps each touch's y to a cell. The listener and
 * dialog are told only when the touched cell changes. Lifting or cancelling clears the highlight
 * and the background and hides the dialog. The chosen cell is drawn white and bold over a
 * translucent dark background shown while touched.
 */
package com.sylaro.widget.sortlistview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * A column of the letters A-Z and #. Touching or sliding over it reports the letter under the
 * finger and shows it in the given dialog text view until the finger lifts.
 */
public class SideBar extends View {

	public interface OnTouchingLetterChangedListener {
		void onTouchingLetterChanged(String letter);
	}

	static final String[] LETTERS = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
			"O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" };

	private OnTouchingLetterChangedListener listener;
	private TextView dialog;
	/**
	 * Index of the highlighted letter, or -1 when none is highlighted.
	 */
	private int choose = -1;
	private final Paint paint = new Paint();

	public SideBar(Context context) {
		super(context);
	}

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SideBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setTextView(TextView dialog) {
		this.dialog = dialog;
	}

	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int height = getHeight();
		int width = getWidth();
		// A height of 540 gives cells of 20.
		float cell = height / (float) LETTERS.length;
		paint.setAntiAlias(true);
		// Text size is 80% of the smaller of the cell height and the bar width, so letters fit
		// both ways.
		paint.setTextSize(Math.min(cell * 0.8f, width * 0.8f));
		for (int i = 0; i < LETTERS.length; i++) {
			paint.setColor(i == choose ? Color.WHITE : Color.DKGRAY);
			paint.setTypeface(i == choose ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
			float x = width / 2f - paint.measureText(LETTERS[i]) / 2f;
			// The baseline sits at the bottom of cell i.
			float y = cell * i + cell;
			canvas.drawText(LETTERS[i], x, y, paint);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Example: height 540 and y 45 give 45 / 540 * 27 = 2.25, which is index 2, "C".
		int index = (int) (event.getY() / getHeight() * LETTERS.length);
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			setBackgroundColor(Color.TRANSPARENT);
			choose = -1;
			invalidate();
			if (dialog != null) {
				dialog.setVisibility(View.INVISIBLE);
			}
			break;
		default:
			setBackgroundColor(0x40000000);
			// The range check drops touches that map outside the 27 cells, and the choose check
			// avoids repeating a letter.
			if (index != choose && index >= 0 && index < LETTERS.length) {
				if (listener != null) {
					listener.onTouchingLetterChanged(LETTERS[index]);
				}
				if (dialog != null) {
					dialog.setText(LETTERS[index]);
					dialog.setVisibility(View.VISIBLE);
				}
				choose = index;
				invalidate();
			}
			break;
		}
		// Consuming every event keeps the rest of the gesture coming to the bar.
		return true;
	}
}

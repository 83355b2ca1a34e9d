/*
 * Draws the section letters of a SectionIndexer adapter in a bar along the right edge, one
 * equal-height cell per section. A touch that starts in that bar becomes setSelection calls on the
 * section's first position. The indexing flag links the two: it keeps later moves of such a touch
 * going to the index and shades the bar until the touch ends.
 */
package com.sylaro.view.city;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;

/**
 * The city list with a column of the adapter's section letters along its right edge; touching a
 * letter scrolls the list to the first city of that section.
 */
public class ContactListViewImpl extends ListView {

	private final Paint paint = new Paint();
	private boolean indexing = false;

	public ContactListViewImpl(Context context) {
		super(context);
	}

	public ContactListViewImpl(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ContactListViewImpl(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	private SectionIndexer indexer() {
		ListAdapter adapter = getAdapter();
		return adapter instanceof SectionIndexer ? (SectionIndexer) adapter : null;
	}

	private float barWidth() {
		// 24dp; for example 48 px at density 2.
		return 24 * getResources().getDisplayMetrics().density;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// Drawn after the rows so the bar sits on top of them.
		super.dispatchDraw(canvas);
		SectionIndexer indexer = indexer();
		if (indexer == null || indexer.getSections() == null || indexer.getSections().length == 0) {
			return;
		}
		Object[] sections = indexer.getSections();
		float cell = getHeight() / (float) sections.length;
		paint.setAntiAlias(true);
		paint.setColor(indexing ? 0x40000000 : Color.TRANSPARENT);
		canvas.drawRect(getWidth() - barWidth(), 0, getWidth(), getHeight(), paint);
		paint.setColor(Color.DKGRAY);
		// Letters shrink to fit both the cell height and the bar width.
		paint.setTextSize(Math.min(cell * 0.8f, barWidth() * 0.6f));
		for (int i = 0; i < sections.length; i++) {
			String letter = sections[i].toString();
			float x = getWidth() - barWidth() / 2 - paint.measureText(letter) / 2;
			// Baseline sits 80% of the way down the letter's cell.
			canvas.drawText(letter, x, cell * i + cell * 0.8f, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		SectionIndexer indexer = indexer();
		if (indexer != null && indexer.getSections() != null && indexer.getSections().length > 0
				&& (indexing || (ev.getAction() == MotionEvent.ACTION_DOWN && ev.getX() >= getWidth() - barWidth()))) {
			int count = indexer.getSections().length;
			// Cell under the finger, clamped for touches above or below the view: height 1000 with
			// 10 sections and y 345 gives section 3.
			int section = Math.max(0, Math.min(count - 1, (int) (ev.getY() / getHeight() * count)));
			setSelection(indexer.getPositionForSection(section));
			// Indexing ends with the gesture's UP or CANCEL, which also removes the bar's shade on
			// the next draw.
			indexing = ev.getAction() != MotionEvent.ACTION_UP && ev.getAction() != MotionEvent.ACTION_CANCEL;
			invalidate();
			return true;
		}
		return super.onTouchEvent(ev);
	}
}

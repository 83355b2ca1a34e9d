/*
 * Lays out adapter views off-screen and paints each onto the canvas at a height set by its
 * distance from currentItem plus scrollingOffset, the part of the drag not yet turned into whole
 * rows. Touch moves add to scrollingOffset and step currentItem once per full row height. Release
 * rounds what is left to the nearer row. Each change goes through setCurrentItem, which clamps the
 * index and notifies the listeners. Row height is measured once from the first item and cached
 * until the adapter changes.
 */
package com.sylaro.view.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.sylaro.view.wheel.adapters.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of rows with the current one in the middle between two lines. Dragging turns it
 * row by row; on release it settles on the row in the middle. Listeners hear each change of the
 * current row, also one made with setCurrentItem.
 */
public class WheelView extends View {

	private ArrayWheelAdapter<?> adapter;
	private int visibleItems = 5;
	private int currentItem = 0;
	private int itemHeight;
	private float lastY;
	/**
	 * Pixels the rows sit from their resting place; positive when dragged down, towards earlier
	 * items.
	 */
	private int scrollingOffset;
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	/**
	 * One cached view per drawing slot, handed back to the adapter as its convertView.
	 */
	private final List<View> itemViews = new ArrayList<View>();
	private final Paint linePaint = new Paint();

	public WheelView(Context context) {
		super(context);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void setViewAdapter(ArrayWheelAdapter<?> adapter) {
		this.adapter = adapter;
		itemViews.clear();
		// Clearing the cached height makes the next measure take it from the new adapter.
		itemHeight = 0;
		requestLayout();
		invalidate();
	}

	public void setVisibleItems(int count) {
		this.visibleItems = count;
		requestLayout();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		// Clamped into range; listeners hear only a real change, and the part-row drag is dropped
		// with it.
		index = Math.max(0, Math.min(index, adapter.getItemsCount() - 1));
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			scrollingOffset = 0;
			for (OnWheelChangedListener listener : changingListeners) {
				listener.onChanged(this, old, index);
			}
			invalidate();
		}
	}

	private View itemView(int slot, int index) {
		// Pads the cache with nulls so the slot exists; the adapter makes a new view when given
		// null.
		while (itemViews.size() <= slot) {
			itemViews.add(null);
		}
		View view = adapter.getItem(index, itemViews.get(slot), null);
		itemViews.set(slot, view);
		if (view.getLayoutParams() == null) {
			view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		// Before the wheel has a width, rows are measured at a third of the screen width.
		int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels / 3;
		view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		// Laid out at the origin; onDraw moves the canvas to place it.
		view.layout(0, 0, width, view.getMeasuredHeight());
		return view;
	}

	private int getItemHeight() {
		if (itemHeight == 0) {
			if (adapter != null && adapter.getItemsCount() > 0) {
				// Row height comes from the first item; 40dp is used when there are no items or
				// that item measures 0.
				itemHeight = itemView(0, 0).getMeasuredHeight();
			}
			if (itemHeight == 0) {
				itemHeight = (int) (40 * getResources().getDisplayMetrics().density);
			}
		}
		return itemHeight;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// visibleItems rows tall unless the parent fixes the height: 5 rows of 60 px give 300.
		int height = getItemHeight() * visibleItems;
		if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
			height = MeasureSpec.getSize(heightMeasureSpec);
		}
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (adapter == null) {
			return;
		}
		int h = getItemHeight();
		int center = getHeight() / 2;
		// One more row than half the visible count on each side, so rows dragged partly into view
		// are drawn: with 5 visible, indices currentItem - 3 to currentItem + 3.
		int half = visibleItems / 2 + 1;
		int slot = 0;
		for (int i = currentItem - half; i <= currentItem + half; i++) {
			if (i < 0 || i >= adapter.getItemsCount()) {
				continue;
			}
			View view = itemView(slot++, i);
			// The current row is centred in the view; each row away adds one row height, plus the
			// drag.
			int top = center - h / 2 + (i - currentItem) * h + scrollingOffset;
			canvas.save();
			canvas.translate(0, top);
			view.draw(canvas);
			canvas.restore();
		}
		linePaint.setColor(Color.LTGRAY);
		// The two lines frame the current row.
		canvas.drawLine(0, center - h / 2, getWidth(), center - h / 2, linePaint);
		canvas.drawLine(0, center + h / 2, getWidth(), center + h / 2, linePaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (adapter == null || !isEnabled()) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			// Keeps a scrolling parent from taking over the vertical drag.
			getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_MOVE:
			scrollingOffset += (int) (event.getY() - lastY);
			lastY = event.getY();
			int h = getItemHeight();
			// Whole rows in the drag, truncated toward zero: rows of 60 px and an offset of 130
			// give 2, two items back.
			int steps = scrollingOffset / h;
			if (steps != 0) {
				int target = Math.max(0, Math.min(currentItem - steps, adapter.getItemsCount() - 1));
				int moved = currentItem - target;
				// setCurrentItem zeroes scrollingOffset, so the remainder is saved first; with 130
				// and 2 rows moved it is 10.
				int keep = scrollingOffset - moved * h;
				setCurrentItem(target);
				// If clamping at an end moved fewer rows than asked, the remainder is dropped so
				// the wheel does not drift past the first or last item.
				scrollingOffset = moved == steps ? keep : 0;
			}
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			int row = getItemHeight();
			// A remainder over half a row rounds to the neighbouring row: with rows of 60 px, an
			// offset of -35 moves to the next item.
			if (Math.abs(scrollingOffset) > row / 2) {
				setCurrentItem(currentItem - (scrollingOffset > 0 ? 1 : -1));
			}
			scrollingOffset = 0;
			invalidate();
			break;
		default:
			break;
		}
		return true;
	}
}

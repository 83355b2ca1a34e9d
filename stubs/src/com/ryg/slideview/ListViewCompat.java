/*
 * Stand-in for com.ryg.slideview.ListViewCompat (the "SlideView" list-row demo, not served on Maven
 * Central): a ListView whose adapter items are SlideItems; it hands each touch to the SlideView of
 * the row the touch went down on.
 */
package com.ryg.slideview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class ListViewCompat extends ListView {
    private SlideView focusedItemView;

    public ListViewCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            int position = pointToPosition((int) event.getX(), (int) event.getY());
            focusedItemView = null;
            if (position != INVALID_POSITION) {
                Object item = getItemAtPosition(position);
                if (item instanceof SlideItem) {
                    focusedItemView = ((SlideItem) item).slideView;
                }
            }
        }
        if (focusedItemView != null) {
            focusedItemView.onRequireTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }
}

/*
 * Stand-in for com.ryg.slideview.SlideView (the "SlideView" list-row demo, not served on Maven
 * Central): a list row that a horizontal drag slides left to show its delete holder (the view
 * R.id.holder of the row's content, kept beside the content) and that settles open or shut.
 */
package com.ryg.slideview;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.sylaro.R;

public class SlideView extends ViewGroup {
    public static final int SLIDE_STATUS_OFF = 0;
    public static final int SLIDE_STATUS_START_SCROLL = 1;
    public static final int SLIDE_STATUS_ON = 2;

    /** Told when a drag starts on this row and whether it settled shut or open. */
    public interface OnSlideListener {
        void onSlide(View view, int status);
    }

    private static final int TAN = 2;

    private final Scroller scroller;
    private View content;
    private View holder;
    private OnSlideListener onSlideListener;
    private int lastX;
    private int lastY;

    public SlideView(Context context) {
        super(context);
        scroller = new Scroller(context);
    }

    /** Shows view as the row; its R.id.holder view is moved beside it, to be revealed by a slide. */
    public void setContentView(View view) {
        removeAllViews();
        content = view;
        holder = view.findViewById(R.id.holder);
        if (holder == view) {
            holder = null;
        }
        if (holder != null && holder.getParent() instanceof ViewGroup) {
            ((ViewGroup) holder.getParent()).removeView(holder);
        }
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        if (holder != null) {
            addView(holder, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
    }

    public void setOnSlideListener(OnSlideListener onSlideListener) {
        this.onSlideListener = onSlideListener;
    }

    /** Slides the row shut. */
    public void shrink() {
        if (getScrollX() != 0) {
            smoothScrollTo(0);
        }
    }

    /** Puts the row shut at once, as for a row being bound again. */
    public void reset() {
        scroller.forceFinished(true);
        scrollTo(0, 0);
    }

    /** Follows the list's touch events while this row is the touched one. */
    public void onRequireTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        int scrollX = getScrollX();
        int holderWidth = holder != null ? holder.getMeasuredWidth() : 0;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                if (onSlideListener != null) {
                    onSlideListener.onSlide(this, SLIDE_STATUS_START_SCROLL);
                }
                break;
            case MotionEvent.ACTION_MOVE: {
                int deltaX = x - lastX;
                int deltaY = y - lastY;
                if (Math.abs(deltaX) >= Math.abs(deltaY) * TAN) {
                    int newScrollX = Math.max(0, Math.min(holderWidth, scrollX - deltaX));
                    scrollTo(newScrollX, 0);
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                int newScrollX = scrollX - holderWidth * 0.75 > 0 ? holderWidth : 0;
                smoothScrollTo(newScrollX);
                if (onSlideListener != null) {
                    onSlideListener.onSlide(this, newScrollX == 0 ? SLIDE_STATUS_OFF : SLIDE_STATUS_ON);
                }
                break;
            }
            default:
                break;
        }
        lastX = x;
        lastY = y;
    }

    private void smoothScrollTo(int destX) {
        int scrollX = getScrollX();
        int delta = destX - scrollX;
        scroller.startScroll(scrollX, 0, delta, 0, Math.abs(delta) * 3);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        if (content != null) {
            content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), getChildMeasureSpec(heightMeasureSpec, 0, LayoutParams.WRAP_CONTENT));
            height = content.getMeasuredHeight();
        }
        if (holder != null) {
            holder.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        if (content != null) {
            content.layout(0, 0, width, content.getMeasuredHeight());
        }
        if (holder != null) {
            holder.layout(width, 0, width + holder.getMeasuredWidth(), holder.getMeasuredHeight());
        }
    }
}

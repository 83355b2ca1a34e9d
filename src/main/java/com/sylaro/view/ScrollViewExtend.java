/*
 * ScrollView that adds an elastic pull at its top and bottom edges, an optional back-to-top
 * button, and hands mostly-horizontal drags to its children. While a drag happens at either edge,
 * the first child is shifted by half the finger movement. The child's original bounds are kept in
 * contentRect. On release the child animates back and a ScrollAnimationListener is given this
 * view. reset(true) clears the saved bounds and re-enables pulling.
 */
package com.sylaro.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.sylaro.common.MainApplication;
import com.sylaro.util.AppLogger;

public class ScrollViewExtend extends ScrollView{
	
	/**
	 * Static, so it is computed once when the class loads; later changes to screenHeight do not
	 * move the threshold.
	 */
	private static int MAX_SCROLL_Y = MainApplication.screenHeight*2;
	private OnLoadListener loadListener;
	private float totalDy;
	private float totalDx;
	private float lastInterceptX;
	private float lastInterceptY;
	private float lastTouchY;
	AppLogger logger = AppLogger.forClass(ScrollViewExtend.class);
	Rect contentRect = new Rect();
	View contentView;
	boolean enabled = true;
	private boolean atBottom = false;
	private boolean isMoving = false;
	private ImageView backToTopButton;
    public ScrollViewExtend(Context context) {
        super(context);
    }

    public ScrollViewExtend(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    private Boolean showButton = false;
    
    public void setBackToTopButton(ImageView buttonView, boolean ButtonVisible)
    {
    	showButton = ButtonVisible;
    	backToTopButton = buttonView;
    	// The listener scrolls straight to the top via fullScroll(FOCUS_UP).
    	backToTopButton.setOnClickListener(new ScrollToTopListener());
    }

    public class ScrollToTopListener implements OnClickListener{

		@Override
		public void onClick(View v) {
			fullScroll(View.FOCUS_UP); 
		}
    	
    }
    
    @Override  
    protected void onFinishInflate() {  
        // Only the first child is tracked; with no children contentView stays null and
        // onTouchEvent skips the pull logic entirely.
        if (getChildCount() > 0) {  
            contentView = getChildAt(0);  
        }  
    }
    
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {  
        super.onScrollChanged(l, t, oldl, oldt); 
        if(showButton)
        {
        	// The button must have been set with setBackToTopButton whenever showButton is true.
        	// With a screen height of 1920 it appears once t exceeds 3840.
        	if(t > MAX_SCROLL_Y){
        		backToTopButton.setVisibility(View.VISIBLE);
        	}else{
        		backToTopButton.setVisibility(View.GONE);
        	}
        }
    } 
    
    @Override
	public boolean onTouchEvent(MotionEvent event) {
		if (contentView == null) {
			return super.onTouchEvent(event);
		}
		handleTouch(event);
		return super.onTouchEvent(event);
	}
    
    private void handleTouch(MotionEvent event) {
		// enabled is only set back to true by reset(true).
		if (!enabled) {
			return;
		}

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastTouchY = event.getY();
			//点击时调用原来的方法点击其他控件正常
			super.onTouchEvent(event);
			break;

		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			lastTouchY = 0;
			// Bounds are recorded only during an edge pull, so a plain scroll releases without
			// animating and leaves isMoving as it was.
			if (canPullBack()) {
				animateBack();
				isMoving = false;
			}
			//点击时调用原来的方法点击其他控件正常
			super.onTouchEvent(event);
			break;

		case MotionEvent.ACTION_MOVE:
			float currentY = 0;
			// Zero is a sentinel for "no previous point". It is set on release and replaced by the
			// first move position.
			if (lastTouchY == 0) {
				/**
				 *initially lastTouchY is 0, then take current Y position
				 */
				lastTouchY = event.getY();
			}
			//本次移动的位置Y
			currentY = event.getY();
			//上次位置减去这次位置得到的偏移值
			int dy = (int) (lastTouchY - currentY);
			// The first move of a drag gets dy 0 so the content does not jump. isMoving becomes
			// true below and is cleared only after a release that animates back.
			if (!isMoving) {
				dy = 0;
			}
			//把这次的得出来的Y值双远程替换到上一次的，用作下次移动偏移求值
			lastTouchY = currentY;
			// A finger moving up 20 px gives dy 20, and the content moves up by 10 px, so the pull
			// follows at half speed.
			if (isPullable()) {
				// The bounds are saved only on the first pulled move, so animateBack always
				// returns to the pre-pull position.
				if (contentRect.isEmpty()) {
					contentRect.set(contentView.getLeft(), contentView.getTop(), contentView.getRight(), contentView.getBottom());
				}
				//移动layout容器的起始角坐标和结束角坐标
				contentView.layout(contentView.getLeft(), contentView.getTop() - dy/2,
						contentView.getRight(), contentView.getBottom() - dy/2);
			} else {
				//控件不能移动的时候就按照系统默认的方法执行
				super.onTouchEvent(event);
			}
			//第一次移动结束之后表示已经在移动中
			
			isMoving = true;
			break;

		default:
			break;
		}
	}
    
    private void animateBack() {
		// Animates from the current offset back to the saved top: content shifted down to top 30
		// from 0 animates by -30 over 200 ms.
		TranslateAnimation ta = new TranslateAnimation(Animation.ABSOLUTE,
				0.0f, Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 0.0f,
				Animation.ABSOLUTE, contentRect.top - contentView.getTop());
		ta.setDuration(200);
		ta.setAnimationListener(new ScrollAnimationListener(this));
		contentView.startAnimation(ta);
	}
    
    private boolean canPullBack() {
		boolean canPullBack = contentRect.isEmpty() ? false : true;
		return canPullBack;
	}
    
    /**
     * paddingBottom is the largest possible scroll offset. The result is true at offset 0 or at
     * that maximum, and atBottom records the bottom case.
     */
    private boolean isPullable() { // 判断是否可以上拉
		boolean ret = false;
		int paddingBottom = contentView.getMeasuredHeight() - getHeight();
		int scrollY = getScrollY();
		if(scrollY == paddingBottom){
			atBottom = true;
		}else {
			atBottom = false;
		}
		if (scrollY == 0 || scrollY == paddingBottom) {
			ret = true;
		}
		return ret;
	}
    
    /**
     * Only an offset of exactly 0 counts as the top.
     */
    private boolean isAtTop(){
    	int paddingBottom =  contentView.getMeasuredHeight() - getHeight();
    	int scrollY = getScrollY();
    	if(scrollY == 0){
    		return true;
    	}
    	return false;
    }

	/**
	 * Requires contentView to be set; the bottom counts only when the scroll offset equals content
	 * height minus view height exactly.
	 */
	public boolean isAtBottom() {
    	int paddingBottom =  contentView.getMeasuredHeight() - getHeight();
    	int scrollY = getScrollY();
    	if(scrollY == paddingBottom){
    		return true;
    	}
    	return false;
	}
	
	public void setOnLoadListener(OnLoadListener loadListener){
		this.loadListener = loadListener;
	}
	
	/**
	 * Passing false does nothing.
	 */
	public void reset(boolean reset)
	{
		if(reset)
		{
			contentRect.setEmpty();
			enabled = true;
		}
	}
	public interface OnLoadListener{
		public void onLoad();
	}
	
	/**
	 * Sums the absolute x and y travel since the last down. Once horizontal travel exceeds
	 * vertical, it returns false so the child keeps the gesture. For example, moves of (10,3) then
	 * (8,4) give 18 > 7, so the drag is not intercepted.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			totalDy = 0;
			totalDx = 0;
			lastInterceptX = ev.getX();
			lastInterceptY = ev.getY();
			break;
		}
		case MotionEvent.ACTION_UP:
			break;
		case MotionEvent.ACTION_MOVE: {
			final float x = ev.getX();
			final float y = ev.getY();
			totalDx += Math.abs(x - lastInterceptX);
			totalDy += Math.abs(y - lastInterceptY);
			lastInterceptX = x;
			lastInterceptY = y;
			
			// 横向滑动时不拦截，交给子控件处理
			if (totalDx > totalDy) {
				return false;
			}
			break;
		}
		}
		
		return super.onInterceptTouchEvent(ev);
	}
}

/*
 * ImageView that clips its drawing to a white rounded rectangle. onLayout sizes the mask rectangle
 * to the view, and draw paints the rounded shape in one layer, then renders the image in a second
 * SRC_IN layer so only pixels inside the shape survive.
 */
package com.sylaro.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

public class RoundImageView extends ImageView {

	/**
	 * 遮罩 
	 * 
	 * 1. 圆角半径
	 * 2. 矩形
	 * 
	 */
	private final RectF rect = new RectF();
	/**
	 * In dp until initPaints scales it to pixels.
	 */
	private float radius = 20;
	
	/**
	 * SRC_IN：只在圆角遮罩已绘制的区域内显示图片内容。
	 */
	private final Paint xferPaint = new Paint();
	private final Paint colorPaint = new Paint();

	public RoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaints();
		Log.i("RoundImageView", "RoundImageView(Context context, AttributeSet attrs)");
	}
	
	
	public RoundImageView(Context context) {
		super(context);
		initPaints();
		Log.i("RoundImageView", "RoundImageView(Context context)");
	}


	private void initPaints() {
		xferPaint.setAntiAlias(true);
		xferPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		colorPaint.setAntiAlias(true);
		colorPaint.setColor(0xFFFFFFFF);
		radius = radius * getResources().getDisplayMetrics().density;
	}
	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		Log.i("RoundImageView", "onLayout");
		super.onLayout(changed, left, top, right, bottom);
		Log.i("RoundImageView", "left" + left + "top" + top + "right" + right + "bottom" + bottom);  
		int x = getWidth();  
		int y = getHeight(); 
		Log.i("RoundImageView", "高度" + x + "宽度" + y);  
		// Until the first layout the rectangle is empty, so draw shows nothing.
		rect.set(0, 0, x, y);  
	}


	@Override
	public void draw(Canvas canvas) {
		Log.i("RoundImageView", "draw");   
		// Each saveLayer is paired with one restore below. The inner restore composites the image
		// onto the rounded shape, and the outer one writes the result to the canvas.
		canvas.saveLayer(rect, colorPaint, Canvas.ALL_SAVE_FLAG);
		canvas.drawRoundRect(rect, radius, radius, colorPaint);
		
		canvas.saveLayer(rect, xferPaint, Canvas.ALL_SAVE_FLAG);
		super.draw(canvas);
		canvas.restore();
		canvas.restore();
	}
	
	/**
	 * The value is taken in dp because initPaints multiplies it by density: 10 on a density-2
	 * screen gives 20 px.
	 */
	public void setRectAdius(float value){
		radius = value;
		initPaints();
	}
	
}

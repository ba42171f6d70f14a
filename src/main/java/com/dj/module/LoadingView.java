/*
 * Indeterminate progress strip 8 pixels high. It outlines its full width and fills a bar from the
 * left edge to offset, advancing offset on every frame and restarting at 0 once it passes the
 * width. onDraw always calls postInvalidate, so the view keeps redrawing while it is shown. The
 * step grows across five segments of the measured width.
 */
package com.dj.module;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;

public class LoadingView extends View 
{

	/**
	 * Static, so it is shared by all instances and overwritten on every frame.
	 */
	public static int stepWidth = 3;
	private Paint paint;
	private int offset = 0, totalWidth = 0, segmentWidth = 0;
	private int[] stepSizes =
		{ 4, 6, 8, 10, 10, 12 };
	

	public LoadingView(Context context) 
	{
		super(context);
		initPaint();
	}

	public LoadingView(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		initPaint();
	}

	private void initPaint() 
	{
		this.setBackgroundColor(Color.parseColor("#CCFCF9E6"));
		// The height is fixed at 8 pixels through AbsListView layout params, matching the 8-pixel
		// lines drawn in onDraw.
		this.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, 8));
		this.offset = stepWidth;
		paint = new Paint();
		paint.setColor(Color.parseColor("#FF66CCEE"));
		paint.setAntiAlias(true);
	}
  
	@Override  
	protected void onDraw(Canvas canvas) {  
		super.onDraw(canvas);
		canvas.drawLine(0, 0, totalWidth, 0, paint);
		canvas.drawLine(0, 0, 0, 8, paint);
		canvas.drawLine(0, 8, totalWidth, 8, paint);
		canvas.drawLine(totalWidth, 0, totalWidth, 8, paint);
		canvas.drawRect(0, 0, offset, 8, paint);
		// 按进度所在的区段选择步长，超出宽度后从头开始
		stepWidth = stepSizes[offset/segmentWidth];
		offset = (offset > totalWidth) ? 0 : offset + stepWidth;
		this.postInvalidate();
	}
   
	@Override  
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) 
	{  
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);  
		totalWidth =this.getMeasuredWidth();
		segmentWidth = totalWidth/5;
	}  
}

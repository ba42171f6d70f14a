/*
 * Draws a spectrum from FFT bytes given to setFftData: each call stores the array and invalidates,
 * and onDraw turns it into 128 vertical bars plus a fainter glow line for each. Bars grow up from
 * two thirds of the view height, and a bar may shrink by at most 20 px per frame, using end points
 * kept from the previous frame. The color depends on the day of the week.
 */
package com.music.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import java.util.Calendar;

public final class SpectrumView extends View{


	private Paint barPaint, glowPaint;//画笔 - 中线 - 辉光 - 
	
	private float[] barPoints, 
					glowPoints, 
					prevBarPoints;
	private byte[] fftData;//数据
	
	/**（对应512幅值 = 256 采样点）*/
	int fftSize = 512;
	/*（对应要绘制的线条个数竖线条）*/
	int barCount = 128;
	/** 间隔步进 - 跳过 */
	int barStep = fftSize / barCount / 2;
	/**线条最大跳动幅度值*/
	int maxJump = 20;
	/** 单个线段点个数*/
	int lineStride = 4;

	public SpectrumView(Context context) {
		super(context);
		barPaint = new Paint();
		glowPaint = new Paint();
		// DAY_OF_WEEK counts from Sunday = 1, so case 0 is Sunday through case 5 Friday, and
		// Saturday falls to default.
		switch (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1) {
		case 0: 
			barPaint.setColor(Color.parseColor("#E93F6D"));
			glowPaint.setColor(Color.parseColor("#E93F6D"));
			break;					
		case 1: 
			barPaint.setColor(Color.parseColor("#FF7301"));
			glowPaint.setColor(Color.parseColor("#FF7301"));
			break;
		case 2: 
			barPaint.setColor(Color.parseColor("#89BF4D"));
			glowPaint.setColor(Color.parseColor("#89BF4D"));
			break;
		case 3: 
			barPaint.setColor(Color.parseColor("#E6FD31"));
			glowPaint.setColor(Color.parseColor("#E6FD31"));
			break;
		case 4: 
			barPaint.setColor(Color.parseColor("#3FD4E8"));
			glowPaint.setColor(Color.parseColor("#3FD4E8"));
			break;
		case 5: 
			barPaint.setColor(Color.parseColor("#998673"));
			glowPaint.setColor(Color.parseColor("#998673"));
			break;
		default:
			barPaint.setColor(Color.parseColor("#FFFFFD"));
			glowPaint.setColor(Color.parseColor("#FFFFFD"));
			break;
		}
		
		fftData = null;
		barPaint.setStrokeWidth(1);
		barPaint.setAntiAlias(true);
		glowPaint.setStrokeWidth(1);
		glowPaint.setAntiAlias(true);
		glowPaint.setAlpha(150);
	}

	public final void setFftData( byte[] fftData) {
		this.fftData = fftData;
		invalidate();
	}

	@Override
	protected final void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		// With no array yet, or one shorter than 512 bytes, nothing is drawn.
		if ( this.fftData == null || this.fftData.length < fftSize )
			return;
		
		int i, bi = 0//总数采值
			, j = 0;//取点位置
		//get real and image into FFT
		byte[] byteData = new byte[fftSize / 2 + 1];
		// Index 1 alone gives the first magnitude, then each pair i, i+1 from 2 up to 510 gives
		// the hypot of the two, filling indices 1 to 255.
		byteData[ bi++] = (byte) Math.abs(this.fftData[1]);
		for ( i = 2; i < fftSize; i += 2)
			byteData[bi++] = (byte) Math.hypot(this.fftData[i], this.fftData[i + 1]);
			
		//相邻两点取大值并与前一点平均
		byte ary[] = new byte[fftSize / 2 + 1];
		// Pairs of those are reduced to the larger value and averaged with the previous result,
		// e.g. 10 and 30 after a previous 20 give (30 + 20) / 2 = 25; this fills exactly 128
		// entries, one per bar.
		ary[j++] = (byte) Math.abs(byteData[1]);
		for (i = 2; i < fftSize / 2; i += 2, j++) 
		{
			ary[j] = (byte) Math.max(byteData[i], byteData[i + 1]);
			if ( j > 0 )
				ary[j] = (byte) ((ary[j]  + ary[j - 1]) / 2) ;
		}
		
		// The point arrays are created once and reused, since prevBarPoints must survive between
		// frames for the jump limit.
		if (barPoints == null || barPoints.length < ( barCount * lineStride )) {
			barPoints = new float[barCount * lineStride];
			glowPoints = new float[barCount * lineStride];
			prevBarPoints = new float[barCount * lineStride];
		}
		float stepY;
		// A magnitude above 127 wraps to a negative byte in the casts above, so a negative value
		// is drawn at full height, 127.
		for (i = 0; i < barCount; i++) 
		{
			//限定幅值范围
			if ( ary[i] < 0 )
				ary[i] = 127 ;
			if ( ary[i] > 127 )
				ary[i] = 127 ;
			
			// The vertical scale grows from 2.5 at the first bar to about 16.9 at the last, and
			// quiet bars below 5 use 4. E.g. bar 64 with magnitude 20 in a view 600 high: scale
			// 9.75, base 400, end 401 - 195 = 206.
			stepY = (float)( 14.5 * i / barCount + 2.5); 
			if ( ary[i] < 5)
				stepY = lineStride;
			
			barPoints[lineStride * i] = getWidth() * i / barCount;
			barPoints[lineStride * i + 1] = getHeight() / 3 * 2;
			barPoints[lineStride * i + 2] = getWidth() * i / barCount;
			barPoints[lineStride * i + 3] = getHeight() / 3 * 2 + 1
					- ary[i] * stepY;
			
			// The glow starts 4 px below the bar's base and ends 1.5 times the bar's length below
			// the bar's end, e.g. 206 + 292.5 = 498.5.
			glowPoints[lineStride * i] = barPoints[lineStride * i];
			glowPoints[lineStride * i + 1] = barPoints[lineStride * i + 1] + lineStride ;
			glowPoints[lineStride * i + 2] = barPoints[lineStride * i + 2];
			glowPoints[lineStride * i + 3] = (stepY * ary[i] * 3.0F) / 2.0F + barPoints[lineStride * i + 3] ;
			
			// Only the x and base values are copied here; index 3 still holds the last frame's end
			// point for the check below.
			prevBarPoints[lineStride * i] = barPoints[lineStride * i];
			prevBarPoints[lineStride * i + 1] = barPoints[lineStride * i + 1];
			prevBarPoints[lineStride * i + 2] = barPoints[lineStride * i + 2];
			
			//保持防止线条突变过大
			if (prevBarPoints[lineStride * i + 3] > 0
					&& barPoints[lineStride * i + 3] > prevBarPoints[lineStride
							* i + 3]
							+ maxJump) {
				// A larger y means a shorter bar, so a bar that fell more than 20 px since the
				// last frame is held 20 px lower and its glow end is recomputed; rising bars are
				// never limited.
				barPoints[lineStride * i + 3] = prevBarPoints[lineStride * i
						+ 3]
						+ maxJump;
				glowPoints[lineStride * i + 3] = (getHeight() * 2 - barPoints[lineStride * i + 3]) / 2.0F - maxJump / 2;
			}
			prevBarPoints[lineStride * i + 3] = barPoints[lineStride * i + 3];
		}
		// drawLines reads each group of four floats as one line from x0, y0 to x1, y1.
		canvas.drawLines(barPoints, barPaint);
		canvas.drawLines(glowPoints, glowPaint);
	}
}

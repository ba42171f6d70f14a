/*
 * Rotary volume dial: it draws a dial, swapped for a pressed image while touched, and a knob
 * rotated by angle within -135 to 135 degrees. setProgress sets the angle from a value, drags set
 * it from the finger position, and on release the angle becomes a 0 to 1000 value for the
 * listener. The images are rescaled to a size parsed from XML attributes or taken from
 * setLayoutParams.
 */
package com.dj.module.view;

import com.dj.act.R;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public class VolView extends View {
	IntValueCallback listener;
	Bitmap dialBitmap;
	Bitmap dialPressedBitmap;
	Bitmap knobBitmap;
	Matrix matrix;
	int viewHeight;
	int viewWidth;
	float centerX,centerY;
	float angle = -135;
	boolean pressed = false;
    Paint paint;
	public static int maxValue = 1000;
	
	/**
	 * This constructor leaves the bitmaps and paint unset, so setLayoutParams must run before the
	 * view is drawn.
	 */
	public VolView(Context context) {
		super(context);
	}

	public VolView(Context context, AttributeSet attrs) {
		super(context, attrs);
		String width = attrs.getAttributeValue(
				"http://schemas.android.com/apk/res/android", "layout_width");
		String height = attrs.getAttributeValue(
				"http://schemas.android.com/apk/res/android", "layout_height");
		viewWidth = parseDimension(width,context);
		viewHeight =  parseDimension(height,context);
		initBitmaps();
	}

	/**
	 * Strips a trailing "dip" or "dp", truncates the number to an int, then scales by density and
	 * rounds: "48dip" at density 1.5 gives 72.5, so 72. Text that does not parse, such as
	 * "wrap_content", returns -1.
	 */
	private static int parseDimension(String dimension,Context context) {
		int result = -1;
		int baseLen = dimension.length();
		if (dimension.lastIndexOf("dip") != -1) {
			baseLen = dimension.lastIndexOf("dip");
		} else if(dimension.lastIndexOf("dp") != -1){
			baseLen = dimension.lastIndexOf("dp");
		}
		String resultString = dimension.substring(0,
				baseLen);
		try {
			result = (int) Float.parseFloat(resultString);
			result = (int)(result * context.getResources()
					.getDisplayMetrics().density+0.5f);
		} catch (StringIndexOutOfBoundsException e) {
			e.printStackTrace();
		}catch(NumberFormatException e){
		    e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Each image is decoded afresh and redrawn into a new view-sized bitmap; the dial images
	 * stretch per axis, so a 200x100 dial in a 300x300 view scales by 1.5 and 3.
	 */
	private void initBitmaps(){
		paint = new Paint();
		paint.setAntiAlias(true);
		matrix = new Matrix();
		dialBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.vol_dial);
		dialPressedBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.vol_dial_pressed);
		knobBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.vol_knob);
		
		
		int width = dialBitmap.getWidth();
		int height = dialBitmap.getHeight();
		float scaleWidth = ((float) viewWidth) / width;
		float scaleHeight = ((float) viewHeight) / height;
		
		Bitmap newBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(newBitmap);
		matrix.setScale(scaleWidth, scaleHeight);
		canvas.drawBitmap(dialBitmap, matrix, paint);
		dialBitmap = newBitmap;
		
		int width2 = dialPressedBitmap.getWidth();
		int height2 = dialPressedBitmap.getHeight();
		float scaleWidth2 = ((float) viewWidth) / width2;
		float scaleHeight2 = ((float) viewHeight) / height2;
		
		Bitmap newPBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas2 = new Canvas(newPBitmap);
		matrix.setScale(scaleWidth2, scaleHeight2);
		canvas2.drawBitmap(dialPressedBitmap, matrix, paint);
		dialPressedBitmap = newPBitmap;
		
		int width3 = knobBitmap.getWidth();
		int height3 = knobBitmap.getHeight();
		float scaleWidth3 = ((float) viewWidth) / width3;
		float scaleHeight3 = ((float) viewHeight) / height3;
		
		// the knob keeps its aspect ratio and is scaled by height only
		scaleWidth3 = scaleHeight3 = scaleHeight3;
		Bitmap newKBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas3 = new Canvas(newKBitmap);
		matrix.setScale(scaleWidth3, scaleHeight3);
		canvas3.drawBitmap(knobBitmap, matrix, paint);
		knobBitmap = newKBitmap;
		matrix.reset();
		
	}
	
	/**
	 * Divides by maxValue and clamps to 0..1 before mapping to degrees: 500 gives angle 0, 2000
	 * clamps to 135. It does not invalidate, so the new angle shows on the next draw.
	 */
	public final void setProgress(float progress){
		progress = progress/maxValue;
		if(progress>1){
			progress=1;
		}else if(progress<0){
			progress = 0;
		}
		angle = -135+(270*progress);
	}
	
	public final void setListener(IntValueCallback l){
		listener = l;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		// The shared matrix is identity here because initBitmaps and the previous draw both reset
		// it.
		if(!pressed){
			canvas.drawBitmap(dialBitmap, matrix, paint);
		}else{
			canvas.drawBitmap(dialPressedBitmap, matrix, paint);
		}
		
		// The knob is rotated about the view centre, then the matrix is reset for the next frame.
		matrix.setTranslate(0, 0);
		matrix.postRotate(angle, viewWidth / 2, viewHeight / 2);
		canvas.drawBitmap(knobBitmap, matrix, paint);
		matrix.reset();
	}

	@Override
	public boolean onTouchEvent(MotionEvent evt) {
		switch (evt.getAction()) {
		case MotionEvent.ACTION_DOWN:
			int location[] = new int[2];
			this.getLocationOnScreen(location);
			// The centre is kept in screen coordinates because moves are measured with getRawX and
			// getRawY.
			centerX = location[0]+ viewWidth / 2;
			centerY = location[1]+viewHeight / 2;
			pressed = true;
			this.postInvalidate();
			break;
		case MotionEvent.ACTION_MOVE:
			float x = evt.getRawX();
			float y = evt.getRawY();
			float distanceX = x- centerX;
			float distanceY = y - centerY;
			// atan gives -90..90; shifting by 90 towards the finger's side makes 0 straight above
			// the centre and 90 directly right, while dx=-1, dy=1 gives -45-90 = -135.
			float angleC = (float)((Math.atan(distanceY/distanceX) * 180) / Math.PI);
			if(distanceX >= 0){
				angleC += 90;
			}else if(distanceX < 0){
				angleC -= 90;
			}
			
			// Angles in the bottom gap past ±135 are ignored, as is a touch exactly at the centre,
			// whose 0/0 yields NaN and fails both tests.
			if(angleC<=135&&angleC>=-135){
				angle = angleC;
				System.out.println(angleC+"   结果");
			}
			this.postInvalidate();
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			pressed = false;
			this.postInvalidate();
			if (listener != null) {
				// The value truncates the angle's share of 270 degrees onto 0..1000, so angle 0
				// gives 500.
				int result = (int)((angle+135)/270*1000);
				listener.onValueChanged(result);
			}
			break;
		default:
			break;
		}
		return true;
	}

	@Override
	public void setLayoutParams(ViewGroup.LayoutParams params) {
		super.setLayoutParams(params);
		viewWidth = getLayoutParams().width;
		viewHeight = getLayoutParams().height;
		Context context = getContext();
		initBitmaps();
	}
}

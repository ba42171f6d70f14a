/*
 * A vertical input form: one single-line EditText for each hint, followed by a row of equally
 * weighted cells that each centre one button. The two-array constructor copies the hint and button
 * texts with setData before buildViews reads them. The attribute constructor has no arrays, so it
 * builds only empty lists. Callers reach the fields by index through editTexts and buttons, tagged
 * "edit" + i and "button" + i. setButtonListeners pairs listeners with buttons by index.
 */
package com.dj.module.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.dj.act.R;
import com.frame.download.SystemUtil;

import java.util.ArrayList;

public class InputPopup extends LinearLayout {

	public ArrayList editTexts = null;
	public ArrayList buttons = null;
	private String[] hints = null;
	private String[] buttonTexts = null;	
	private Context context;
	public int selectedIndex = 0;
	public InputPopup(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		buildViews();
	}
	public InputPopup(Context context, String[] hints, String[] buttonTexts) {
		super(context);
		this.context = context;	
		
		// setData must run before buildViews, which reads the copied arrays to decide what to
		// create.
		setData(hints, buttonTexts);
		buildViews();
	}
	
	private void buildViews() {
		this.setOrientation(LinearLayout.VERTICAL);
		this.setGravity(Gravity.CENTER_HORIZONTAL);
		this.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		
		editTexts = new ArrayList();
		buttons = new ArrayList();
		LinearLayout.LayoutParams layoutParams;
		
		EditText editText;
		if(hints != null) {
			for(int i=0; i < hints.length; i++) {
				editText = new EditText(context);
				layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				// Each field wraps its content and sits 10 dp below the view above it.
				layoutParams.setMargins(0, SystemUtil.dipToPx(context, 10), 0, 0);
				editText.setLayoutParams(layoutParams);
				editText.setGravity(Gravity.CENTER_VERTICAL);
				editText.setPadding(SystemUtil.dipToPx(context, 5), 0, SystemUtil.dipToPx(context, 5), 0);
				editText.setLines(1);
				editText.setTextSize(12);
				editText.setTextColor(Color.WHITE);
				editText.setBackgroundResource(R.drawable.textbox);
				editText.setTag("edit" + i);
				editText.setHint(hints[i]);
				
				editTexts.add(i, editText);
				this.addView((View)editTexts.get(i));
			}
		}
		Button button;
		if(buttonTexts != null) {
			LinearLayout buttonContainer = new LinearLayout(context);
			layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			buttonContainer.setLayoutParams(layoutParams);
			
			buttonContainer.setPadding(SystemUtil.dipToPx(context, 30), SystemUtil.dipToPx(context, 10), 
											SystemUtil.dipToPx(context, 30), SystemUtil.dipToPx(context, 10));
			buttonContainer.setOrientation(LinearLayout.HORIZONTAL);
			
			this.addView(buttonContainer);
						
			LinearLayout cell;
			for(int i=0; i<buttonTexts.length; i++) {
				cell = new LinearLayout(context);
				// Each cell has weight 1, so the buttons split the row's width equally.
				layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1);
				cell.setLayoutParams(layoutParams);
				cell.setGravity(Gravity.CENTER);
				buttonContainer.addView(cell);
				
				button = new Button(context);
				// The button size is 83 by 33 in raw pixels, unlike the dp-converted margins and
				// padding.
				layoutParams = new LinearLayout.LayoutParams(83, 33);


				button.setLayoutParams(layoutParams);
				button.setGravity(Gravity.CENTER);
				button.setText(buttonTexts[i]);
				button.setTextColor(Color.WHITE);
				button.setTextSize(12);
				
				button.setBackgroundResource(R.drawable.button);
				button.setTag("button" + i);
				buttons.add(i, button);
				
				cell.addView((View)buttons.get(i));
			}
		}
	}
	
	/**
	 * Copies both arrays, so later changes to the caller's arrays do not affect the form. A null
	 * argument leaves that field null.
	 */
	private void setData(String[] hints, String[] buttonTexts) {
		if(hints != null) {
			this.hints = new String[hints.length];
			for(int i=0; i<hints.length; i++) {
				this.hints[i] = new String();
				this.hints[i] = hints[i]; 			
			}
		}
		if(buttonTexts != null) {
			this.buttonTexts = new String[buttonTexts.length];
			for(int i=0; i<buttonTexts.length; i++) {
				this.buttonTexts[i] = new String();
				this.buttonTexts[i] = buttonTexts[i]; 			
			}			
		}
	}
	
	/**
	 * Listener i goes to button i. Fewer listeners leave the later buttons without one, and more
	 * listeners than buttons make buttons.get throw IndexOutOfBoundsException.
	 */
	public final void setButtonListeners(View.OnClickListener[] listeners) {
		if(listeners != null && buttons != null)
			for(int i=0; i<listeners.length; i++)
				((Button)buttons.get(i)).setOnClickListener(listeners[i]); 
	}
}

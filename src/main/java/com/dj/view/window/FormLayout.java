/*
 * Builds a dialog form as a vertical stack: a header strip holding the title, and a body that each
 * add method appends rows to in call order. Input rows are wrapped in containers tagged with a
 * type string. The button rows install click handlers that walk the body's children at click time,
 * find rows by those tags, and read their current values. The handlers then pass those values,
 * with the pressed button's index, to a callback. Horizontal button widths scale from the config's
 * width field.
 */
package com.dj.view.window;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils.TruncateAt;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import com.dj.R;
import com.frame.download.SystemUtil;

final class FormLayout extends LinearLayout {
	/**
	 * Supplies the context for the header padding and the width used to size horizontal buttons.
	 */
	final MessageDialog config;
	/**
	 * Header strip; addTitle places its title text here.
	 */
	LinearLayout header;
	/**
	 * Holds every row the add methods create; submit handlers scan only its direct children by
	 * tag, so tagged rows must be added straight to it.
	 */
	LinearLayout body;

	public FormLayout(MessageDialog  config, Context context) {
		super(context);
		this.config = config;
		// Vertical orientation puts the header above the body, in the order the two addView calls
		// below add them.
		setOrientation(LinearLayout.VERTICAL);
 		this.header = new LinearLayout(this.getContext());
 		this.header.setGravity(Gravity.CENTER);
 		this.header.setBackgroundResource(R.drawable.gdiwindow_header_normal);
 		this.header.setPadding(SystemUtil.dipToPx(this.config.context, 15), 0, SystemUtil.dipToPx(this.config.context, 15), 0);
  
		this.body = new LinearLayout(this.getContext());
		this.body.setBackgroundResource(R.drawable.gdiwindow_body);
		this.body.setPadding(SystemUtil.dipToPx(this.getContext(), 13), SystemUtil.dipToPx(this.getContext(), 13), SystemUtil.dipToPx(this.getContext(), 13), SystemUtil.dipToPx(this.getContext(), 13));
		this.body.setOrientation(LinearLayout.VERTICAL);
		this.addView(this.header); 
		this.addView(this.body);
	}

	public final void addTitle(String title)	{
		// FocusedTextView always claims focus, which a marquee needs in order to scroll; the title
		// is held to one line and its scroll repeats up to 6 times.
		TextView code = new FocusedTextView(this, this.getContext());
		code.setEllipsize(TruncateAt.MARQUEE);
		code.setSingleLine(true);
		code.setMarqueeRepeatLimit(6);
		code.setText(title);
		code.setTextColor(Color.BLACK);		 
		code.setTextSize(24);
		code.setLines(1);
		this.header.addView(code);
	}

	/**
	 * Adds a label line, then a row of low label, seek bar and high label, with the bar's 0.8
	 * weight taking the width the labels leave. This row has no tag, so submit handlers never read
	 * it; its value reaches the caller only through the listener.
	 */
	public final void addSeekBar(String title, OnSeekBarChangeListener onSeekBarChangeListener, int defaultValue)	{
		LinearLayout root = new LinearLayout(this.getContext());
		root.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		root.setPadding(0, SystemUtil.dipToPx(this.getContext(), 5) ,0,0);
		root.setOrientation(LinearLayout.HORIZONTAL);

		TextView tLabel = new TextView(this.getContext());
		tLabel.setText(title);
		tLabel.setPadding(SystemUtil.dipToPx(this.getContext(), 13), 0, 0, 0);
		tLabel.setTextColor(Color.WHITE);		 
		tLabel.setTextSize(17);
		
		TextView minLabel = new TextView(this.getContext());
		minLabel.setText("低");
		minLabel.setPadding(SystemUtil.dipToPx(this.getContext(), 13), 0, 0, 0);
		minLabel.setTextColor(Color.WHITE);		 
		minLabel.setTextSize(17);
		
		TextView maxLabel = new TextView(this.getContext());
		maxLabel.setText("高");
		maxLabel.setPadding(SystemUtil.dipToPx(this.getContext(), 13), 0, 0, 0);
		maxLabel.setTextColor(Color.WHITE);		 
		maxLabel.setTextSize(17);
		
		SeekBar seekBar = new SeekBar(this.getContext()); 
		seekBar.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,0.8f));
		seekBar.setVisibility(View.VISIBLE);
		seekBar.setMax(2000); //设置最大值; 
		// setMax runs first because setProgress clamps to the current maximum; with the default
		// maximum of 100, a default of 1500 would be cut to 100.
		seekBar.setProgress(defaultValue); //设置进度条的位置;  
		seekBar.setOnSeekBarChangeListener(onSeekBarChangeListener);
		
		root.addView(minLabel);
		root.addView(seekBar);
		root.addView(maxLabel);

		this.body.addView(tLabel);
		this.body.addView(root);
	}

	/**
	 * Adds a row tagged EditText with a label and an input whose weight 1.0 fills the rest of the
	 * row. Submit handlers read the input as the row's last child, so it must stay after the
	 * label. hit becomes the hint, and a null value leaves the field empty.
	 */
	public final void addEditText(String title, String hit, String value)	{
		LinearLayout root = new LinearLayout(this.getContext());
		root.setTag("EditText");
		root.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		root.setGravity(Gravity.CENTER_VERTICAL);
		root.setPadding(0, SystemUtil.dipToPx(this.getContext(), 7), 0, 0);
		TextView tLabel = new TextView(this.getContext());
		tLabel.setPadding(0, 0, SystemUtil.dipToPx(this.getContext(), 13), 0);
		tLabel.setText(title);
		tLabel.setTextColor(Color.WHITE);		 
		tLabel.setTextSize(16);
		EditText editText = new EditText(this.getContext());
		editText.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,1.0f));
		editText.setTextSize(16);
		editText.setHint(hit);
		if(value != null)	{
			editText.setText(value);
		}
		root.addView(tLabel);
		root.addView(editText);
		this.body.addView(root);
	}

	/**
	 * Adds a vertical block tagged CheckBox whose first child is the check box, where submit
	 * handlers look for it. A small detail line, indented 36dp, goes beneath it only when detail
	 * is non-null and non-empty.
	 */
	public final void addCheckBox(String title, boolean checked, String detail) {
		LinearLayout root = new LinearLayout(this.getContext());
		root.setOrientation(LinearLayout.VERTICAL);
		root.setTag("CheckBox");
		root.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		root.setGravity(Gravity.CENTER_VERTICAL);
		root.setPadding(SystemUtil.dipToPx(this.getContext(), 13), SystemUtil.dipToPx(this.getContext(), 7), 0, 0);
		CheckBox cb = new CheckBox(this.getContext());
		cb.setChecked(checked);
		cb.setText(title);
		cb.setTextColor(Color.WHITE);
		cb.setTextSize(14);
		root.addView(cb);
		if(detail != null && !"".equals(detail))	{
			TextView tLabelDetail = new TextView(this.getContext());
			tLabelDetail.setText(detail);
			tLabelDetail.setTextColor(Color.WHITE);		 
			tLabelDetail.setTextSize(10);
			tLabelDetail.setGravity(Gravity.TOP);	
			tLabelDetail.setPadding(SystemUtil.dipToPx(this.getContext(), 36), 0, 0, 0);
			root.addView(tLabelDetail);
		}
		this.body.addView(root);
	}

	/**
	 * Adds a row tagged RadioGroup whose first child is the group. Each button's id is its index
	 * in values, so getCheckedRadioButtonId in the handlers yields the chosen index; for values A,
	 * B, C, choosing B gives 1. The first button starts checked, so a choice is set from the
	 * start.
	 */
	public final void addRadioGroup(String[] values) {
		LinearLayout root = new LinearLayout(this.getContext());
		root.setTag("RadioGroup");
		root.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		root.setGravity(Gravity.CENTER_VERTICAL);
		root.setPadding(SystemUtil.dipToPx(this.getContext(), 13), SystemUtil.dipToPx(this.getContext(), 7), 0, 0);
		RadioGroup rgroup = new RadioGroup(this.getContext());
		for(int i=0;i<values.length;i++)	{
			RadioButton rb = new RadioButton(this.getContext());
			rb.setText(values[i]);
			rb.setTextColor(Color.WHITE);
			rb.setTextSize(16);
			rb.setId(i);
			rgroup.addView(rb);
			if(i == 0)	{
				rb.setChecked(true);
			}
		}
		root.addView(rgroup);
		this.body.addView(root);
	}

	/**
	 * Adds a divider image, then one horizontal row with a button per name, each in a weight-1
	 * wrapper so the row splits evenly. Each button's tag is its index, which FormSubmitHandler
	 * parses back and sends to callback with the values of all tagged rows.
	 */
	public final void addFormButtons(String[] buttonNames, DialogCallback callback) {
		LinearLayout split = new LinearLayout(this.getContext());
		split.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		split.setPadding(0, SystemUtil.dipToPx(this.getContext(), 5) ,0,0);
		ImageView splitImage = new ImageView(this.getContext());
		splitImage.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		splitImage.setBackgroundResource(R.drawable.gdiwindow_split);
		split.addView(splitImage);
		this.body.addView(split);

		LinearLayout buttons = new LinearLayout(this.getContext());
		buttons.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		buttons.setPadding(0, SystemUtil.dipToPx(this.getContext(), 7) ,0, SystemUtil.dipToPx(this.getContext(), 7));
		buttons.setGravity(Gravity.CENTER_VERTICAL);

		for(int i=0;i<buttonNames.length;i++)	{
			String label = buttonNames[i];
			LinearLayout buttonWrap = new LinearLayout(buttons.getContext());
			buttonWrap.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1.0f));
			buttonWrap.setGravity(Gravity.CENTER);
			
			Button button = new Button(buttons.getContext());
			button.setBackgroundResource(R.drawable.gdiwindow_button_style);
			// Scales a 150px base against a 480px reference, multiplying before dividing so
			// integer division loses less; with config.width 720 the button is 150 * 720 / 480 =
			// 225px.
			button.setWidth(150 * this.config.width/480);
			button.setTag(i);
			button.setText(label);
			button.setTextSize(17);
			button.setTextColor(Color.BLACK);	
			button.setOnClickListener(new FormSubmitHandler(this,callback, button));
			buttonWrap.addView(button);
			buttons.addView(buttonWrap);
		}
		this.body.addView(buttons);
	}

	/**
	 * Same layout as addFormButtons, but each click goes through PickerSubmitHandler to a
	 * PickerCallback, which receives the number picker values and the pressed index.
	 */
	public final void addPickerButtons(String[] buttonNames, PickerCallback callback) {
		LinearLayout split = new LinearLayout(this.getContext());
		split.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		split.setPadding(0, SystemUtil.dipToPx(this.getContext(), 5) ,0,0);
		ImageView splitImage = new ImageView(this.getContext());
		splitImage.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		splitImage.setBackgroundResource(R.drawable.gdiwindow_split);
		split.addView(splitImage);
		this.body.addView(split);

		LinearLayout buttons = new LinearLayout(this.getContext());
		buttons.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		buttons.setPadding(0, SystemUtil.dipToPx(this.getContext(), 7) ,0, SystemUtil.dipToPx(this.getContext(), 7));
		buttons.setGravity(Gravity.CENTER_VERTICAL);
		
		for(int i=0;i<buttonNames.length;i++)	{
			String label = buttonNames[i];
			LinearLayout buttonWrap = new LinearLayout(buttons.getContext());
			buttonWrap.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1.0f));
			buttonWrap.setGravity(Gravity.CENTER);
			
			Button button = new Button(buttons.getContext());
			button.setBackgroundResource(R.drawable.gdiwindow_button_style);
			button.setWidth(150 * this.config.width/480);
			button.setTag( Integer.valueOf(i));
			button.setText(label);
			button.setTextSize(17);
			button.setTextColor(Color.BLACK);	
			button.setOnClickListener(new PickerSubmitHandler(this, callback, button));
			buttonWrap.addView(button);
			buttons.addView(buttonWrap);
		}
		this.body.addView(buttons);
	}

	/**
	 * Adds a plain text line; its TextView tag matches none of the tags the submit handlers read,
	 * so it adds no value to their results.
	 */
	public final void addLabel(String title) {
		TextView label = new TextView(this.getContext());
		label.setTag("TextView");
		label.setPadding(SystemUtil.dipToPx(this.getContext(), 13), SystemUtil.dipToPx(this.getContext(), 7), 0, 0);
		label.setText(title);
		label.setTextColor(Color.WHITE);		 
		label.setTextSize(16);
		this.body.addView(label);
	}

	/**
	 * Adds a NumberPicker directly to the body, without a wrapper row, so PickerSubmitHandler
	 * casts the body child itself. Null or empty titles add nothing, and that handler's picker
	 * list then gets no entry.
	 */
	public final void addNumberPicker(String[] titles)	{
		if(titles == null || titles.length <= 0)	{
			return;
		}
		
		NumberPicker numberPicker = new NumberPicker(this.getContext());
		numberPicker.setTag("NumberPicker");
		numberPicker.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		numberPicker.setValues(titles.length, titles);
		numberPicker.init();
		numberPicker.setPadding(SystemUtil.dipToPx(this.getContext(), 13), SystemUtil.dipToPx(this.getContext(), 7), 0, 0);
		this.body.addView(numberPicker);
	}

	/**
	 * Stacks buttons vertically, each stretched to the full width instead of sharing one row.
	 * Clicks go through FormSubmitHandlerAlt, which reports the same values and index as the
	 * horizontal form buttons.
	 */
	public final void addVerticalButtons(String[] buttonNames, DialogCallback callback) {
		LinearLayout split = new LinearLayout(this.getContext());
		split.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		split.setPadding(0, SystemUtil.dipToPx(this.getContext(), 5) ,0,0);
		ImageView splitImage = new ImageView(this.getContext());
		splitImage.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		splitImage.setBackgroundResource(R.drawable.gdiwindow_split);
		split.addView(splitImage);
		this.body.addView(split);

		LinearLayout buttons = new LinearLayout(this.getContext());
		buttons.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		buttons.setPadding(0, SystemUtil.dipToPx(this.getContext(), 7) ,0, SystemUtil.dipToPx(this.getContext(), 7));
		buttons.setGravity(Gravity.CENTER_VERTICAL);
		buttons.setOrientation(LinearLayout.VERTICAL);

		for(int i=0;i<buttonNames.length;i++)	{
			String label = buttonNames[i];
			LinearLayout buttonWrap = new LinearLayout(buttons.getContext());
			buttonWrap.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1.0f));
			buttonWrap.setGravity(Gravity.CENTER);
			
			Button button = new Button(buttons.getContext());
			button.setBackgroundResource(R.drawable.gdiwindow_button_style);
			button.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			button.setTag(Integer.valueOf(i));
			button.setText(label);
			button.setTextSize(17);
			button.setTextColor(Color.BLACK);	
			button.setOnClickListener(new FormSubmitHandlerAlt(this, callback, button));
			buttonWrap.addView(button);
			buttons.addView(buttonWrap);
		}
		this.body.addView(buttons);
	}
}

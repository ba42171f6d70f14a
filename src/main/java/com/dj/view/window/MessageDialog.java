package com.dj.view.window;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar.OnSeekBarChangeListener;

import com.frame.download.SystemUtil;

import java.util.ArrayList;

/**
 * Dialog with a title over a body of messages, check boxes, text fields, a slider, options and
 * buttons, shown in the order they are added (a FormLayout). A button passes the current values
 * to its DialogCallback, which dismisses the dialog. Dismissing keeps the content, so the same
 * instance can be shown again.
 */
public final class MessageDialog extends Dialog
{
	Context context;
	/**
	 * Screen width in px; FormLayout scales the button width from it.
	 */
	int width;
	private final FormLayout form;
	private final ArrayList messageViews = new ArrayList();
	private final ArrayList editTexts = new ArrayList();

	public MessageDialog(Context context)
	{
		super(context);
		this.context = context;
		this.width = SystemUtil.getScreenWidth(context);
		this.form = new FormLayout(this, context);
		// Long texts scroll instead of pushing the buttons off the screen.
		ScrollView scroll = new ScrollView(context);
		scroll.addView(this.form);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setContentView(scroll, new LinearLayout.LayoutParams((int) (this.width * 0.85), LayoutParams.WRAP_CONTENT));
	}

	public final void setTitleText(String title)
	{
		this.form.addTitle(title);
	}

	/**
	 * Each call adds one more line of text; getMessageViews lists their TextViews.
	 */
	public final void addMessage(String message)
	{
		this.form.addLabel(message);
		this.messageViews.add(this.form.body.getChildAt(this.form.body.getChildCount() - 1));
	}

	public final ArrayList getMessageViews()
	{
		return this.messageViews;
	}

	/**
	 * The detail line under the box is left out when null or empty.
	 */
	public final void addCheckBox(String label, boolean checked, String detail)
	{
		this.form.addCheckBox(label, checked, detail);
	}

	/**
	 * A null value leaves the field empty with its hint; getEditTexts lists the EditTexts.
	 */
	public final void addEditText(String label, String hint, String value)
	{
		this.form.addEditText(label, hint, value);
		LinearLayout row = (LinearLayout) this.form.body.getChildAt(this.form.body.getChildCount() - 1);
		this.editTexts.add(row.getChildAt(row.getChildCount() - 1));
	}

	public final ArrayList getEditTexts()
	{
		return this.editTexts;
	}

	/**
	 * The slider's value reaches the caller only through the listener.
	 */
	public final void addSeekBar(String label, OnSeekBarChangeListener listener, int value)
	{
		this.form.addSeekBar(label, listener, value);
	}

	/**
	 * One choice of several, the first checked; the callback gets the chosen index.
	 */
	public final void setOptions(String[] options)
	{
		this.form.addRadioGroup(options);
	}

	/**
	 * Options as a column of buttons: the callback gets the pressed option's index.
	 */
	public final void setOptions(String[] options, DialogCallback callback)
	{
		this.form.addVerticalButtons(options, callback);
	}

	/**
	 * A picker that steps through the items; picker buttons report the shown item.
	 */
	public final void setItems(String[] items)
	{
		this.form.addNumberPicker(items);
	}

	/**
	 * A row of buttons; each press reports the current values with the button's index.
	 */
	public final void setButtons(String[] labels, DialogCallback callback)
	{
		this.form.addFormButtons(labels, callback);
	}

	/**
	 * A row of buttons; each press reports the pickers' shown items with the button's index.
	 */
	public final void setButtons(String[] labels, PickerCallback callback)
	{
		this.form.addPickerButtons(labels, callback);
	}
}

package com.dj.view.window;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Shows one of a list of values between a "-" and a "+" button. A press steps by one and wraps at
 * either end; holding a button keeps stepping every repeatDelay ms (AutoRepeatRunnable) until it
 * is released.
 */
public final class NumberPicker extends LinearLayout
{
	final Handler handler = new Handler(Looper.getMainLooper());
	final Runnable repeater = new AutoRepeatRunnable(this);
	boolean increment;
	boolean decrement;
	long repeatDelay = 300;
	int current;
	private int count;
	private String[] values;
	private TextView valueView;

	public NumberPicker(Context context)
	{
		super(context);
		setOrientation(LinearLayout.HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
	}

	/**
	 * count values, shown by the names at the same index.
	 */
	public final void setValues(int count, String[] names)
	{
		this.count = count;
		this.values = names;
		this.current = 0;
	}

	/**
	 * Builds the buttons and the value text. Call it after setValues.
	 */
	public final void init()
	{
		removeAllViews();
		this.valueView = new TextView(getContext());
		this.valueView.setGravity(Gravity.CENTER);
		this.valueView.setTextColor(Color.WHITE);
		this.valueView.setTextSize(17);
		this.valueView.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f));
		addView(stepButton("-", false));
		addView(this.valueView);
		addView(stepButton("+", true));
		changeCurrent(this.current);
	}

	private Button stepButton(String label, boolean up)
	{
		Button button = new Button(getContext());
		button.setText(label);
		button.setTextSize(17);
		StepListener listener = new StepListener(this, up);
		button.setOnClickListener(listener);
		button.setOnLongClickListener(listener);
		button.setOnTouchListener(listener);
		return button;
	}

	/**
	 * Past the last value it wraps to the first, and below the first to the last.
	 */
	final void changeCurrent(int value)
	{
		if (value >= this.count)
			value = 0;
		else if (value < 0)
			value = this.count - 1;
		this.current = value;
		this.valueView.setText(this.values[value]);
	}

	/**
	 * The shown value's name.
	 */
	public final String getValue()
	{
		return this.values[this.current];
	}

	/**
	 * A click steps once; a long press starts the repeat, which lifting the finger stops.
	 */
	static final class StepListener implements View.OnClickListener, View.OnLongClickListener, View.OnTouchListener
	{
		final NumberPicker picker;
		private final boolean up;

		StepListener(NumberPicker picker, boolean up)
		{
			this.picker = picker;
			this.up = up;
		}

		@Override
		public final void onClick(View v)
		{
			picker.changeCurrent(picker.current + (up ? 1 : -1));
		}

		@Override
		public final boolean onLongClick(View v)
		{
			if (up)
				picker.increment = true;
			else
				picker.decrement = true;
			picker.handler.post(picker.repeater);
			return true;
		}

		@Override
		public final boolean onTouch(View v, MotionEvent event)
		{
			if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)
			{
				picker.increment = false;
				picker.decrement = false;
			}
			return false;
		}
	}
}

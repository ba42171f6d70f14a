/*
 * Each run moves the picker's current value by one in the direction of whichever flag is set, then
 * reposts itself after repeatDelay; it stops when neither flag is set.
 */
package com.dj.view.window;

final class AutoRepeatRunnable implements Runnable
{
	final NumberPicker picker;
	
	AutoRepeatRunnable(NumberPicker picker) {
		this.picker = picker;
	}
	
	@Override
	public final void run()
	{
		if (picker.increment)
		{
			picker.changeCurrent(picker.current + 1);
			picker.handler.postDelayed(this, picker.repeatDelay);
		}
		else if (picker.decrement)
		{
			picker.changeCurrent(picker.current - 1);
			picker.handler.postDelayed(this, picker.repeatDelay);
		}
	}
}

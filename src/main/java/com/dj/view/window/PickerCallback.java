package com.dj.view.window;

import java.util.ArrayList;

/**
 * Receives the current value of each number picker when a picker button is pressed.
 */
public interface PickerCallback
{
	/**
	 * values holds each picker's shown value (String) in body order; button is the pressed
	 * button's index.
	 */
	void onListPicked(ArrayList values, int button);
}

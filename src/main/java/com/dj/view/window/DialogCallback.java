package com.dj.view.window;

import java.util.ArrayList;

/**
 * Receives a MessageDialog's values when one of its buttons is pressed. The dialog stays open; the
 * callback dismisses it.
 */
public interface DialogCallback
{
	/**
	 * Each list keeps the order the fields were added: the text of each edit text (String), the
	 * state of each check box (Boolean) and the chosen index of each option group (Integer, -1 for
	 * none). button is the pressed button's index.
	 */
	void onDialogResult(ArrayList texts, ArrayList checks, ArrayList options, int button);
}

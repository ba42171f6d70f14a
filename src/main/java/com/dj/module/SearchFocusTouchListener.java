/*
 * On any touch of the search box, clears focus in the main activity's window, then sets the box's
 * input type to 1 (InputType.TYPE_CLASS_TEXT) and requests focus in direction 17
 * (View.FOCUS_LEFT). Returning false lets the box still handle the touch as usual.
 */
package com.dj.module;

import android.view.MotionEvent;
import android.view.View;

import com.dj.act.MainActivity;

final class SearchFocusTouchListener implements View.OnTouchListener {
	final NetworkView view;

	SearchFocusTouchListener(NetworkView networkview) {
		view = networkview;
	}

	@Override
	public final boolean onTouch(View searchBox, MotionEvent event) {
    	MainActivity.instance.getWindow().getDecorView().clearFocus();
		view.searchBox.setInputType(1);
		view.searchBox.requestFocus(17);
		return false;
	}
}

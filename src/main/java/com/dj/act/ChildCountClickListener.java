/*
 * Sends the password form from the input popup, but only while the popup container holds at least
 * one child view.
 */
package com.dj.act;

import android.view.View;

final class ChildCountClickListener implements View.OnClickListener {
	final UserCenter activity;
	
	ChildCountClickListener(UserCenter activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		if (activity.popupContainer.getChildCount() > 0) {
			UserCenter.submitPassword(activity);
		}
	}
}

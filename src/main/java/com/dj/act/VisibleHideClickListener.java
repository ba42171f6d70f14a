/*
 * Clears the popup when the container exists and is visible. A null, hidden or gone container
 * makes the click do nothing.
 */
package com.dj.act;

import android.view.View;

final class VisibleHideClickListener implements android.view.View.OnClickListener {
	final UserCenter activity;
	
	VisibleHideClickListener(UserCenter activity) {
		this.activity = activity;
	}
	
	@Override
    public final void onClick(View view) {
        if ((activity.popupContainer != null) && (activity.popupContainer.getVisibility() == View.VISIBLE))
        	activity.clearPopup();
	}
}

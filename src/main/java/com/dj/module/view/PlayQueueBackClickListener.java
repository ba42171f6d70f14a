/*
 * Sends a click on the play queue's title-bar left button to the hosting activity's back handling,
 * but only when the view's context is a MainActivity.
 */
package com.dj.module.view;

import android.view.View;

import com.dj.act.MainActivity;

final class PlayQueueBackClickListener implements View.OnClickListener {
	
	final PlayQueueView view;
	
	PlayQueueBackClickListener(PlayQueueView view) {
		this.view = view;
	}

	@Override
	public final void onClick(View v) {
		if (view.context instanceof MainActivity) {
			((MainActivity) view.context).handleBack();
		}
	}
	
}

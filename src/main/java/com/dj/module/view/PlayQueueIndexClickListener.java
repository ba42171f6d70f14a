/*
 * Toggles the row index held in the clicked view's tag as the queue's selected position. Clicking
 * the selected row again clears it to -1, and the adapter is then told to redraw.
 */
package com.dj.module.view;

import android.view.View;

final class PlayQueueIndexClickListener implements View.OnClickListener {
	
	final PlayQueueView view;
	
	PlayQueueIndexClickListener(PlayQueueView view) {
		this.view = view;
	}

	@Override
	public final void onClick(View v) {
		if(v != null && v.getTag() != null) {
			int tag = (Integer) v.getTag();
			if(tag == view.getSelectedPosition()) {
				view.setSelectedPosition(-1);
			}else {
				view.setSelectedPosition(tag);
			}
			view.adapter.notifyDataSetChanged();
		}
	}

}

/*
 * Starts playback at the tapped row by running a PlayAtIndexTask for that position on a new
 * thread, so the click handler returns at once.
 */
package com.dj.module.view;

import android.view.View;
import android.widget.AdapterView;

final class PlayQueueListItemClickListener implements AdapterView.OnItemClickListener {
	
	final PlayQueueView view;
	
	PlayQueueListItemClickListener(PlayQueueView view) {
		this.view = view;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		new Thread(new PlayAtIndexTask(PlayQueueListItemClickListener.this.view, position)).start();
	}
}

/*
 * Makes the play queue's adapter redraw, for posting through the view's handler.
 */
package com.dj.module.view;

final class PlayQueueRefreshRunnable implements Runnable {
	
	final PlayQueueView view;
	
	PlayQueueRefreshRunnable(PlayQueueView view) {
		this.view = view;
	}

	@Override
	public final void run() {
		view.adapter.notifyDataSetChanged();
	}

}

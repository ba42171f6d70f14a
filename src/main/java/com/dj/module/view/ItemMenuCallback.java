package com.dj.module.view;

import com.dj.util.SimpleCallback;

/** Refreshes the recent play view when the action has completed. */
final class ItemMenuCallback implements SimpleCallback {
	private final RecentPlayView player;
	/**
	 * Kept, but onComplete only uses player.
	 */
	final ItemMenuClickListener owner;
	
	ItemMenuCallback( ItemMenuClickListener item2, RecentPlayView player2) {
		owner = item2;
		player = player2;
	}
	@Override
	public final void onComplete() {
		player.refresh();
	}
}

package com.dj.module.view;

import com.dj.util.SimpleCallback;

/** Refreshes the recent play view when the action has completed. */
final class ItemMenuAltCallback implements SimpleCallback {
	/**
	 * Kept, but onComplete only uses player.
	 */
	final ItemMenuAltClickListener owner;
	private final RecentPlayView player;
	ItemMenuAltCallback(ItemMenuAltClickListener clickListener, RecentPlayView player2) {
		owner = clickListener;
		player = player2;
	}
	@Override
	public final void onComplete() {
		player.refresh();
	}
}

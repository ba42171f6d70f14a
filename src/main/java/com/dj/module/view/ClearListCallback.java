/*
 * Completion callback that empties the very list it was given, then reaches the collect view
 * through its owner chain and tells the current adapter to redraw.
 */
package com.dj.module.view;

import com.dj.util.SimpleCallback;

import java.util.List;

final class ClearListCallback implements SimpleCallback {
	private final List list;
	final PlaylistLoadCallback owner;
	ClearListCallback(PlaylistLoadCallback playlistLoadCallback, List favList) {
		owner = playlistLoadCallback;
		list = favList;
	}

	@Override
	public final void onComplete() {
		list.clear();
		owner.owner.collectView.getCurrentAdapter().notifyDataSetChanged();
	}
}

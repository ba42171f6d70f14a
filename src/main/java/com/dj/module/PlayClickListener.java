package com.dj.module;

import android.view.View;

final class PlayClickListener implements View.OnClickListener {
	final MediaView owner;

	PlayClickListener(MediaView mediaView) {
		owner = mediaView;
	}

	@Override
	public final void onClick( View view) {
		// Steps to the next repeat mode, then shows its icon and name.
		owner.player.getPlaylist().cycleRepeatMode();
		MediaView.showPlayMode(owner, true);
	}
}

package com.dj.module;

import android.view.View;

final class PlayClickListener implements View.OnClickListener {
	final MediaView owner;

	PlayClickListener(MediaView mediaView) {
		owner = mediaView;
	}

	@Override
	public final void onClick( View paramView) {
		// Toggles playback, then always passes true to the button state.
		owner.player.getEngine().togglePlayback();
		owner.setPlayButtonState(true);
	}
}

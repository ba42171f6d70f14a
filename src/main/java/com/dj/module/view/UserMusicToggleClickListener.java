/*
 * Plays the playlist menu's list only when it is not empty: tag 0 plays with shuffle on and tag 1
 * with shuffle off. Any other tag, or an empty list, does nothing.
 */
package com.dj.module.view;

import android.view.View;

final class UserMusicToggleClickListener implements View.OnClickListener {
	
	final UserMusic userMusic;
	
	UserMusicToggleClickListener(UserMusic userMusic) {
		this.userMusic = userMusic;
	}

	@Override
	public final void onClick(View v) {
		if (v != null && v.getTag() != null) {
			final int tag = (Integer) v.getTag();
			if (!userMusic.playlistMenu.selectedSong.isEmpty()) {
				if (tag == 0) {
					userMusic.playlistMenu.play(true);
				}
				if (tag == 1) {
					userMusic.playlistMenu.play(false);
				}
			}
		}
	}

}

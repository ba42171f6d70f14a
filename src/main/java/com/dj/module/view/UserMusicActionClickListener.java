/*
 * Handles UserMusic's action buttons by tag. Tag 1 starts a music scan unless the loaded flag
 * shows one is already running. Tag 0 plays the song menu's list with shuffle on, provided the
 * list is not empty.
 */
package com.dj.module.view;

import android.view.View;

import com.dj.util.MusicScanner;

final class UserMusicActionClickListener implements View.OnClickListener {
	
	final UserMusic userMusic;
	
	UserMusicActionClickListener(UserMusic userMusic) {
		this.userMusic = userMusic;
	}

	@Override
	public final void onClick(View v) {
		if(v != null && v.getTag() != null) {
			final int tag = (Integer) v.getTag();
			if(tag == 1) {
				if(!userMusic.loaded) {
					MusicScanner.scanMusic(userMusic.getContext(), new ScanTaskCallback(UserMusicActionClickListener.this));
				}
			}
			if(tag == 0) {
				if(!userMusic.songMenu.selectedSong.isEmpty()) {
					userMusic.songMenu.play(true);
				}
			}
		}
	}

}

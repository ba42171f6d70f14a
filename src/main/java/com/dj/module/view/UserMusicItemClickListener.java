/*
 * Switches UserMusic to page 3 and shows the extra-data playlist at the tapped position in the
 * playlist menu. Passing a fixed non-empty title also turns on that menu's header with the track
 * count.
 */
package com.dj.module.view;

import android.view.View;
import android.widget.AdapterView;

import com.dj.act.app.MusicApplication;
import com.music.player.playlist.Playlist;

final class UserMusicItemClickListener implements AdapterView.OnItemClickListener {
	
	final UserMusic userMusic;

	UserMusicItemClickListener(UserMusic userMusic) {
		this.userMusic = userMusic;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		userMusic.showPage(3);
		Playlist newList = MusicApplication
				.getInstance().getExtraData().getSong(position);
		userMusic.playlistMenu.setSelectedSongWithTitle(newList, "本地音乐");
	}

}

/*
 * Routes taps on the main menu list by position. Fixed rows 0 to 5 open music panels, the settings
 * view or the create-playlist dialog, and every row after them opens a user playlist taken from
 * the application's pending list.
 */
package com.dj.act;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.dj.act.app.MusicApplication;
import com.dj.util.PlaylistHelper;
import com.music.player.playlist.Playlist;

final class MainMenuItemClickListener implements
		android.widget.AdapterView.OnItemClickListener {
	final MainActivity activity;

	MainMenuItemClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView dataview, View view,
			int position, long id) {
		Log.i(getClass().getSimpleName(), "Clicked Item Position : " + position);

		switch (position) {
		case 0:
			this.activity.showMusicPanel(0);
			this.activity.userMusicView.songMenu.setSelectedSong(MusicApplication
					.getInstance().getAllSongs());
			break;
		case 1:
			String sessionKey = MusicApplication.getInstance().getSessionKey();
			// A null or empty session key means nobody is logged in, so the login screen is
			// started instead of panel 1.
			if ((sessionKey == null) || ((sessionKey != null) && (sessionKey.length() == 0))) {
				Intent intent = new Intent();
				intent.setClass(MusicApplication.getInstance()
						.getCurrentActivity(), LoginActivity.class);
				MusicApplication.getInstance().getCurrentActivity()
						.startActivity(intent);
			} else {
				this.activity.showMusicPanel(1);
			}
			break;
		case 2:
			MainActivity.toggleSettings(this.activity);
			break;
		case 3:
			this.activity.showMusicPanel(2);
			break;
		case 4:
			this.activity.showMusicPanel(4);
			break;
		case 5:
			PlaylistHelper.showCreatePlaylistDialog(this.activity, null, null);
			break;
		default:
			this.activity.showMusicPanel(3);
			// Rows from 6 on map to playlists: position 6 is list index 0 and position 8 is index
			// 2. PlaylistLongClickListener uses the same offset of six.
			Playlist playlist = (Playlist) MusicApplication.getInstance()
					.getPendingList().get(position - 5 - 1);
			// When playlistMenu is null, panel 3 is still shown but no playlist is loaded into it.
			if (this.activity.userMusicView.playlistMenu != null) {
				this.activity.userMusicView.playlistMenu.setSelectedSong(playlist);
				this.activity.userMusicView.playlistMenu.refresh();
			}
		}
	}
}

/*
 * Callbacks for a music scan started from UserMusic. onScanStart marks UserMusic as loaded, which
 * blocks further scan clicks, and shows a cancelable progress dialog. onScanFinish closes the
 * dialog and queries the audio files into a new playlist. It then installs that playlist as all
 * songs, shows it in the song menu, saves it and refreshes the folder view. loaded is cleared on
 * both exits from onScanFinish.
 */
package com.dj.module.view;

import android.app.ProgressDialog;

import com.dj.act.app.MusicApplication;
import com.dj.util.MusicScanner;
import com.dj.util.ScanCallback;
import com.music.player.playlist.Playlist;

final class ScanTaskCallback implements ScanCallback {
	
	final UserMusicActionClickListener parent;
	ProgressDialog progressDialog;

	ScanTaskCallback(UserMusicActionClickListener parent) {
		this.parent = parent;
	}

	@Override
	public final void onScanStart() {
		parent.userMusic.loaded = true;
		progressDialog = new ProgressDialog(parent.userMusic.getContext());
		progressDialog.setMessage("正在扫描，请稍等...");
		progressDialog.setOnCancelListener(new ScanCancelListener(this));
		progressDialog.show();
	}

	@Override
	public final void onScanFinish() {
		if(progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		final Playlist newList = new Playlist();
		if (!MusicScanner.queryAudioFiles(parent.userMusic.getContext(), newList)) {
			parent.userMusic.loaded = false;
			return;
		}
		// The new list takes the repeat mode of the player's current playlist, when there is one.
		if(MusicApplication.getInstance().getPlayerManager().getPlaylist() != null) {
			newList.setRepeatMode(MusicApplication
					.getInstance().getPlayerManager()
					.getPlaylist().getRepeatMode());
		}
		MusicApplication.getInstance().setAllSongs(newList);
		parent.userMusic.songMenu.setSelectedSong(MusicApplication.getInstance().getAllSongs());
		MusicApplication.getInstance().saveToPlaylist(newList);
		parent.userMusic.folderView.setFolders(MusicApplication.getInstance().getExtraData().getSongs());
		parent.userMusic.loaded = false;
	}

}

/*
 * Fills the app's song list off the main thread. If the MediaStore query finds songs, it saves
 * them and publishes progress at once. Otherwise it starts a full storage scan, whose
 * ScanCompleteCallback later queries, saves and calls onProgress.
 */
package com.dj.util;

import android.content.Context;

import com.dj.act.MainActivity;
import com.dj.act.app.MusicApplication;
import com.frame.task.BaseTask;
import com.music.player.playlist.Playlist;

final class ScanLocalMusicTask extends BaseTask {

	private final Context context;

	ScanLocalMusicTask(Context c) {
		this.context = c;
	}

	@Override
	protected final String runInBackground(String... string) {
		Playlist allSongs = new Playlist();
		MusicScanner.queryAudioFiles(context, allSongs);
		if (allSongs.size() > 0) {
			MusicApplication.getInstance().setAllSongs(allSongs);
			MusicApplication.getInstance().saveToPlaylist(allSongs);
			this.publishProgress(new Integer[0]);
		} else {
			MusicScanner.startScan(context, new ScanCompleteCallback(this, context, allSongs));
		}
		return null;
	}

	@Override
	protected final void onProgress(Integer... temp) {
		// Assumes the current activity is a MainActivity; a null activity skips the update.
		MainActivity mainActivity = (MainActivity) MusicApplication.getInstance()
				.getCurrentActivity();
		if (mainActivity != null) {
			mainActivity.stopContent();
		}
	}
}

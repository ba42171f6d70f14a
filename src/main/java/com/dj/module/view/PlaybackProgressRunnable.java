/*
 * Keeps the recent playlist in step with the favorite playlist's current index. run first handles
 * index 0, which also gives the favorite playlist to the player manager and starts playback, then
 * loops until stopped is set, handling each new index; every handled index saves both playlists.
 */
package com.dj.module.view;

import com.dj.act.app.MusicApplication;
import com.dj.config.ApiEndpoints;
import com.frame.download.ObjectStore;
import com.music.player.playlist.Playlist;
import com.music.player.playlist.PlaylistEntry;

/** Polls the favorite playlist's current index every two seconds and records changes. */
final class PlaybackProgressRunnable implements Runnable {
	/**
	 * Volatile so a write from another thread is seen at the next loop check, at most about one
	 * sleep later.
	 */
	volatile boolean stopped;
	final CollectView view;

	PlaybackProgressRunnable(CollectView collectview) {
		view = collectview;
		stopped = false;
	}

	private void playTrack(int pos) {

		if (pos == 0) {
			PlaylistEntry entry = view.app.getFavoritePlaylist().getEntry(pos);
			int result = view.app.getRecentPlaylist().addEntry(entry);
			if (result != -1) {
				view.app.getRecentPlaylist().setCurrentIndex(result);
			}
			view.app.getFavoritePlaylist().setCurrentIndex(pos);
			view.handler.post(view.refreshRunnable);
			Playlist newList = view.app.getFavoritePlaylist();
			// The player's earlier repeat mode is copied onto the favorite playlist before it
			// becomes the player's playlist, so the mode carries over.
			if (view.app.getPlayerManager().getPlaylist() != null) {
				newList.setRepeatMode(view.app.getPlayerManager()
						.getPlaylist().getRepeatMode());
			}
			view.app.getPlayerManager().setPlaylist(
					view.app.getFavoritePlaylist());
			view.app.getPlayerManager().play();
		} else {
			// Other indexes only record the entry and post a refresh without restarting playback;
			// an out-of-range index goes straight to saving.
			if (view.app.getFavoritePlaylist().size() > pos) {
				try {
					PlaylistEntry entry = view.app.getFavoritePlaylist()
							.getEntry(pos);
					int result = view.app.getRecentPlaylist().addEntry(entry);
					if (result != -1) {
						view.app.getRecentPlaylist().setCurrentIndex(result);
					}
					view.app.getFavoritePlaylist().setCurrentIndex(pos);
					view.handler.post(view.refreshRunnable);
				} catch (IndexOutOfBoundsException e) {
					e.printStackTrace();
				}
			}
		}
		ObjectStore.writeObject(view.app.getFavoritePlaylist(),
				ApiEndpoints.collectListPath);
		ObjectStore.writeObject(MusicApplication.getInstance()
				.getRecentPlaylist(), ApiEndpoints.playingListPath);
	}

	@Override
	public final void run() {
		int lastPlayingPos = 0;
		playTrack(lastPlayingPos);
		while (!stopped) {
			int position = view.app.getFavoritePlaylist().getCurrentIndex();
			if (position != lastPlayingPos) {
				playTrack(position);
				lastPlayingPos = position;
			}
			try {
				Thread.sleep(2000L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}

/*
 * Handles a long press on the control bar. If the playlist has a current entry whose track reports
 * isDownloaded, its download is handed to MediaDownloadManager.retry and the player is stopped.
 */
package com.dj.module;

import android.view.View;

import com.download.MediaDownloadManager;
import com.music.player.playlist.PlaylistEntry;
import com.music.track.Track;

final class FavoriteLongClickListener implements View.OnLongClickListener {
	final PlayerControlBar outer;

	FavoriteLongClickListener(PlayerControlBar bar) {
		super();
		outer = bar;
	}

	@Override
	public final boolean onLongClick(View v) {
		
		MediaDownloadManager dm = MediaDownloadManager.getInstance();
		
		PlaylistEntry current = outer.player.getPlaylist().getCurrentEntry();
		if(current != null) {
			Track t = current.getTrack();
			if(t.isDownloaded()) {
				dm.retry(t.getDownload());
				outer.player.stop();
			}
		}
		
		// Returning true consumes the long press in every case, so the view does not also deliver
		// a normal click.
		return true;
	}
}

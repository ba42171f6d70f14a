/*
 * Dispatches the per-row menu buttons by their integer tag, each acting on the entry at the view's
 * pending position in the selected playlist. Tag 0 appends the entry to the recent playlist, makes
 * that the player's playlist and writes it to storage. Tag 1 opens the add-to-playlist dialog, and
 * tag 2 opens the delete confirmation. Any other tag does nothing.
 */
package com.dj.module.view;

import android.view.View;

import com.dj.config.ApiEndpoints;
import com.dj.act.app.MusicApplication;
import com.dj.util.PlaylistHelper;
import com.frame.download.ObjectStore;
import com.music.player.playlist.PlaylistEntry;

final class PlayQueueMenuClickListener implements View.OnClickListener {
	
	final PlayQueueView view;
	
	PlayQueueMenuClickListener(PlayQueueView view) {
		this.view = view;
	}

	@Override
	public final void onClick(View v) {
		if (v != null && v.getTag() != null) {
			int tag = (Integer) v.getTag();
			switch (tag) {
			case 0:
				PlaylistEntry songEntry = view.selectedSong
						.getEntry(view.getPendingPosition());
				view.app.getRecentPlaylist().addEntry(songEntry);
				view.app.getPlayerManager().setPlaylist(view.app.getRecentPlaylist());
				ObjectStore.writeObject(
						MusicApplication.getInstance().getRecentPlaylist(),
						ApiEndpoints.playingListPath);
				break;
			case 1:
				PlaylistHelper.showAddSongDialog(view.getContext(), view.selectedSong
						.getEntry(view.getPendingPosition()));
				break;
			case 2:
				final PlaylistEntry playlistEntry = view.selectedSong
						.getEntry(view.getPendingPosition());
				view.showDeleteDialog(view.getContext(), playlistEntry,
						view.selectedSong);
				break;
			}
		}
	}

}

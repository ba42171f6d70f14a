/*
 * Handles the answer to the play queue's delete dialog. On the first button it removes the entry's
 * track from the shown playlist and from the finished downloads. If the dialog's checkbox is
 * ticked, it also removes the track from all songs, the downloads, and the recent and pending
 * playlists, and deletes the file. It then refreshes the queue view, and also the enclosing
 * DownloadPanel when there is one.
 */
package com.dj.module.view;

import com.dj.act.app.MusicApplication;
import com.dj.view.window.DialogCallback;
import com.dj.view.window.MessageDialog;
import com.download.DownloadManager;
import com.download.view.DownloadPanel;
import com.music.player.playlist.Playlist;
import com.music.player.playlist.PlaylistEntry;
import com.music.track.Track;

import java.io.File;
import java.util.ArrayList;

final class PlayQueueDeleteCallback implements DialogCallback {
	
	final PlayQueueView view;
	
	private final Playlist song;
	private final PlaylistEntry item;
	private final Track musicFile;
	private final MessageDialog dialog;

	PlayQueueDeleteCallback(PlayQueueView view, MessageDialog dialog, Playlist song, PlaylistEntry item, Track musicFile) {
		this.view = view;
		this.dialog = dialog;
		this.song = song;
		this.item = item;
		this.musicFile = musicFile;
	}

	@Override
	public final void onDialogResult(ArrayList inputs,
			ArrayList checks, ArrayList pickers,
			int whichButton) {
		dialog.dismiss();
		// Index 0 is the first label passed to setButtons; any other button only closes the
		// dialog.
		if(whichButton == 0) {
			song.removeTrack(item.getTrack());
			DownloadManager.getInstance()
					.getFinishedList().remove(musicFile.getDownload());
			// checks is empty when the dialog was built without the checkbox, as when
			// canDeleteSource is false.
			if (checks.size() > 0) {
				boolean del = (Boolean) checks.get(0);
				if (del) {
					MusicApplication.getInstance()
							.getAllSongs().removeTrack(musicFile);
					DownloadManager.getInstance()
							.remove(musicFile.getDownload());
					MusicApplication.getInstance()
							.getRecentPlaylist().removeTrack(musicFile);
					ArrayList<Playlist> playlistList = MusicApplication
							.getInstance().getPendingList();
					for (Playlist list : playlistList) {
						list.removeTrack(musicFile);
					}
					try {
						new File(musicFile.getPath()).delete();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			// An entry whose track is no longer valid is also dropped from all songs, and that
			// list is saved again.
			if (!item.getTrack().isValid()) {
				MusicApplication.getInstance().getAllSongs()
						.removeTrack(item.getTrack());
				MusicApplication.getInstance().saveToPlaylist(
						MusicApplication.getInstance().getAllSongs());
			}
			view.refresh();
			if(view.getParent() instanceof DownloadPanel) {
				((DownloadPanel) view.getParent()).refresh();
			}
		}	
	}

}

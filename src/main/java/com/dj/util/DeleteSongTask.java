/*
 * Removes a batch of tracks from a target playlist off the main thread. When the first checkbox is
 * ticked, each track is also removed from all songs, the recent list and every pending playlist,
 * and its file is deleted. Afterwards the task signals the caller's listener through progress and
 * calls PlaylistHelper.refreshPlaylists on completion.
 */
package com.dj.util;

import android.view.View;

import com.dj.act.app.MusicApplication;
import com.frame.task.BaseTask;
import com.music.player.playlist.Playlist;
import com.music.track.Track;

import java.io.File;
import java.util.ArrayList;

final class DeleteSongTask extends BaseTask {
  final DeleteSongCallback parent;
  private final Playlist song;
  private final Playlist targetPlaylist;
  private final ArrayList enabled;
  private final View.OnClickListener listener;

  DeleteSongTask(DeleteSongCallback deleteSongCallback, Playlist song, Playlist targetPlaylist, ArrayList enabled, View.OnClickListener listener) {
    parent = deleteSongCallback;
    this.song = song;
    this.targetPlaylist = targetPlaylist;
    this.enabled = enabled;
    this.listener = listener;
  }

  @Override
  protected final String runInBackground(String... params) {
    // Backwards, because clearing a list passes that same list as song and target.
    for (int i = song.size() - 1; i >= 0; i--) {
      final Track track = song.getEntry(i).getTrack();
      targetPlaylist.removeTrack(track);
      // The first enabled flag is read only when the list has one, so a dialog without the
      // checkbox removes tracks from the target alone.
      if (enabled.size() > 0 && (Boolean) enabled.get(0)) {
        MusicApplication.getInstance().getAllSongs().removeTrack(track);
        MusicApplication.getInstance().getRecentPlaylist().removeTrack(track);
        for (Playlist playlist : (ArrayList<Playlist>) MusicApplication.getInstance().getPendingList()) {
          playlist.removeTrack(track);
        }
        // Any exception while deleting a file is printed, and the loop moves on to the next track.
        try {
          new File(track.getPath()).delete();
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }
    if (this.listener != null) {
      // The value 1 marks the listener callback, and onProgress checks for exactly that single
      // value.
      publishProgress(new Integer[]{1});
    }
    return super.runInBackground(params);
  }

  @Override
  protected final void onResult(String result) {
    PlaylistHelper.refreshPlaylists();
  }

  @Override
  protected final void onProgress(Integer... values) {
    if (values.length == 1 && values[0] == 1) {
      listener.onClick(null);
    }
  }
}

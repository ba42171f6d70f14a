/*
 * Handles a tap in the multi-song add dialog built by PlaylistHelper.showAddToPlaylistDialog. It
 * closes the list, then either opens the create-list dialog with AddToNewPlaylistCallback or
 * copies all entries of the batch into the chosen playlist. A copy into an existing playlist ends
 * with a success toast.
 */
package com.dj.util;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.dj.act.app.MusicApplication;
import com.dj.view.window.ActionDialog;
import com.music.player.playlist.Playlist;

import java.util.ArrayList;

final class AddToPlaylistClickListener implements AdapterView.OnItemClickListener {
  private final ActionDialog dialog;
  private final ArrayList playlistNames;
  private final Context context;
  private final ArrayList playlists;
  private final Playlist song;
  private final MusicApplication app;

  AddToPlaylistClickListener(ActionDialog dialog, ArrayList playlistNames, Context context,
      ArrayList playlists, Playlist song, MusicApplication app) {
    this.dialog = dialog;
    this.playlistNames = playlistNames;
    this.context = context;
    this.playlists = playlists;
    this.song = song;
    this.app = app;
  }

  @Override
  public final void onItemClick(AdapterView parent, View view, int position, long id) {
    dialog.dismiss();
    // The last row is the trailing create item, one past the final playlist index.
    if (position == playlistNames.size() - 1) {
      PlaylistHelper.showCreatePlaylistDialog(context, new String[] {"确定", "取消"}, new
          AddToNewPlaylistCallback(this, song, app, context));
    } else {
      // Positions before the last row index the pending list directly, since the names were built
      // from it in order.
      final Playlist playlist = (Playlist) playlists.get(position);
      for (int i = 0; i < song.size(); i++) {
        playlist.addEntry(song.getEntry(i));
      }
      Toast.makeText(context, "添加成功", Toast.LENGTH_SHORT).show();
    }
  }
}

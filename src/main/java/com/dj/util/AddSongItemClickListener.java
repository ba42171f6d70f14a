/*
 * Handles a tap in the single-song add dialog. It closes the list, then either opens the
 * create-list dialog or appends the song to the tapped playlist. Positions line up because the
 * names list is the pending list in order plus one trailing create item.
 */
package com.dj.util;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.dj.act.app.MusicApplication;
import com.dj.view.window.ActionDialog;
import com.music.player.playlist.Playlist;
import com.music.player.playlist.PlaylistEntry;

import java.util.ArrayList;

final class AddSongItemClickListener implements AdapterView.OnItemClickListener {
  private final ActionDialog dialog;
  private final ArrayList playlistNames;
  private final Context context;
  private final ArrayList playlists;
  private final PlaylistEntry songItem;
  private final MusicApplication app;

  AddSongItemClickListener(ActionDialog dialog, ArrayList playlistNames, Context context,
      ArrayList playlists, PlaylistEntry songItem, MusicApplication app) {
    this.dialog = dialog;
    this.playlistNames = playlistNames;
    this.context = context;
    this.playlists = playlists;
    this.songItem = songItem;
    this.app = app;
  }

  @Override
  public final void onItemClick(AdapterView parent, View view, int position, long id) {
    dialog.dismiss();
    // The last row is the trailing create item, so its position has no playlist in playlists.
    if (position == playlistNames.size() - 1) {
      PlaylistHelper.showCreatePlaylistDialog(context, new String[] {"确定", "取消"}, new
          AddSongCallback(this, songItem, app));
    } else {
      // Positions before the last row index the pending list directly, because the names were
      // built from it in the same order.
      final Playlist playlist = (Playlist) playlists.get(position);
      playlist.addEntry(this.songItem);
    }
  }
}

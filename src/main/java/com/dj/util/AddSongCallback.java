/*
 * Handles the create-list dialog opened from the single-song add flow. It validates the typed
 * name, creates a new playlist in the application's pending list and saves that list, then appends
 * the one song to the new playlist. AddSongItemClickListener builds it, and results arrive through
 * DialogResultForwarder, which has already dismissed the dialog.
 */
package com.dj.util;

import android.widget.Toast;

import com.dj.act.R;
import com.dj.act.app.MusicApplication;
import com.dj.config.ApiEndpoints;
import com.dj.module.PlaylistView;
import com.dj.view.window.DialogCallback;
import com.frame.download.ObjectStore;
import com.music.player.playlist.Playlist;
import com.music.player.playlist.PlaylistEntry;

import java.util.ArrayList;

final class AddSongCallback implements DialogCallback {
  final AddSongItemClickListener parent;
  private final PlaylistEntry songItem;
  private final MusicApplication app;

  AddSongCallback(AddSongItemClickListener addSongItemClickListener,
      PlaylistEntry songItem, MusicApplication app) {
    parent = addSongItemClickListener;
    this.songItem = songItem;
    this.app = app;
  }

  @Override
  public final void onDialogResult(final ArrayList texts, ArrayList enabled,
      ArrayList selectedIndexes, final int resultIndex) {
    // Only the first button counts, and only when the dialog has its single name field; any other
    // button leaves everything unchanged.
    if (texts.size() == 1 && resultIndex == 0) {
      final String playlistName = (String) texts.get(0);
      Playlist playlist = null;
      // Checks run in order and stop at the first failure: an empty name, more than 32 characters,
      // or an existing name that starts with the typed one. So "Rock" is refused when "Rock Hits"
      // exists.
      if (playlistName.length() == 0) {
        Toast.makeText(MusicApplication.getInstance().getCurrentActivity(), "请输入名字", Toast.LENGTH_SHORT).show();
      } else if (playlistName.length() > 32) {
        Toast.makeText(MusicApplication.getInstance().getCurrentActivity(), "您输入的字数超过32位", Toast.LENGTH_SHORT).show();
      } else if (PlaylistHelper.findByNamePrefix
          (MusicApplication.getInstance().getPendingList(), playlistName) != null) {
        Toast.makeText(MusicApplication.getInstance().getCurrentActivity(), "命名重复", Toast.LENGTH_SHORT).show();
      } else {
        playlist = new Playlist();
        playlist.setName(playlistName);
        // The id field holds a drawable resource, and that same int is handed to PlaylistView
        // along with the name.
        playlist.setId(R.drawable.listicon_1);
        ArrayList pl = MusicApplication.getInstance().getPendingList();
        pl.add(playlist);
        PlaylistView v = PlaylistView.getInstance();
        if (v != null) {
          v.addItems(new String[]{playlist.getName()}, new int[]{playlist.getId()});
        }
        ObjectStore.writeObject(MusicApplication.getInstance().getPendingList(), ApiEndpoints.userListPath);
      }
      // The list is saved a second time so the appended song is stored along with the new
      // playlist.
      if (playlist != null) {
        playlist.addEntry(this.songItem);
        ObjectStore.writeObject(app.getPendingList(), ApiEndpoints.userListPath);
      }
    } else {
      return;
    }
  }
}

/*
 * Handles the create-list dialog of the multi-song add flow. It validates the typed name, creates
 * a playlist in the pending list and copies every entry of the given batch into it. The batch
 * arrives as a Playlist, and DialogResultForwarder has already dismissed the dialog before this
 * runs.
 */
package com.dj.util;

import android.content.Context;
import android.widget.Toast;

import com.dj.act.R;
import com.dj.act.app.MusicApplication;
import com.dj.config.ApiEndpoints;
import com.dj.module.PlaylistView;
import com.dj.view.window.DialogCallback;
import com.frame.download.ObjectStore;
import com.music.player.playlist.Playlist;

import java.util.ArrayList;

final class AddToNewPlaylistCallback implements DialogCallback {
  final AddToPlaylistClickListener parent;
  private final Playlist song;
  private final MusicApplication app;
  private final Context context;

  AddToNewPlaylistCallback(AddToPlaylistClickListener addToPlaylistClickListener,
      Playlist song, MusicApplication app, Context context) {
    parent = addToPlaylistClickListener;
    this.song = song;
    this.app = app;
    this.context = context;
  }

  @Override
  public final void onDialogResult(final ArrayList texts, ArrayList enabled,
      ArrayList selectedIndexes, final int resultIndex) {
    // Reacts only to the first button, and only when there is exactly one text field; other
    // buttons do nothing.
    if (texts.size() == 1 && resultIndex == 0) {
      final String playlistName = (String) texts.get(0);
      Playlist playlist = null;
      // The first failing check wins: an empty name, more than 32 characters, or an existing name
      // that starts with the typed text. Each failure only shows a toast.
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
        // The drawable resource stored as the id is also the int passed to PlaylistView beside the
        // name.
        playlist.setId(R.drawable.listicon_1);
        ArrayList pl = MusicApplication.getInstance().getPendingList();
        pl.add(playlist);
        PlaylistView v = PlaylistView.getInstance();
        if (v != null) {
          v.addItems(new String[]{playlist.getName()}, new int[]{playlist.getId()});
        }
        ObjectStore.writeObject(MusicApplication.getInstance().getPendingList(), ApiEndpoints.userListPath);
      }
      // playlist stays null whenever a check failed, so nothing is added and no success is shown.
      if (playlist != null) {
        // Entries are copied by index from 0 to size-1, so the batch order is kept.
        for (int i = 0; i < song.size(); i++) {
          playlist.addEntry(song.getEntry(i));
        }
        Toast.makeText(context, "添加成功", Toast.LENGTH_SHORT).show();
      }
      // This runs after every confirm that has one field, even when validation failed, so the
      // pending list is written in either case.
      ObjectStore.writeObject(app.getPendingList(), ApiEndpoints.userListPath);
    } else {
      return;
    }
  }
}

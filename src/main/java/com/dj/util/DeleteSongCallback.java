/*
 * Confirms a deletion. On the first button it starts a DeleteSongTask and passes along the
 * dialog's checkbox states, which decide whether files are removed too.
 */
package com.dj.util;

import android.view.View;

import com.dj.view.window.DialogCallback;
import com.dj.view.window.MessageDialog;
import com.music.player.playlist.Playlist;

import java.util.ArrayList;

final class DeleteSongCallback implements DialogCallback {
  private final MessageDialog dialog;
  private final Playlist song;
  private final Playlist targetPlaylist;
  private final View.OnClickListener listener;

  DeleteSongCallback(MessageDialog dialog, Playlist song, Playlist targetPlaylist, View.OnClickListener listener) {
    this.dialog = dialog;
    this.song = song;
    this.targetPlaylist = targetPlaylist;
    this.listener = listener;
  }

  @Override
  public final void onDialogResult(ArrayList texts, ArrayList enabled,
      ArrayList selectedIndexes, int resultIndex) {
    // Every button closes the dialog, but only index 0 deletes.
    dialog.dismiss();
    if (resultIndex == 0) {
      new DeleteSongTask(this, song, targetPlaylist, enabled, listener).execute();
    }
  }
}

/*
 * Default handler of the create-list dialog when no custom buttons and callback are given. It
 * closes the dialog, validates the typed name and adds a new empty playlist to the pending list.
 * It then updates PlaylistView if one exists and saves the list to the user list path.
 */
package com.dj.util;

import android.widget.Toast;

import com.dj.act.R;
import com.dj.act.app.MusicApplication;
import com.dj.config.ApiEndpoints;
import com.dj.module.PlaylistView;
import com.dj.view.window.DialogCallback;
import com.dj.view.window.MessageDialog;
import com.frame.download.ObjectStore;
import com.music.player.playlist.Playlist;

import java.util.ArrayList;

final class CreatePlaylistCallback implements DialogCallback {
  private final MessageDialog dialog;

  CreatePlaylistCallback(MessageDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void onDialogResult(final ArrayList texts, ArrayList enabled,
      ArrayList selectedIndexes, final int resultIndex) {
    // The dialog is dismissed first, so it closes even when the name is rejected, and the user
    // must reopen it.
    dialog.dismiss();
    if (texts.size() == 1 && resultIndex == 0) {
      final String playlistName = (String) texts.get(0);
      Playlist playlist = null;
      // Rejects in order: an empty name, more than 32 characters, then any existing name that
      // begins with the typed text, such as "Jazz" when "Jazz Mix" exists.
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
        playlist.setId(R.drawable.listicon_1);
        ArrayList pl = MusicApplication.getInstance().getPendingList();
        pl.add(playlist);
        // The view may not exist; in that case only the data is updated and saved.
        PlaylistView v = PlaylistView.getInstance();
        if (v != null) {
          v.addItems(new String[]{playlist.getName()}, new int[]{playlist.getId()});
        }
        ObjectStore.writeObject(MusicApplication.getInstance().getPendingList(), ApiEndpoints.userListPath);
      }
    } else {
      return;
    }
  }
}

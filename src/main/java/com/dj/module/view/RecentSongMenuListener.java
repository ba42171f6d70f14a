/*
 * Acts on the two-item menu that SongLongClickListener shows for a track that is not valid. The
 * menu is dismissed first. Row 0 opens the add-song dialog for the entry. Row 1 removes the stored
 * position from the view's list, writes the application's recent playlist to the playing-list path
 * and refreshes the view.
 */
package com.dj.module.view;

import android.view.View;
import android.widget.AdapterView;

import com.dj.act.app.MusicApplication;
import com.dj.config.ApiEndpoints;
import com.dj.util.PlaylistHelper;
import com.dj.view.window.ActionDialog;
import com.frame.download.ObjectStore;
import com.music.player.playlist.PlaylistEntry;

final class RecentSongMenuListener implements AdapterView.OnItemClickListener
{

  RecentSongMenuListener(SongLongClickListener listener, ActionDialog dialog, PlaylistEntry entry, int position)
  {
    this.owner = listener;
    this.menuDialog = dialog;
    this.song = entry;
    this.position = position;
  }

  public final void onItemClick(AdapterView parent, View view, int row, long id)
  {
    this.menuDialog.dismiss();
    switch (row)
    {
    case 0:
      PlaylistHelper.showAddSongDialog(this.owner.owner.getContext(), this.song);
      break;
    case 1:
      // The removal comes before the save and the refresh, so the written file and the redrawn
      // list both reflect it.
      this.owner.owner.currentList.removeAt(this.position);
      ObjectStore.writeObject(MusicApplication.getInstance().getRecentPlaylist(),ApiEndpoints.playingListPath);
      this.owner.owner.refresh();
      break;
    }
  }

  private final ActionDialog menuDialog;
  /**
   * Index of the pressed row, captured when the menu opened.
   */
  private final int position;
  final SongLongClickListener owner;
  private final PlaylistEntry song;
}

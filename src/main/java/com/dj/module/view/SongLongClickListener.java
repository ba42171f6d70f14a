/*
 * On a long press of a recent-play row, opens a per-song ActionDialog whose menu depends on the
 * track's isValid result. A valid track gets four items, handled by FolderSongMenuListener. Any
 * other track gets two items, handled by RecentSongMenuListener. The entry is read from the
 * application's recent playlist at the pressed position.
 */
package com.dj.module.view;

import android.view.View;
import android.widget.AdapterView;

import com.dj.view.window.ActionDialog;
import com.music.player.playlist.PlaylistEntry;
import com.music.track.Track;

import java.util.ArrayList;

final class SongLongClickListener implements AdapterView.OnItemLongClickListener
{

  final RecentPlayView owner;

  SongLongClickListener(RecentPlayView owner)
  {
    this.owner = owner;
  }

  public final boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id)
  {
    // The position indexes the application's recent playlist, while the menu handlers remove from
    // the view's current list.
    PlaylistEntry entry = this.owner.app.getRecentPlaylist().getEntry(position);
    Track track = entry.getTrack();
    if (track.isValid())
    {
      ArrayList items = new ArrayList();
      items.add("新浪微博分享");
      items.add("腾讯微博分享");
      items.add("短信分享");      
      items.add("赞");
      ActionDialog dialog = new ActionDialog(this.owner.getContext());
      dialog.addTitle(entry.getTrack().getDisplayName());
      dialog.setItems(items);
      // The dialog is passed to the handler so it can close the menu before acting.
      dialog.setItemClickListener(new FolderSongMenuListener(this, dialog, position, entry, track));
      dialog.show();
    }
    else
    {
      ArrayList items = new ArrayList();
      items.add("添加到...");
      items.add("删除");
      ActionDialog dialog = new ActionDialog(this.owner.getContext());
      dialog.setItems(items);
      dialog.addTitle(entry.getTrack().getDisplayName());
      // The entry and position are captured now and reused when the user picks an item.
      dialog.setItemClickListener(new RecentSongMenuListener(this, dialog, entry, position));
      dialog.show();
    }
    // Returning true reports the long press as handled.
    return true;
  }
}

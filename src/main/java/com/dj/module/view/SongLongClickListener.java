package com.dj.module.view;

import android.view.View;
import android.widget.AdapterView;

import com.dj.view.window.ActionDialog;
import com.music.player.playlist.PlaylistEntry;
import com.music.track.Track;

import java.util.ArrayList;

/**
 * Long press on a recent entry. The position indexes the app's recent playlist, so that list must
 * line up with the rows shown.
 */
final class SongLongClickListener implements AdapterView.OnItemLongClickListener
{

  final RecentPlayView owner;

  SongLongClickListener(RecentPlayView paramRecentPlayView)
  {
    this.owner = paramRecentPlayView;
  }

  public final boolean onItemLongClick(AdapterView<?> paramAdapterView, View paramView, final int paramInt, long paramLong)
  {
    PlaylistEntry localPlaylistEntry = this.owner.app.getRecentPlaylist().getEntry(paramInt);
    Track localTrack = localPlaylistEntry.getTrack();
    // Valid tracks get four menu items and FolderSongMenuListener. Other tracks get two items and
    // RecentSongMenuListener. The label order here fixes the case numbers in those listeners.
    if (localTrack.isValid())
    {
      ArrayList localArrayList2 = new ArrayList();
      localArrayList2.add("新浪微博分享");
      localArrayList2.add("腾讯微博分享");
      localArrayList2.add("短信分享");      
      localArrayList2.add("赞");
      ActionDialog localActionDialog2 = new ActionDialog(this.owner.getContext());
      localActionDialog2.addTitle(localPlaylistEntry.getTrack().getDisplayName());
      localActionDialog2.setItems(localArrayList2);
      localActionDialog2.setItemClickListener(new FolderSongMenuListener(this, localActionDialog2, paramInt, localPlaylistEntry, localTrack));
      localActionDialog2.show();
    }
    else
    {
      ArrayList localArrayList1 = new ArrayList();
      localArrayList1.add("添加到...");
      localArrayList1.add("删除");
      ActionDialog localActionDialog1 = new ActionDialog(this.owner.getContext());
      localActionDialog1.setItems(localArrayList1);
      localActionDialog1.addTitle(localPlaylistEntry.getTrack().getDisplayName());
      localActionDialog1.setItemClickListener(new RecentSongMenuListener(this, localActionDialog1, localPlaylistEntry, paramInt));
      localActionDialog1.show();
    }
    // Returning true reports the long press as handled.
    return true;
  }
}

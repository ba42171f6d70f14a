/*
 * List adapter over the owning PlayQueueView's selectedSong playlist: the count is the playlist
 * size, or 0 when none is selected, and each row is an Item3 bound to its entry's track. A row is
 * highlighted when its position is the playlist's current index; the row whose badge tag matches
 * the owner's selected position is also bound with the menu listener and recorded as the pending
 * position.
 */
package com.dj.module.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.music.player.playlist.Playlist;
import com.music.player.playlist.PlaylistEntry;
import com.music.track.Track;

public final class CollectAdapter extends BaseAdapter
{
  public CollectAdapter(PlayQueueView queue)
  {
    owner = queue;
  }
  
  public final int getCount()
  {
    if (owner.selectedSong == null)
      return 0;
    else
      return owner.selectedSong.size();
  }

  public final Object getItem(int pos)
  {
    return null;
  }

  public final long getItemId(int pos)
  {
    return 0;
  }

  public final View getView(int pos, View view, ViewGroup container)
  {
    final Track track = owner.selectedSong.getEntry(pos).getTrack();
    Item3 row;
    
    // Recycled rows are cast back, so convertView must be an Item3 made by this adapter.
    if (view == null)
      row = new Item3(owner.getContext());
    else
      row = (Item3)view;

    final PlaylistEntry current = owner.app.getCurrentSong();

    if (current != null) {
      Playlist playlist = owner.selectedSong;

      if (Playlist.isSameTrack(current.getTrack(), track)) {
        boolean isSelected = owner.selectedSong.getCurrentIndex() == pos;
        row.bind(track, pos, isSelected, false, owner.indexListener, null);
      }
      else {
        boolean isSelected = owner.selectedSong.getCurrentIndex() == pos;
        row.bind(track, pos, isSelected, false, owner.indexListener, null);
      }
    }
    else {
      boolean isSelected = owner.selectedSong.getCurrentIndex() == pos;
      row.bind(track, pos, isSelected, false, owner.indexListener, null);
    }

    // Example: with selected position 3 and a badge tag of 3, this row is bound again with the
    // expanded flag and the menu listener.
    if (row.badge.getTag() != null &&
        ((Integer)row.badge.getTag()).intValue() == owner.getSelectedPosition()) {

      owner.setPendingPosition(pos);
      boolean isSelected = owner.selectedSong.getCurrentIndex() == pos;
      row.bind(track, pos, isSelected, true, owner.indexListener, owner.menuListener);
    }
    
    return row;
  }
  
  final PlayQueueView owner;
}

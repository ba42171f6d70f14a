/*
 * Handles the result of a confirm dialog: the dialog is dismissed every time, and only when
 * position is 0 and the adapter's data is a List does it gather every track of the given playlist
 * into an array and pass it to MusicActions.favoriteTracks. A PlaylistRefreshCallback holding the
 * adapter's data list runs when that call completes.
 */
package com.dj.module.view;

import com.dj.util.MusicActions;
import com.dj.view.window.DialogCallback;
import com.dj.view.window.MessageDialog;
import com.music.player.playlist.Playlist;
import com.music.player.playlist.PlaylistEntry;
import com.music.track.Track;

import java.util.ArrayList;
import java.util.List;

final class BatchActionCallback implements DialogCallback
{
  BatchActionCallback(CollectView view, MessageDialog dialog, Playlist playlist)
  {
    this.view = view;
    this.dialog = dialog;
    this.playlist = playlist;
  }

  public final void onDialogResult(ArrayList options, ArrayList selection, ArrayList jsonData, int position)
  {
    dialog.dismiss();

    if (position != 0)
      return;

    if (view.getCurrentAdapter() == null)
      return;

    Object data = view.getCurrentAdapter().getData();

    if (data == null || !(data instanceof List))
      return;

    // This same list object is handed to PlaylistRefreshCallback, which clears and refills it.
    ArrayList dataList = (ArrayList)data;
    Track[] tracks = new Track[playlist.size()];

    for (int ii = 0; ii < playlist.size(); ++ii) {
      PlaylistEntry entry = playlist.getEntry(ii);
      Track track = entry.getTrack();
      tracks[ii] = track;
    }

    MusicActions.favoriteTracks(tracks, view.getContext(), new PlaylistRefreshCallback(this, dataList));
  }

  private final MessageDialog dialog;
  private final Playlist playlist;
  final CollectView view;
}

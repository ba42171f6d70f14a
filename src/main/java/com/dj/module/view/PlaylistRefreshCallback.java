/*
 * On completion rebinds the view's adapter to the favorite playlist, refills the data list with
 * that playlist's tracks in order, and redraws.
 */
package com.dj.module.view;

import com.dj.act.app.MusicApplication;
import com.dj.util.SimpleCallback;
import com.music.player.playlist.Playlist;
import com.music.track.Track;

import java.util.ArrayList;

final class PlaylistRefreshCallback implements SimpleCallback
{
  PlaylistRefreshCallback(BatchActionCallback callback, ArrayList list)
  {
    owner = callback;
    this.list = list;
  }

  public final void onComplete()
  {
    owner.view.adapter.bindCollectView(MusicApplication.getInstance().getFavoritePlaylist(), owner.view);
    // Cleared and refilled rather than replaced, so every holder of this same list object sees the
    // new tracks.
    list.clear();
    Playlist pl = MusicApplication.getInstance().getFavoritePlaylist();
    for (int i = 0; i < pl.size(); ++i) {
      Track scrapedTrack = pl.getEntry(i).getTrack();
      list.add(scrapedTrack);
    }
    owner.view.getCurrentAdapter().notifyDataSetChanged();
  }

  private final ArrayList list;
  final BatchActionCallback owner;
}

package com.dj.module.view;

import com.music.player.playlist.PlaylistEntry;

/**
 * Plays the entry at index in the selected playlist, and puts the same index into the playing list
 * and the recent playlist.
 */
final class PlayAtIndexTask implements Runnable
{
  public PlayAtIndexTask(PlayQueueView queue, int index)
  {
    this.owner = queue;
    this.index = index;
  }
  
  public final void run()
  {
    owner.handler.post(owner.refreshTask);

    // The tapped list becomes the playing list, as play() does.
    owner.setPlayingSong(owner.selectedSong);
    if (owner.app.getPlayerManager().getPlaylist() != null) {
      int trackRating = owner.app.getPlayerManager().getPlaylist().getRepeatMode();
      owner.playingSong.setRepeatMode(trackRating);
    }

    PlaylistEntry entry = owner.selectedSong.getEntry(index);
    int listItemId = owner.app.getRecentPlaylist().addEntry(entry);
    owner.app.getRecentPlaylist().setCurrentIndex(listItemId);
    owner.selectedSong.setCurrentIndex(index);
    owner.playingSong.setCurrentIndex(index);
    // The player is handed playingSong, so its current index is set before play().
    owner.app.getPlayerManager().setPlaylist(owner.playingSong);
    owner.app.getPlayerManager().play();
    // The title and list are views: they change on the main thread, through the view's handler.
    owner.handler.post(() -> owner.setSelectedSong(owner.selectedSong));
  }

  public int index;
  final PlayQueueView owner;
}

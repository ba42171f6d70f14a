/*
 * Watches the playing playlist's current index and reacts when it changes. run starts at index 0,
 * then every 2 seconds compares playingSong's current index with the last one handled and calls
 * playIndex on a change; setting the volatile stopped flag from another thread ends the loop.
 * playIndex ends with owner.refresh() whether or not enabled.
 */
package com.dj.module.view;

import com.dj.act.app.MusicApplication;
import com.music.player.playlist.PlaylistEntry;

final class PlayerMonitor implements Runnable {

    /**
     * From the constructor's loggedIn argument; when false, playIndex only refreshes.
     */
    boolean enabled;
    volatile boolean stopped = false;
    final PlayQueueView owner;

    public PlayerMonitor(PlayQueueView queue, boolean loggedIn)
    {
        this.owner = queue;
        this.enabled = loggedIn;
    }

    private void playIndex(int currentIndex)
    {
        if (enabled) {

            // Only index 0 copies the player manager's repeat mode and calls play(); a later
            // in-range index is just recorded in the recent playlist and marked current, and one
            // at or beyond the size is skipped.
            if (currentIndex == 0) {
                PlaylistEntry entry = owner.playingSong.getEntry(currentIndex);
                int listItemId = owner.app.getRecentPlaylist().addEntry(entry);
                owner.app.getRecentPlaylist().setCurrentIndex(listItemId);
                owner.playingSong.setCurrentIndex(currentIndex);
                if (owner.isSelectedPlaying())
                    owner.selectedSong.setCurrentIndex(currentIndex);
                if (MusicApplication.getInstance().getPlayerManager().getPlaylist() != null) {
                    int trackRating = MusicApplication.getInstance().getPlayerManager().getPlaylist().getRepeatMode();
                    owner.playingSong.setRepeatMode(trackRating);
                }
                owner.handler.post(owner.refreshTask);
                owner.app.getPlayerManager().setPlaylist(owner.playingSong);
                owner.app.getPlayerManager().play();
            }
            else if (owner.playingSong.size() > currentIndex) {
                try {
                    PlaylistEntry entry = owner.playingSong.getEntry(currentIndex);
                    int listItemId = owner.app.getRecentPlaylist().addEntry(entry);
                    owner.app.getRecentPlaylist().setCurrentIndex(listItemId);
                    owner.playingSong.setCurrentIndex(currentIndex);
                    if (owner.isSelectedPlaying())
                        owner.selectedSong.setCurrentIndex(currentIndex);
                    owner.handler.post(owner.refreshTask);
                }
                catch (IndexOutOfBoundsException ex)
                {
                    ex.printStackTrace();
                }
            }
        }

        owner.refresh();
    }

    public final void run()
    {
        int currentIndex = 0;
        // playingSong must be non-null here, as it is used before the loop's null check.
        owner.playingSong.setCurrentIndex(currentIndex);
        playIndex(currentIndex);

        while(!stopped) {

            if (owner.playingSong != null) {
                int newIndex = owner.playingSong.getCurrentIndex();

                if (newIndex != currentIndex) {
                    playIndex(newIndex);
                    // Example: the index moves from 0 to 4; the next poll calls playIndex(4), and
                    // 4 becomes the baseline so it is not handled again.
                    currentIndex = newIndex;
                }
            }

            try {
                Thread.sleep(2000L);
            }
            catch (InterruptedException e) {
                // An interrupt is printed and polling goes on; only stopped ends it.
                e.printStackTrace();
            }
        }
    }
}

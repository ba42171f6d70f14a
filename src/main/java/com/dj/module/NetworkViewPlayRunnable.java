/*
 * Plays the tapped track from the NetworkView list on a worker thread. It adds a copy of the track
 * to the local playlist, re-adds it to the recent playlist with any earlier entry removed, makes
 * that entry current, gives the recent playlist to the player manager and starts playback. It then
 * passes the list track's id to MusicActions.startUserTask.
 */
package com.dj.module;

import com.dj.act.app.MusicApplication;
import com.dj.util.MusicActions;
import com.music.player.playlist.Playlist;
import com.music.track.Track;
import com.music.track.TrackMeta;

import java.util.List;

final class NetworkViewPlayRunnable implements Runnable {
    int position;//点击的index
    long id;
    final NetworkView view;

    public NetworkViewPlayRunnable(NetworkView networkView, int position, long id) {
        this.view = networkView;
        this.position = position;
        this.id = id;
    }

    @Override
    public final void run() {
        NetworkView.logClick("OnItemClickListener position : " + this.position + "   id : " + id);
        if (this.view.getAdapter() != null) {
            Object data = this.view.getAdapter().getData();
            if (data != null && data instanceof List) {
                List list = (List) data;
                // Ignores a position at or past the adapter count, for example when the list
                // shrank between the tap and this thread running.
                if (this.view.getAdapter().getCount() > this.position) {
                    Track track = (Track) list.get(this.position);
                    // The playlists get a copy of the Track from the list.
                    Track addTrack = track.copy();
                    int entryIndex = MusicApplication.getInstance().getLocalPlaylist().addTrack(addTrack,
                            (TrackMeta) null);
                    // When the local playlist returns an index, the track stored in that entry
                    // replaces the copy, so the recent playlist gets that same object; -1 keeps
                    // the copy.
                    if (entryIndex != -1) {
                        addTrack = MusicApplication.getInstance().getLocalPlaylist
                                ().getEntry(entryIndex).getTrack();
                    }
                    Playlist recentPlaylist = MusicApplication.getInstance().getRecentPlaylist();
                    // The recent playlist takes the repeat mode of the playlist the player had, so
                    // switching playlists keeps that mode.
                    if (MusicApplication.getInstance().getPlayerManager().getPlaylist() != null) {
                        recentPlaylist.setRepeatMode(MusicApplication.getInstance().getPlayerManager()
                                .getPlaylist().getRepeatMode());
                    }
                    // An earlier entry of the track is removed. The track is then added with
                    // addTrack, and that index becomes current.
                    int recentPlayId = recentPlaylist.indexOf(addTrack);
                    if (recentPlayId != -1) {
                        recentPlaylist.removeAt(recentPlayId);
                    }
                    int recentMax = recentPlaylist.addTrack(addTrack, (TrackMeta) null);
                    // Making the new index current is what makes play start on the tapped track.
                    recentPlaylist.setCurrentIndex(recentMax);
                    MusicApplication.getInstance().getPlayerManager().setPlaylist(recentPlaylist);
                    MusicApplication.getInstance().getPlayerManager().play();
                    // Uses the id of the track from the list, not of the copy.
                    MusicActions.startUserTask(track.resolveId());
                }
            }
        }
    }
}

/*
 * Starts a DiscussTask for the song now playing, but only while the DiscussView is on page 0 and
 * that song is the one the view holds.
 */
package com.dj.module;

import android.view.View;

import com.dj.act.app.MusicApplication;
import com.music.player.playlist.PlaylistEntry;
import com.music.track.Track;

final class DiscussViewPlayClickListener implements View.OnClickListener {
    DiscussViewPlayClickListener(DiscussView discussView) {
        this.discussView = discussView;
    }

    @Override
    public final void onClick(View view) {
        // Page 0 is the only case that acts; every other page returns at once.
        switch (this.discussView.currentPage) {
            default:
                return;
            case 0:
                PlaylistEntry entry = MusicApplication.getInstance().getCurrentSong();
                if (entry != null) {
                    Track track = entry.getTrack();
                    // A null current entry, or a track whose id differs from the view's songId,
                    // ends the click without a request.
                    if (this.discussView.songId != track.resolveId()) {
                        return;
                    }
                    // The task gets the view, the track id, the activity and the list view shown
                    // now, so its results go into that list.
                    new DiscussView.DiscussTask(discussView, track.resolveId(), this.discussView.activity, this.discussView.getCurrentListView()).execute();
                }
                return;
        }
    }
    private final DiscussView discussView;
}

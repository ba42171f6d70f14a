/*
 * Appends a snapshot of selected playlist entries to the application's recent playlist and starts
 * playing from the first appended entry. runInBackground does the appending and publishes the
 * first entry's index. onProgress points the recent playlist at that index and hands the playlist
 * to the player. onResult shows a short toast through the edit view reached via owner.
 */
package com.dj.module.view;

import android.widget.Toast;

import com.dj.act.app.MusicApplication;
import com.frame.task.BaseTask;
import com.music.player.playlist.Playlist;

final class BatchAddTask extends BaseTask {
    final ControlClickListener owner;
    private final Playlist playlistCopy;
    private final MusicApplication app;

    BatchAddTask(ControlClickListener controlClickListener, Playlist playlist, MusicApplication application) {
        this.owner = controlClickListener;
        this.playlistCopy = playlist;
        this.app = application;
    }

    @Override
    protected final String runInBackground(String... params) {
        // Stays 0 when the snapshot is empty, so onProgress still selects index 0 and starts
        // playback.
        int i = 0;
        // Remember where the first added entry landed so playback starts there
        for (int index = 0; index < playlistCopy.size(); index++) {
            if (index == 0) {
                i = app.getRecentPlaylist().addEntry(playlistCopy.getEntry(index));
            } else {
                app.getRecentPlaylist().addEntry(playlistCopy.getEntry(index));
            }
        }
        // Sent as a single-element array because onProgress acts only when it receives exactly one
        // value.
        this.publishProgress(new Integer[]{Integer.valueOf(i)});
        return null;
    }

    @Override
    protected final void onResult(String s) {
        super.onResult(s);
        Toast.makeText(owner.owner.getContext(), "", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected final void onProgress(Integer... values) {
        if (values.length == 1) {
            this.app.getRecentPlaylist().setCurrentIndex(values[0].intValue());
            this.app.getPlayerManager().setPlaylist(this.app.getRecentPlaylist());
            this.app.getPlayerManager().play();
        }
    }
}

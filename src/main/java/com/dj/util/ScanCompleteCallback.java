package com.dj.util;

import android.content.Context;

import com.dj.act.app.MusicApplication;
import com.music.player.playlist.Playlist;

final class ScanCompleteCallback implements ScanCallback{
    final ScanLocalMusicTask parentTask;
    private final Context context;
    private final Playlist scannedSongs;
    
    ScanCompleteCallback(ScanLocalMusicTask parentTask, Context context, Playlist scannedSongs) {
        this.parentTask = parentTask;
        this.context = context;
        this.scannedSongs = scannedSongs;
    }

    @Override
    public final void onScanStart() {
    }

    @Override
    public final void onScanFinish() {
        // Fills the playlist handed over at creation, which was empty after the first query.
        MusicScanner.queryAudioFiles(context, scannedSongs);
        MusicApplication.getInstance().setAllSongs(scannedSongs);
        MusicApplication.getInstance().saveToPlaylist(scannedSongs);
        // Already on the main looper (ScanEndNotifier), so the parent task's progress step runs
        // directly and MainActivity is updated the same way as on the direct path.
        this.parentTask.onProgress();
    }
}

/*
 * Robolectric tests of scanning local music. setUp starts TestHost, resets the lists and installs
 * PlayerHost's media store, and each test registers song files with a duration through
 * PlayerHost.indexed. One test lets the app's start-up scan run, then checks the per-folder lists
 * and the playlist saved at ApiEndpoints.localPlayListPath. The other tests call
 * MusicScanner.queryAudioFiles and scanPath directly, to check which rows are kept and that a
 * refused media query keeps the songs already found.
 */
package com.dj.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.dj.PlayerHost;
import com.dj.TestHost;
import com.dj.act.app.MusicApplication;
import com.dj.config.ApiEndpoints;
import com.frame.download.ObjectStore;
import com.music.player.playlist.Playlist;
import com.music.track.Track;

import java.io.File;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowContentResolver;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayerHost.DeviceVisualizer.class)
public class LocalScanTest {

    @Before
    public void setUp() throws Exception {
        TestHost.start();
        PlayerHost.freshLists();
        // Called before every test, because each test registers its songs through
        // PlayerHost.indexed.
        PlayerHost.mediaStore();
    }

    /** With no saved songs, the start scans the card: all songs, one list per folder, saved. */
    @Test
    public void startScanListsTheCardsMusicByFolder() throws Exception {
        Track a = PlayerHost.song("Music/dance/a.mp3", 2000000);
        // a and b share Music/dance and c lies in Download. This gives the 3 songs and 2 folder
        // lists asserted below.
        PlayerHost.indexed(a, 180000);
        PlayerHost.indexed(PlayerHost.song("Music/dance/b.mp3", 2000000), 200000);
        PlayerHost.indexed(PlayerHost.song("Download/c.mp3", 3000000), 240000);

        PlayerHost.launch();
        MusicApplication app = MusicApplication.getInstance();
        // The start-up scan runs asynchronously, so until polls until all 3 songs are present.
        assertTrue(PlayerHost.until(() -> app.getAllSongs().size() == 3));
        ArrayList folders = app.getExtraData().getSongs();
        assertEquals(2, folders.size());
        Playlist dance = (Playlist) folders.get(0);
        // A folder list is named after the parent directory of its files plus a trailing slash.
        // The dance folder comes first and holds its 2 songs.
        assertEquals(new File(a.getPath()).getParent() + "/", dance.getName());
        assertEquals(2, dance.size());

        Playlist saved = (Playlist) ObjectStore.readObject(ApiEndpoints.localPlayListPath);
        assertEquals(3, saved.size());
        assertEquals("a", saved.getEntry(0).getTrack().getName());
        // The saved playlist keeps scan order, so a is first, and its source URL reads Mix.
        assertEquals("Mix", saved.getEntry(0).getSource().getUrl());
    }

    /** The scan keeps only rows with a duration, whose file is there and not under the size filter. */
    @Test
    public void scanDropsNoDurationMissingAndSmallFiles() throws Exception {
        PlayerHost.indexed(PlayerHost.song("Music/good.mp3", 2000000), 180000);
        // Of the four rows, silent has duration 0, gone is indexed after its file was deleted, and
        // ring is 500000 bytes. Under the filter in force at this point only good is kept.
        PlayerHost.indexed(PlayerHost.song("Music/silent.mp3", 2000000), 0);
        Track gone = PlayerHost.song("Music/gone.mp3", 2000000);
        new File(gone.getPath()).delete();
        PlayerHost.indexed(gone, 180000);
        PlayerHost.indexed(PlayerHost.song("Music/ring.mp3", 500000), 20000);

        Playlist found = new Playlist();
        MusicScanner.queryAudioFiles(RuntimeEnvironment.getApplication(), found);
        assertEquals(1, found.size());
        assertEquals("good", found.getEntry(0).getTrack().getName());

        // A filter of 100 * 1024 = 102400 bytes lets ring (500000 bytes) through, so the second
        // scan keeps 2 songs with ring second.
        MusicApplication.getInstance().getLocalMusic().setFiltration(100 * 1024);
        found = new Playlist();
        MusicScanner.queryAudioFiles(RuntimeEnvironment.getApplication(), found);
        assertEquals(2, found.size());
        assertEquals("ring", found.getEntry(1).getTrack().getName());
    }

    /** A finished download's scan keeps the songs when the media database refuses the query (no storage permission). */
    @Test
    public void pathScanKeepsTheSongsWhenTheMediaQueryFails() throws Exception {
        Track song = PlayerHost.song("Music/good.mp3", 2000000);
        PlayerHost.indexed(song, 180000);
        // This first scanPath runs against the working media store and adds the one song.
        MusicScanner.scanPath(RuntimeEnvironment.getApplication(), song.getPath());
        MusicApplication app = MusicApplication.getInstance();
        assertEquals(1, app.getAllSongs().size());

        // Replacing the MediaStore provider with one whose query throws SecurityException mimics a
        // missing storage permission. The second scanPath must still leave the song and the single
        // folder list in place.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new PlayerHost.DeviceMediaStore() {
            @Override
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
                throw new SecurityException("no storage permission");
            }
        });
        MusicScanner.scanPath(RuntimeEnvironment.getApplication(), PlayerHost.song("Download/new.mp3", 2000000).getPath());
        assertEquals(1, app.getAllSongs().size());
        assertEquals(1, app.getExtraData().getSongs().size());
    }
}

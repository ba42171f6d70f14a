/*
 * Builds a small media store of indexed songs before launch, then works through the all-songs
 * page. Tapping a row plays it, the row menu enqueues or deletes, a rescan picks up a new file,
 * and the folder page opens a folder's songs. rowMenu is shared with PlaylistsTest: for each of
 * its two clicks it rebuilds the row's Item3 view with getView, opening the badge menu first and
 * then tapping a button in its tagContainer.
 */
package com.dj.module.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.dj.PlayerHost;
import com.dj.TestHost;
import com.dj.act.MainActivity;
import com.dj.act.app.MusicApplication;
import com.dj.module.PlaylistView;
import com.music.player.playlist.Playlist;
import com.music.track.Track;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayerHost.DeviceVisualizer.class)
public class MyMusicTest {

    @Before
    public void setUp() throws Exception {
        TestHost.start();
        PlayerHost.freshLists();
        PlayerHost.mediaStore();
    }

    /** Opens the menu of a row of a song page and taps its button at the given index. */
    static void rowMenu(PlayQueueView page, int row, int button) {
        ((Item3) page.adapter.getView(row, null, page.listView)).badge.performClick();
        ((Item3) page.adapter.getView(row, null, page.listView)).tagContainer.getChildAt(button).performClick();
    }

    /** All songs: a row tapped on the shown page plays; its menu enqueues, and deletes with the file; a scan adds new files; folders open their songs. */
    @Test
    public void allSongsPlayEnqueueDeleteAndFolders() throws Exception {
        Track a = PlayerHost.song("Music/dance/a.mp3", 2000000);
        PlayerHost.indexed(a, 180000);
        // Two songs share Music/dance. After a is deleted and d is added, that folder holds b and
        // d, the 2 selected songs the last check expects.
        PlayerHost.indexed(PlayerHost.song("Music/dance/b.mp3", 2000000), 200000);
        PlayerHost.indexed(PlayerHost.song("Download/c.mp3", 3000000), 240000);
        MainActivity main = PlayerHost.launch();
        MusicApplication app = MusicApplication.getInstance();
        assertTrue(PlayerHost.until(() -> app.getAllSongs().size() == 3));
        ListView home = PlayerHost.find(PlayerHost.find(main.getWindow().getDecorView(), PlaylistView.class), ListView.class);

        PlayerHost.clickRow(home, 0);
        PlayQueueView songs = app.getUserMusic().songMenu;
        assertEquals(0, app.getUserMusic().getDisplayedChild());
        assertTrue(PlayerHost.until(() -> songs.isShown() && songs.listView.getChildCount() == 3));
        // Row 1 of the shown page is b, the name the play check expects.
        songs.listView.performItemClick(songs.listView.getChildAt(1), 1, songs.listView.getItemIdAtPosition(1));
        assertTrue(PlayerHost.until(() -> app.getPlayerManager().isPlaying()
            && "b".equals(app.getCurrentSong().getTrack().getName())));

        Playlist recent = app.getRecentPlaylist();
        // Button 0 of row 2's menu appends c to the end of recent.
        rowMenu(songs, 2, 0);
        assertEquals("c", recent.getEntry(recent.size() - 1).getTrack().getName());

        // Button 2 of row 0's menu asks for deletion, and answering 删除 removes a from the song
        // list and its file from disk.
        rowMenu(songs, 0, 2);
        PlayerHost.answer("删除", true);
        assertEquals(2, app.getAllSongs().size());
        assertFalse(new File(a.getPath()).exists());

        PlayerHost.indexed(PlayerHost.song("Music/dance/d.mp3", 2000000), 150000);
        // Action bar child 1 rescans, which brings the count back to 3 with d.
        songs.actionBar.getChildAt(1).performClick();
        assertTrue(PlayerHost.until(() -> app.getAllSongs().size() == 3 && songs.listView.getAdapter().getCount() == 3));

        // Home row 4 shows child 4, the folder list. Opening folder 0 moves to child 3 with that
        // folder's songs selected.
        PlayerHost.clickRow(home, 4);
        assertEquals(4, app.getUserMusic().getDisplayedChild());
        PlayerHost.clickRow(PlayerHost.find(app.getUserMusic().folderView, ListView.class), 0);
        assertEquals(3, app.getUserMusic().getDisplayedChild());
        assertEquals(2, app.getUserMusic().playlistMenu.selectedSong.size());
    }
}

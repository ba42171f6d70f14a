/*
 * Robolectric tests of the recent-play list view. Each test seeds the recent playlist with songs,
 * launches the main activity, and opens the list by clicking row 2 of the home screen's playlist
 * ListView. One test plays a row, removes a row through its menu and clears all. At each step it
 * checks both the list in memory and the copy read back from ObjectStore at
 * ApiEndpoints.playingListPath. The other test holds a row down with raw touch events and checks
 * that only the row's menu appears.
 */
package com.dj.module.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

import com.dj.PlayerHost;
import com.dj.TestHost;
import com.dj.act.MainActivity;
import com.dj.act.app.MusicApplication;
import com.dj.config.ApiEndpoints;
import com.dj.module.PlaylistView;
import com.dj.view.window.ActionDialog;
import com.frame.download.ObjectStore;
import com.music.player.playlist.Playlist;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayerHost.DeviceVisualizer.class)
public class RecentListTest {

    /**
     * Runs before each test, and the counts asserted below depend on it: they assume the recent
     * playlist holds only the songs the test itself adds.
     */
    @Before
    public void setUp() throws Exception {
        TestHost.start();
        PlayerHost.freshLists();
    }

    /** The recent list opens from home, a row plays, its menu removes it, clear all empties it; each change is saved. */
    @Test
    public void rowPlaysMenuRemovesAndClearAllEmpties() throws Exception {
        MusicApplication app = MusicApplication.getInstance();
        // The songs a, b and c are added in that order before launch. The list then shows 3 rows,
        // and b sits at row 1, which the play check below relies on.
        app.getRecentPlaylist().addTrack(PlayerHost.song("Music/a.mp3", 2000000), null);
        app.getRecentPlaylist().addTrack(PlayerHost.song("Music/b.mp3", 2000000), null);
        app.getRecentPlaylist().addTrack(PlayerHost.song("Music/c.mp3", 2000000), null);
        MainActivity main = PlayerHost.launch();
        // The home ListView is looked up inside its PlaylistView, and clicking its row 2 brings up
        // the recent list that app.getQueueView() returns.
        ListView home = PlayerHost.find(PlayerHost.find(main.getWindow().getDecorView(), PlaylistView.class), ListView.class);

        PlayerHost.clickRow(home, 2);
        RecentPlayView recent = app.getQueueView();
        assertTrue(recent.isShown());
        assertEquals(3, recent.adapter.getCount());
        PlayerHost.clickRow(recent.listView, 1);
        // Playback starts asynchronously, so until polls for both conditions together: the player
        // is playing and the current song is b.
        assertTrue(PlayerHost.until(() -> app.getPlayerManager().isPlaying()
            && "b".equals(app.getCurrentSong().getTrack().getName())));

        ((Item2) recent.adapter.getView(2, null, recent.listView)).badge.performClick();
        ((Item2) recent.adapter.getView(2, null, recent.listView)).tagContainer.getChildAt(1).performClick();
        // After clicking row 2's badge and then child 1 of its tagContainer, 3 songs minus 1
        // leaves 2. The same count read back from disk shows that the removal was saved at once.
        assertEquals(2, app.getRecentPlaylist().size());
        assertEquals(2, ((Playlist) ObjectStore.readObject(ApiEndpoints.playingListPath)).size());

        // The footer click asks for confirmation, and answer picks 确定. Afterwards both the adapter
        // and the saved playlist hold 0 entries.
        recent.footerView.performClick();
        PlayerHost.answer("确定", false);
        assertEquals(0, recent.adapter.getCount());
        assertEquals(0, ((Playlist) ObjectStore.readObject(ApiEndpoints.playingListPath)).size());
    }

    /** A row held down opens its menu; letting go plays nothing. */
    @Test
    public void rowHeldDownOpensItsMenuOnly() throws Exception {
        MusicApplication app = MusicApplication.getInstance();
        app.getRecentPlaylist().addTrack(PlayerHost.song("Music/a.mp3", 2000000), null);
        app.getRecentPlaylist().addTrack(PlayerHost.song("Music/b.mp3", 2000000), null);
        MainActivity main = PlayerHost.launch();
        PlayerHost.clickRow(PlayerHost.find(PlayerHost.find(main.getWindow().getDecorView(), PlaylistView.class), ListView.class), 2);
        // Lets 300 ms pass after opening the recent list, so that getChildAt(1) below finds a
        // laid-out row.
        PlayerHost.settle(300);
        ListView list = app.getQueueView().listView;
        View row = list.getChildAt(1);
        // The touch point is the row's centre in list coordinates: left plus half the width, top
        // plus half the height. For example, a row with top 100 and height 60 gives y = 130.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        // Only ACTION_DOWN is sent at first. Waiting the long-press timeout plus a 500 ms margin
        // lets the long press fire, and the test expects it to show an ActionDialog.
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        PlayerHost.settle(ViewConfiguration.getLongPressTimeout() + 500);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ActionDialog && ShadowDialog.getLatestDialog().isShowing());
        // The UP event reuses the DOWN event's down time, so the list reads it as the end of the
        // same gesture rather than a new one.
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        PlayerHost.settle(2000);
        // A tap would have made row 1 current and started it.
        assertEquals(0, app.getRecentPlaylist().getCurrentIndex());
        assertFalse(app.getPlayerManager().isPlaying());
    }
}

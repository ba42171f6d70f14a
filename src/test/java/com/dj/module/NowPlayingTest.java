/*
 * Drives the player screen under Robolectric. A song from the online list is clicked, and the
 * MediaView must show its display name and advance its seek bar. Each row of the MediaView's
 * GridView is then clicked in turn to check which dialog or activity it opens. setUp resets the
 * host and the lists before the test, and dialog() reads whichever dialog opened last, so each
 * dialog check has to follow the click that opened it.
 */
package com.dj.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.dj.PlayerHost;
import com.dj.TestHost;
import com.dj.act.LoginActivity;
import com.dj.act.MainActivity;
import com.dj.act.app.MusicApplication;
import com.download.DownloadManager;
import com.music.track.Track;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayerHost.DeviceVisualizer.class)
public class NowPlayingTest {

    @Before
    public void setUp() throws Exception {
        TestHost.start();
        PlayerHost.freshLists();
    }

    /**
     * Returns the decor view of the dialog ShadowDialog saw last, so it reads an earlier dialog if
     * the click before it opened none.
     */
    private static View dialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** The player screen shows the online song playing; its grid reaches share, favourite, download (流畅版 asks a logged-out user to log in) and comment. */
    @Test
    public void playerScreenShowsTheSongAndTheGridReachesItsFlows() throws Exception {
        MainActivity main = PlayerHost.launch();
        MusicApplication app = MusicApplication.getInstance();
        NetworkView online = app.getNetworkView();
        // The adapter must hold at least one row before row 0 is read, since get(0) on an empty
        // list would throw.
        assertTrue(PlayerHost.until(() -> online.getAdapter() != null && online.getAdapter().getCount() > 0));
        Track track = (Track) ((List) online.getAdapter().getData()).get(0);
        PlayerHost.find(online.getCurrentListView(), AdapterView.class).performItemClick(null, 0, 0);
        assertTrue(PlayerHost.until(() -> app.getPlayerManager().isPlaying()));

        MediaView player = PlayerHost.find(main.getWindow().getDecorView(), MediaView.class);
        assertEquals(track.getDisplayName(), PlayerHost.find(player.controlBar.titleView, TextView.class).getText().toString());
        // A progress of at least 2 shows that playback really advanced, beyond the title having
        // changed.
        assertTrue(PlayerHost.until(() -> MediaView.seekBar.getProgress() >= 2));
        GridView grid = PlayerHost.find(player, GridView.class);

        PlayerHost.clickRow(grid, 0);
        assertNotNull(PlayerHost.withText(dialog(), track.getName()));
        // The share dialog's list must hold exactly five rows.
        assertEquals(5, PlayerHost.find(dialog(), AdapterView.class).getAdapter().getCount());
        ShadowDialog.getLatestDialog().dismiss();

        PlayerHost.clickRow(grid, 1);
        // Grid row 1 with nobody logged in starts LoginActivity rather than adding a favourite.
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

        PlayerHost.clickRow(grid, 2);
        assertNotNull(PlayerHost.withText(dialog(), "歌曲下载"));
        PlayerHost.clickRow(PlayerHost.find(dialog(), AdapterView.class), 0); // 流畅版 logged out: login first, nothing queued
        login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(DownloadManager.getInstance().getWaitingList().isEmpty());

        // Row 4 opens the comment dialog, and row 3 is not exercised here.
        PlayerHost.clickRow(grid, 4);
        assertNotNull(PlayerHost.withText(dialog(), "添加评论"));
    }
}

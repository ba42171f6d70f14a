/*
 * Checks playback through the PlayerControlBar and MediaView, with local songs placed in the
 * recent playlist before launch so the player starts from that list. press() clicks a bar child by
 * index and settles for 300. The tests treat child 1 as previous, child 2 as play/pause and child
 * 3 as next, and they read the displayed title and the static MediaView.seekBar. Further tests
 * cover seeking after the song leaves its list, pausing and resuming around a phone call through
 * the shadow TelephonyManager, and repeat modes stepped by the control bar's prevButton.
 */
package com.dj.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.widget.ListView;
import android.widget.TextView;

import com.dj.PlayerHost;
import com.dj.TestHost;
import com.dj.act.MainActivity;
import com.dj.act.app.MusicApplication;
import com.dj.module.view.Item2;
import com.dj.module.view.RecentPlayView;
import com.music.player.PlayerControl;
import com.music.player.playlist.Playlist;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayerHost.DeviceVisualizer.class)
public class PlaybackTest {

    @Before
    public void setUp() throws Exception {
        TestHost.start();
        PlayerHost.freshLists();
    }

    /**
     * Reads the text inside the control bar's titleView, which the tests compare with file names
     * without extension, such as "a" for Music/a.mp3.
     */
    private static String title(MediaView view) {
        return PlayerHost.find(view.controlBar.titleView, TextView.class).getText().toString();
    }

    private static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    /**
     * The settle after the click gives the player time to act on it before the next check runs.
     */
    private static void press(PlayerControlBar bar, int button) throws Exception {
        bar.getChildAt(button).performClick();
        PlayerHost.settle(300);
    }

    /** The control bar plays the restored list's local files, pauses, resumes, skips and seeks. */
    @Test
    public void controlBarPlaysPausesSkipsAndSeeks() throws Exception {
        Playlist recent = MusicApplication.getInstance().getRecentPlaylist();
        // The list order a, b, c decides which title the next and previous buttons must show
        // further on.
        recent.addTrack(PlayerHost.song("Music/a.mp3", 2000000), null);
        recent.addTrack(PlayerHost.song("Music/b.mp3", 2000000), null);
        recent.addTrack(PlayerHost.song("Music/c.mp3", 2000000), null);
        MainActivity main = PlayerHost.launch();
        PlayerControl player = MusicApplication.getInstance().getPlayerManager();
        PlayerControlBar bar = PlayerHost.find(main.getWindow().getDecorView(), PlayerControlBar.class);
        MediaView mediaView = PlayerHost.find(main.getWindow().getDecorView(), MediaView.class);

        press(bar, 2);
        assertTrue(PlayerHost.until(() -> player.isPlaying()));
        assertEquals("a", title(mediaView));
        // 180 is the seek bar maximum expected for a, and after the 3000 settle below the progress
        // must reach at least 2.
        assertEquals(180, MediaView.seekBar.getMax());
        PlayerHost.settle(3000);
        assertTrue(MediaView.seekBar.getProgress() >= 2);

        press(bar, 2);
        // State 5 is the value the player takes after the pause press, and the isPlaying check
        // that follows confirms it is not playing.
        assertTrue(PlayerHost.until(() -> player.getState() == 5));
        assertFalse(player.isPlaying());
        press(bar, 2);
        assertTrue(PlayerHost.until(() -> player.isPlaying()));
        assertEquals("a", title(mediaView));

        // Button 3 moves from a to b, and button 1 then returns to a.
        press(bar, 3);
        assertTrue(PlayerHost.until(() -> "b".equals(title(mediaView)) && player.isPlaying()));
        press(bar, 1);
        assertTrue(PlayerHost.until(() -> "a".equals(title(mediaView)) && player.isPlaying()));

        // Drives a drag by hand with a fresh SeekBarListener on the same MediaView: start
        // tracking, set 90, stop tracking. Progress must then stay at 90 or more.
        SeekBarListener seek = new SeekBarListener(mediaView);
        seek.onStartTrackingTouch(MediaView.seekBar);
        MediaView.seekBar.setProgress(90);
        seek.onStopTrackingTouch(MediaView.seekBar);
        assertTrue(PlayerHost.until(() -> MediaView.seekBar.getProgress() >= 90));
    }

    /** The playing song removed from its list, the seek bar still seeks in it. */
    @Test
    public void seekAfterThePlayingSongLeftItsList() throws Exception {
        Playlist recent = MusicApplication.getInstance().getRecentPlaylist();
        recent.addTrack(PlayerHost.song("Music/a.mp3", 2000000), null);
        MainActivity main = PlayerHost.launch();
        PlayerControl player = MusicApplication.getInstance().getPlayerManager();
        MediaView mediaView = PlayerHost.find(main.getWindow().getDecorView(), MediaView.class);
        press(PlayerHost.find(main.getWindow().getDecorView(), PlayerControlBar.class), 2);
        assertTrue(PlayerHost.until(() -> player.isPlaying()));

        ListView home = PlayerHost.find(PlayerHost.find(main.getWindow().getDecorView(), PlaylistView.class), ListView.class);
        PlayerHost.clickRow(home, 2);
        // Home row 2 opens the queue view, and in its first row the badge opens a menu whose child
        // 1 removes the entry, leaving recent empty while a keeps playing.
        RecentPlayView list = MusicApplication.getInstance().getQueueView();
        ((Item2) list.listView.getAdapter().getView(0, null, list.listView)).badge.performClick();
        ((Item2) list.listView.getAdapter().getView(0, null, list.listView)).tagContainer.getChildAt(1).performClick();
        assertEquals(0, recent.size());

        // Seeking must still work with the list empty, and playback must go on after it.
        SeekBarListener seek = new SeekBarListener(mediaView);
        seek.onStartTrackingTouch(MediaView.seekBar);
        MediaView.seekBar.setProgress(90);
        seek.onStopTrackingTouch(MediaView.seekBar);
        assertTrue(PlayerHost.until(() -> MediaView.seekBar.getProgress() >= 90 && player.isPlaying()));
    }

    /** A call pauses the playing song and its end resumes it; a song the user paused stays paused. */
    @Test
    public void callEndResumesOnlyWhatTheCallPaused() throws Exception {
        MusicApplication.getInstance().getRecentPlaylist().addTrack(PlayerHost.song("Music/a.mp3", 2000000), null);
        MainActivity main = PlayerHost.launch();
        PlayerControl player = MusicApplication.getInstance().getPlayerManager();
        PlayerControlBar bar = PlayerHost.find(main.getWindow().getDecorView(), PlayerControlBar.class);
        // The TelephonyManager is taken from PlayerHost.service, so the call states set on its
        // shadow are the ones the player must react to.
        TelephonyManager phone = (TelephonyManager) PlayerHost.service.getSystemService(Context.TELEPHONY_SERVICE);

        press(bar, 2);
        assertTrue(PlayerHost.until(() -> player.isPlaying()));
        // RINGING while playing must pause to state 5, and IDLE then resumes because the call did
        // the pausing.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
        assertTrue(PlayerHost.until(() -> player.getState() == 5));
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertTrue(PlayerHost.until(() -> player.isPlaying()));

        // After a pause by the user, a full RINGING then IDLE cycle must leave the song paused,
        // and the settle gives any resume time to show.
        press(bar, 2);
        assertTrue(PlayerHost.until(() -> player.getState() == 5));
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
        PlayerHost.settle(1000);
        assertFalse(player.isPlaying());
    }

    /** The mini bar's mode button steps the repeat mode; the end of a track follows it. */
    @Test
    public void modeButtonRepeatsOneThenStopsAfterOne() throws Exception {
        Playlist recent = MusicApplication.getInstance().getRecentPlaylist();
        recent.addTrack(PlayerHost.song("Music/a.mp3", 2000000), null);
        recent.addTrack(PlayerHost.song("Music/b.mp3", 2000000), null);
        MainActivity main = PlayerHost.launch();
        PlayerControl player = MusicApplication.getInstance().getPlayerManager();
        PlayerControlBar bar = PlayerHost.find(main.getWindow().getDecorView(), PlayerControlBar.class);
        MediaView mediaView = PlayerHost.find(main.getWindow().getDecorView(), MediaView.class);

        // Mode 1 is the starting repeat mode, and one prevButton click moves it to 2 with the
        // toast 单曲循环.
        assertEquals(1, recent.getRepeatMode());
        mediaView.controlBar.prevButton.performClick();
        assertEquals(2, recent.getRepeatMode());
        assertEquals("单曲循环", toast());
        press(bar, 2);
        assertTrue(PlayerHost.until(() -> player.isPlaying()));
        // Settling 181000, past the 180 the seek bar gave for a, runs to the track's end, and
        // under mode 2 a must be playing again rather than b.
        PlayerHost.settle(181000);
        assertTrue(PlayerHost.until(() -> player.isPlaying()));
        assertEquals("a", title(mediaView));

        // Two more clicks take the mode from 2 to 4, and at the next track end the player stops
        // with a still as the title instead of moving on to b.
        mediaView.controlBar.prevButton.performClick();
        mediaView.controlBar.prevButton.performClick();
        assertEquals(4, recent.getRepeatMode());
        assertEquals("一曲停止", toast());
        PlayerHost.settle(181000);
        assertFalse(player.isPlaying());
        assertEquals("a", title(mediaView));
    }
}

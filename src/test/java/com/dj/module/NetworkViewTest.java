package com.dj.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.dj.TestHost;
import com.dj.act.LauncherActivity;
import com.dj.act.MainActivity;
import com.dj.act.app.MusicApplication;
import com.dj.act.LoginActivity;
import com.dj.module.view.IconTextButton;
import com.dj.module.view.Item1;
import com.music.player.playlist.Playlist;
import com.music.track.Track;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The 在线舞曲 page (issue 6, jobs 1 and 2) from LauncherActivity against the server replacement. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class NetworkViewTest {
    MainActivity main;
    NetworkView view;

    /** LauncherActivity, then MainActivity past the splash, with the online page's first list loaded. */
    public static MainActivity launch() throws Exception {
        TestHost.start();
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        Intent next = shadowOf(launcher).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        waitFor(() -> MusicApplication.getInstance().getNetworkView() != null
                && MusicApplication.getInstance().getNetworkView().getAdapter().getCount() > 0);
        return main;
    }

    /** Runs the main looper until the condition holds, letting background tasks post their results. */
    public static void waitFor(BooleanSupplier condition) throws Exception {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Before
    public void setUp() throws Exception {
        main = launch();
        view = MusicApplication.getInstance().getNetworkView();
    }

    int count() {
        return view.getAdapter() == null ? -1 : view.getAdapter().getCount();
    }

    String firstName() {
        return ((Track) ((List) view.getAdapter().getData()).get(0)).getName();
    }

    void clickItem(int position) {
        View page = view.viewFlipper.getCurrentView();
        AdapterView list = (AdapterView) (page instanceof AdapterView ? page : ((ViewGroup) page).getChildAt(0));
        list.performItemClick(null, position, position);
    }

    void open(int tab, int page, int expected) throws Exception {
        view.sortTabs.getChildAt(tab).performClick();
        assertEquals(page, view.currentPage);
        if (expected >= 0)
            waitFor(() -> count() == expected);
    }

    @Test
    public void browsesListsMenusRankingsAndDjsAndBackWalksUp() throws Exception {
        assertEquals(0, view.currentPage);
        assertEquals(6, count()); // the recommended songs
        assertTrue(new File(main.getFilesDir(), "bll/0_2.dat").exists());
        open(1, 1, 6); // original

        open(2, 2, -1); // the category menu
        clickItem(0);
        assertEquals(3, view.currentPage);
        waitFor(() -> count() == 3); // class 1
        main.handleBack();
        assertEquals(2, view.currentPage);
        clickItem(5);
        assertEquals(14, view.currentPage);
        waitFor(() -> count() == 4); // tag 1
        main.handleBack();
        assertEquals(2, view.currentPage);

        open(3, 15, -1); // the ranking menu
        clickItem(1);
        assertEquals(11, view.currentPage);
        waitFor(() -> count() == 12); // all songs by hits
        assertEquals("电音节现场", firstName());
        main.handleBack();
        assertEquals(15, view.currentPage);

        open(4, 16, 4); // the DJs
        clickItem(1);
        assertEquals(17, view.currentPage);
        waitFor(() -> count() == 3); // DJ 2's songs
        main.handleBack();
        assertEquals(16, view.currentPage);
    }

    @Test
    public void searchShowsResultsAndBackReturns() throws Exception {
        view.searchBox.setText("慢摇");
        ((ViewGroup) view.contentContainer.getChildAt(0)).getChildAt(1).performClick();
        assertEquals(18, view.currentPage);
        waitFor(() -> count() == 3);
        main.handleBack();
        assertEquals(0, view.currentPage);
        assertEquals("", view.keyword);
    }

    /** The song's play count as the server has it. */
    static int hits(int songId) {
        try (InputStream in = new URL(TestHost.start().baseUrl() + "song/getSong.xml?" + songId).openStream()) {
            String xml = new String(in.readAllBytes(), "UTF-8");
            return Integer.parseInt(xml.replaceAll(".*<CD_Hits>(\\d+)</CD_Hits>.*", "$1"));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void tappingARowPlaysItFromTheRecentListAndCountsTheHit() throws Exception {
        Track track = (Track) ((List) view.getAdapter().getData()).get(0);
        int before = hits(track.resolveId());
        clickItem(0);
        Playlist recent = MusicApplication.getInstance().getRecentPlaylist();
        waitFor(() -> MusicApplication.getInstance().getPlayerManager().getPlaylist() == recent
                && recent.getCurrentEntry() != null
                && recent.getCurrentEntry().getTrack().resolveId() == track.resolveId());
        waitFor(() -> hits(track.resolveId()) == before + 1);
    }

    @Test
    public void rowActionsExpandQueueAddToPlaylistAndAskForLoginBeforeFavourite() throws Exception {
        ViewGroup list = view.getCurrentListView();
        Item1 row = (Item1) view.getAdapter().getView(1, null, list);
        row.badge.performClick();
        assertEquals(1, view.getAdapter().getFirstPos());
        row = (Item1) view.getAdapter().getView(1, null, list);
        assertEquals(View.VISIBLE, row.tagContainer.getVisibility());

        Track track = (Track) ((List) view.getAdapter().getData()).get(1);
        ((IconTextButton) row.tagContainer.getChildAt(0)).icon.performClick(); // queue
        assertTrue(MusicApplication.getInstance().getRecentPlaylist().indexOf(track) >= 0);
        ((IconTextButton) row.tagContainer.getChildAt(1)).icon.performClick(); // add to a playlist
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        ((IconTextButton) row.tagContainer.getChildAt(4)).icon.performClick(); // favourite
        Intent login = shadowOf(MusicApplication.getInstance().getCurrentActivity()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
    }
}

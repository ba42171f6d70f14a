/*
 * Exercises the online music page, NetworkView, from app launch against the local test server.
 * Clicking a tab sets currentPage at once. Clicking a list row moves down to a sub-page,
 * handleBack walks back up, and the adapter count confirms each list has loaded. launch and
 * waitFor are shared with DiscussViewTest. Tests that need a different server write it to the
 * "api_server" preference and restore TestHost's URL in finally, so later tests talk to the shared
 * server again. List caches live under files/bll with a time stamp in preferences: song lists are
 * kept for the hour and the DJ list for the day.
 */
package com.dj.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.dj.PlayerHost;
import com.dj.TestHost;
import com.dj.act.MainActivity;
import com.dj.act.app.MusicApplication;
import com.dj.act.LoginActivity;
import com.dj.remote.DjListRequest;
import com.dj.remote.MusicListRequest;
import com.dj.server.MusicServer;
import com.dj.util.DateUtil;
import com.frame.download.ObjectStore;
import com.sun.net.httpserver.HttpServer;
import com.dj.module.view.Item1;
import com.music.player.playlist.Playlist;
import com.music.track.Track;

import java.io.File;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.net.URL;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The 在线舞曲 page from LauncherActivity against the server replacement. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class NetworkViewTest {
    MainActivity main;
    NetworkView view;

    /** LauncherActivity, then MainActivity past the splash, with the online page's first list loaded. */
    public static MainActivity launch() throws Exception {
        TestHost.start();
        MainActivity main = PlayerHost.open();
        // Waits until the page exists and its first list has at least one row, so callers can
        // start clicking straight away.
        waitFor(() -> MusicApplication.getInstance().getNetworkView() != null
                && MusicApplication.getInstance().getNetworkView().getAdapter().getCount() > 0);
        return main;
    }

    /** Runs the main looper until the condition holds, letting background tasks post their results. */
    public static void waitFor(BooleanSupplier condition) throws Exception {
        // PlayerHost.until gives the condition a limited time; if it never holds, the assertion
        // fails the test.
        assertTrue(PlayerHost.until(condition));
        // An extra idle runs anything posted in the same step that made the condition true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Before
    public void setUp() throws Exception {
        main = launch();
        view = MusicApplication.getInstance().getNetworkView();
    }

    int count() {
        // Returns -1 while no adapter exists, so waitFor(count() == n) keeps polling instead of
        // throwing.
        return view.getAdapter() == null ? -1 : view.getAdapter().getCount();
    }

    String firstName() {
        return ((Track) ((List) view.getAdapter().getData()).get(0)).getName();
    }

    void clickItem(int position) {
        View page = view.viewFlipper.getCurrentView();
        // The current page is either the list itself or a group whose first child is the list.
        AdapterView list = (AdapterView) (page instanceof AdapterView ? page : ((ViewGroup) page).getChildAt(0));
        list.performItemClick(null, position, position);
    }

    /**
     * Clicks a tab and checks currentPage right away, because the tab sets it synchronously. It
     * waits for the row count only when expected is zero or more; menu pages pass -1 because they
     * have no list to count.
     */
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
        // The first list is saved to this cache file once it has loaded.
        assertTrue(new File(main.getFilesDir(), "bll/0_2.dat").exists());
        open(1, 1, 6); // original

        open(2, 2, -1); // the category menu
        clickItem(0);
        assertEquals(3, view.currentPage);
        waitFor(() -> count() == 3); // class 1
        main.handleBack();
        assertEquals(2, view.currentPage);
        // Item 5 of the same category menu opens page 14 rather than 3.
        clickItem(5);
        assertEquals(14, view.currentPage);
        waitFor(() -> count() == 4); // tag 1
        main.handleBack();
        assertEquals(2, view.currentPage);

        open(3, 15, -1); // the ranking menu
        clickItem(1);
        assertEquals(11, view.currentPage);
        waitFor(() -> count() == 12); // all songs by hits
        // The hits ranking puts "电音节现场" first in the server's data.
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
        search("慢摇");
        assertEquals(18, view.currentPage);
        waitFor(() -> count() == 3);
        main.handleBack();
        assertEquals(0, view.currentPage);
        // Going back from the search results also clears the keyword.
        assertEquals("", view.keyword);
    }

    /** A count of the song's (CD_Hits, CD_DownHits) as the server has it. */
    public static int stat(String tag, int songId) {
        // Each call makes a fresh request for the song's XML. The regex keeps only the digits
        // between the tag pair, so "<CD_Hits>7</CD_Hits>" gives 7. Any failure becomes an
        // AssertionError so that it fails the test.
        try (InputStream in = new URL(TestHost.start().baseUrl() + "song/getSong.xml?" + songId).openStream()) {
            String xml = new String(in.readAllBytes(), "UTF-8");
            return Integer.parseInt(xml.replaceAll(".*<" + tag + ">(\\d+)</" + tag + ">.*", "$1"));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void tappingARowPlaysItFromTheRecentListAndCountsTheHit() throws Exception {
        Track track = (Track) ((List) view.getAdapter().getData()).get(0);
        // The count is read before the click, so exactly one added hit can be asserted.
        int before = stat("CD_Hits", track.resolveId());
        clickItem(0);
        Playlist recent = MusicApplication.getInstance().getRecentPlaylist();
        // A tapped row is expected to play from the recent playlist, which must be the player's
        // current playlist with the tapped track as its current entry.
        waitFor(() -> MusicApplication.getInstance().getPlayerManager().getPlaylist() == recent
                && recent.getCurrentEntry() != null
                && recent.getCurrentEntry().getTrack().resolveId() == track.resolveId());
        waitFor(() -> stat("CD_Hits", track.resolveId()) == before + 1);
    }

    @Test
    public void rowActionsExpandQueueAddToPlaylistAndAskForLoginBeforeFavourite() throws Exception {
        ViewGroup list = view.getCurrentListView();
        Item1 row = (Item1) view.getAdapter().getView(1, null, list);
        // Tapping the badge expands row 1, and getFirstPos shows it. getView is called again so
        // the row is rebuilt in its expanded form.
        row.badge.performClick();
        assertEquals(1, view.getAdapter().getFirstPos());
        row = (Item1) view.getAdapter().getView(1, null, list);
        assertEquals(View.VISIBLE, row.tagContainer.getVisibility());

        Track track = (Track) ((List) view.getAdapter().getData()).get(1);
        row.tagContainer.getChildAt(0).performClick(); // queue
        assertTrue(MusicApplication.getInstance().getRecentPlaylist().indexOf(track) >= 0);
        row.tagContainer.getChildAt(1).performClick(); // add to a playlist
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        row.tagContainer.getChildAt(4).performClick(); // favourite
        // No user is logged in here, so the favourite action starts LoginActivity from the current
        // activity.
        Intent login = shadowOf(MusicApplication.getInstance().getCurrentActivity()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
    }

    /**
     * Sets the keyword, then clicks the second child of the content container's first group, which
     * runs the search.
     */
    void search(String word) {
        view.searchBox.setText(word);
        ((ViewGroup) view.contentContainer.getChildAt(0)).getChildAt(1).performClick();
    }

    void useServer(String baseUrl) {
        // commit writes the preference synchronously, so the next request already goes to the new
        // server.
        main.getSharedPreferences("dj", 0).edit().putString("api_server", baseUrl).commit();
    }

    @Test
    public void listsComeTwentyAPageAndTheFooterLoadsTheNext() throws Exception {
        // Copies the stub catalog and adds 30 songs, "Extra 100" to "Extra 129", all of which
        // match the search word.
        File catalog = File.createTempFile("catalog", ".txt");
        StringBuilder lines = new StringBuilder(new String(Files.readAllBytes(Paths.get("stubs/com/dj/server/catalog.txt")), "UTF-8"));
        for (int id = 100; id < 130; id++)
            lines.append("song|").append(id).append("|Extra ").append(id).append("|1|1|1||60|0|1|0|0|0\n");
        Files.write(catalog.toPath(), lines.toString().getBytes("UTF-8"));
        // The property is read when the second server starts, and it is cleared right afterwards
        // so other servers load the default catalog. Port 0 picks any free port.
        System.setProperty("dj.catalog", catalog.getPath());
        MusicServer big = new MusicServer().start(0);
        System.clearProperty("dj.catalog");
        try {
            useServer(big.baseUrl());
            search("Extra");
            // The first page holds 20 of the 30 matches, and loading has finished when
            // isCanLoadMore turns false.
            waitFor(() -> count() == 20 && !view.getCurrentListView().isCanLoadMore());
            assertEquals("查看更多", view.getCurrentListView().loadMoreFooter.label.getText().toString());
            view.getCurrentListView().loadMoreFooter.performClick();
            waitFor(() -> count() == 30);
            // Index 20 is the first row of the second page; ids 100 to 119 filled the first page,
            // so it holds "Extra 120".
            assertEquals("Extra 120", ((Track) ((List) view.getAdapter().getData()).get(20)).getName());
        } finally {
            useServer(TestHost.start().baseUrl());
            big.stop();
        }
    }

    @Test
    public void aFreshCacheIsShownAsItIsAndAStaleOneIsLoadedAgain() throws Exception {
        // The preference key holding the hour stamp for the first song list; its value comes from
        // DateUtil.toDateHour.
        String key = "key_last_update_time_2_0";
        waitFor(() -> main.getSharedPreferences("com.dj", 0).getInt(key, -1) != -1 && !view.getCurrentListView().isCanLoadMore());
        String path = new File(main.getFilesDir(), "bll/0_2.dat").getPath();
        MusicListRequest cached = (MusicListRequest) ObjectStore.readObject(path);
        // Cuts the cached list down to one song, so a view that reads the cache shows 1 row where
        // the server would give 6.
        cached.songs.subList(1, cached.songs.size()).clear();
        ObjectStore.writeObject(cached, path);

        // The stamp is from this hour, so the new view is expected to show the trimmed cache.
        NetworkView fresh = new NetworkView(main); // saved this hour: the cache stands
        waitFor(() -> fresh.getAdapter().getCount() == 1 && !fresh.getCurrentListView().isCanLoadMore());
        assertEquals(1, fresh.getAdapter().getCount());

        main.getSharedPreferences("com.dj", 0).edit()
                .putInt(key, DateUtil.toDateHour(System.currentTimeMillis() - 3600 * 1000L)).commit();
        NetworkView stale = new NetworkView(main); // saved an hour ago: loaded again
        waitFor(() -> stale.getAdapter().getCount() == 6);

        // The DJ list is stamped with a day index. Trimming its cache gives 1 row, and moving the
        // stamp back a day brings back all 4 DJs.
        view = stale; // the DJs: the same by the day
        open(4, 16, 4);
        waitFor(() -> main.getSharedPreferences("com.dj", 0).getInt("key_last_update_time_DjOrder", -1) != -1);
        String djPath = new File(main.getFilesDir(), "bll/DjOrder.dat").getPath();
        DjListRequest djs = (DjListRequest) ObjectStore.readObject(djPath);
        djs.orders.subList(1, djs.orders.size()).clear();
        ObjectStore.writeObject(djs, djPath);
        view = new NetworkView(main);
        open(4, 16, 1);
        main.getSharedPreferences("com.dj", 0).edit().putInt("key_last_update_time_DjOrder",
                DateUtil.getDayIndex(System.currentTimeMillis()) - 1).commit();
        view = new NetworkView(main);
        open(4, 16, 4);
    }

    @Test
    public void errorCodesAndFailedRequestsAreToldToTheUser() throws Exception {
        // The stub answers every path with code 100403 while the status is 200. Once status[0] is
        // set to 500, it sends the headers with length -1, which means no body.
        HttpServer failing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        int[] status = {200};
        failing.createContext("/", exchange -> {
            byte[] body = "<r><code>100403</code></r>".getBytes("UTF-8");
            exchange.sendResponseHeaders(status[0], status[0] == 200 ? body.length : -1);
            if (status[0] == 200)
                exchange.getResponseBody().write(body);
            exchange.close();
        });
        failing.start();
        try {
            useServer("http://127.0.0.1:" + failing.getAddress().getPort() + "/");
            search("x");
            // The expected toast text is matched exactly, including its leading space.
            waitFor(() -> " 权限验证失败".equals(ShadowToast.getTextOfLatestToast()));
            status[0] = 500;
            search("y");
            // A non-200 status is reported to the user as "HTTP" followed by the code.
            waitFor(() -> "HTTP 500".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            useServer(TestHost.start().baseUrl());
            failing.stop(0);
        }
    }
}

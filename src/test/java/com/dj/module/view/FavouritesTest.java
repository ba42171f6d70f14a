/*
 * Runs favourites end to end against the MusicServer that TestHost.start returns. setUp registers
 * an account on the server and writes the saved-login preferences, so the app logs itself in at
 * launch. The tests add, list, play and remove a favourite through the UI, and confirm each change
 * by fetching fav/getFav.xml directly. They also check that exiting keeps the loaded favourites in
 * ObjectStore. Requests carry a pin made by encrypting '#'-joined fields with Encryptor and
 * URL-encoding the result as gbk.
 */
package com.dj.module.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.KeyEvent;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import com.dj.PlayerHost;
import com.dj.TestHost;
import com.dj.act.MainActivity;
import com.dj.act.app.MusicApplication;
import com.dj.config.ApiEndpoints;
import com.dj.module.MediaView;
import com.dj.module.NetworkView;
import com.dj.module.PlaylistView;
import com.dj.server.MusicServer;
import com.dj.util.Encryptor;
import com.frame.base.PagedAdapter;
import com.frame.download.ObjectStore;
import com.music.player.playlist.Playlist;
import com.music.track.Track;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayerHost.DeviceVisualizer.class)
public class FavouritesTest {
    private MusicServer server;

    @Before
    public void setUp() throws Exception {
        server = TestHost.start();
        PlayerHost.freshLists();
        // The register pin joins three fields with '#' and ends with a trailing '#'. savePassword
        // below holds the same user and password joined by ":-:", so the saved login matches the
        // registered account.
        String pin = URLEncoder.encode(Encryptor.encrypt("fan#secret1#fannick#"), "gbk");
        // The body is read to the end so the registration request completes before the app
        // launches.
        try (InputStream in = new URL(server.baseUrl() + "user/register.xml?pin=" + pin).openStream()) {
            in.readAllBytes();
        }
        // commit() writes synchronously, so the preferences are in place before the launch that
        // follows.
        RuntimeEnvironment.getApplication().getSharedPreferences("dj", Context.MODE_PRIVATE).edit()
            .putString("savePassword", "fan:-:secret1").putInt("isLoginSelf", 1).putInt("loginType", 0).commit();
    }

    /** The user's favourites as the server lists them. */
    private String serverFavourites() throws Exception {
        MusicApplication app = MusicApplication.getInstance();
        // The server pin is the account id, session key and 0 joined by '#', so it can be built
        // only after login has set a session key.
        String pin = URLEncoder.encode(Encryptor.encrypt(app.getAccountId() + "#" + app.getSessionKey() + "#0"), "gbk");
        try (InputStream in = new URL(server.baseUrl() + "fav/getFav.xml?pin=" + pin).openStream()) {
            return new String(in.readAllBytes(), "UTF-8");
        }
    }

    /** A favourite added from the player reaches the server, the favourites page lists and plays it, its menu removes it there. */
    @Test
    public void addListPlayAndRemoveReachTheServer() throws Exception {
        MainActivity main = PlayerHost.launch();
        MusicApplication app = MusicApplication.getInstance();
        // Favouriting with nobody logged in leads to login instead, so the test first waits for
        // the auto-login.
        assertTrue(PlayerHost.until(app::isLoggedIn));
        NetworkView online = app.getNetworkView();
        assertTrue(PlayerHost.until(() -> online.getAdapter() != null && online.getAdapter().getCount() > 0));
        Track track = (Track) ((List) online.getAdapter().getData()).get(0);
        PlayerHost.find(online.getCurrentListView(), AdapterView.class).performItemClick(null, 0, 0);
        assertTrue(PlayerHost.until(() -> app.getPlayerManager().isPlaying()));
        GridView grid = PlayerHost.find(PlayerHost.find(main.getWindow().getDecorView(), MediaView.class), GridView.class);
        // Grid row 1, which opened login for a logged-out user in NowPlayingTest, here adds the
        // playing song to the favourite list.
        PlayerHost.clickRow(grid, 1);
        assertTrue(PlayerHost.until(() -> app.getFavoritePlaylist().size() == 1));
        // The server's XML must list the song's id inside CD_ID tags.
        assertTrue(serverFavourites().contains("<CD_ID>" + track.resolveId() + "</CD_ID>"));

        ListView home = PlayerHost.find(PlayerHost.find(main.getWindow().getDecorView(), PlaylistView.class), ListView.class);
        // Home row 1 switches the user-music view to child 1, the favourites page.
        PlayerHost.clickRow(home, 1);
        CollectView favourites = app.getUserMusic().collectView;
        assertEquals(1, app.getUserMusic().getDisplayedChild());
        assertTrue(PlayerHost.until(() -> favourites.getCurrentAdapter().getCount() == 1));
        PagedAdapter rows = favourites.getCurrentAdapter();
        assertEquals(track.resolveId(), ((Track) ((List) rows.getData()).get(0)).resolveId());

        PlayerHost.clickRow(PlayerHost.find(favourites.getCurrentListView(), AdapterView.class), 0);
        // Clicking the favourite row must make the favourite playlist itself the player's list,
        // compared by identity.
        assertTrue(PlayerHost.until(() -> app.getPlayerManager().getPlaylist() == app.getFavoritePlaylist()
            && app.getPlayerManager().isPlaying()));

        // Child 4 of the row menu removes the favourite. The adapter must then empty, and the
        // server list must hold no CD_ID at all.
        AdapterView list = PlayerHost.find(favourites.getCurrentListView(), AdapterView.class);
        ((Item1) rows.getView(0, null, list)).badge.performClick();
        ((Item1) rows.getView(0, null, list)).tagContainer.getChildAt(4).performClick();
        assertTrue(PlayerHost.until(() -> rows.getCount() == 0));
        assertTrue(!serverFavourites().contains("<CD_ID>"));
    }

    /** The favourites the page loaded stay stored for the next start when the user exits the app. */
    @Test
    public void exitKeepsTheStoredFavourites() throws Exception {
        MainActivity main = PlayerHost.launch();
        MusicApplication app = MusicApplication.getInstance();
        assertTrue(PlayerHost.until(app::isLoggedIn));
        String pin = URLEncoder.encode(Encryptor.encrypt(app.getAccountId() + "#" + app.getSessionKey() + "#0"), "gbk");
        // The favourite with musicid 3 is added directly on the server, so it can reach the app's
        // list only through the page's load.
        try (InputStream in = new URL(server.baseUrl() + "fav/add.xml?musicid=3&pin=" + pin).openStream()) {
            in.readAllBytes();
        }
        PlayerHost.clickRow(PlayerHost.find(PlayerHost.find(main.getWindow().getDecorView(), PlaylistView.class), ListView.class), 1);
        assertTrue(PlayerHost.until(() -> app.getFavoritePlaylist().size() == 1));
        for (int i = 0; i < 2; i++) { // back to the home screen, then the exit prompt
            main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        }
        // Confirming the exit prompt finishes the activity, and the stored collect list must still
        // hold the one favourite afterwards.
        PlayerHost.answer("确定", false);
        assertTrue(main.isFinishing());
        assertEquals(1, ((Playlist) ObjectStore.readObject(ApiEndpoints.collectListPath)).size());
    }
}

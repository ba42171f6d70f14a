package com.music.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.AdapterView;

import com.dj.PlayerHost;
import com.dj.TestHost;
import com.dj.act.app.MusicApplication;
import com.dj.module.NetworkView;
import com.download.DownloadManager;
import com.download.DownloadPaths;
import com.download.model.DownloadItem;
import com.music.track.Track;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayerHost.DeviceVisualizer.class)
public class OnlinePlaybackTest {
    private String base;

    @Before
    public void setUp() throws Exception {
        base = TestHost.start().baseUrl();
        PlayerHost.freshLists();
    }

    /** Starts the app and waits for the online list: its first song. */
    private static Track firstOnlineSong() throws Exception {
        PlayerHost.launch();
        NetworkView online = MusicApplication.getInstance().getNetworkView();
        assertTrue(PlayerHost.until(() -> online.getAdapter() != null && online.getAdapter().getCount() > 0));
        return (Track) ((List) online.getAdapter().getData()).get(0);
    }

    /** Taps the online list's first row and waits until that song plays. */
    private static MusicPlayerEngine playFirstRow(Track track) throws Exception {
        MusicApplication app = MusicApplication.getInstance();
        PlayerHost.find(app.getNetworkView().getCurrentListView(), AdapterView.class).performItemClick(null, 0, 0);
        MusicPlayerEngine engine = (MusicPlayerEngine) PlayerHost.service.engine;
        assertTrue(PlayerHost.until(() -> engine.isPlaying()
            && app.getCurrentSong().getTrack().resolveId() == track.resolveId()));
        return engine;
    }

    /** A song of the online list plays from the stream server that getPrecentUrl.xml named. */
    @Test
    public void onlineSongStreamsFromTheServersStreamServer() throws Exception {
        Track track = firstOnlineSong();
        MusicPlayerEngine engine = playFirstRow(track);
        String url = base + "stream/free" + track.getSourceId() + "/" + track.getStreamLow();
        assertEquals(DataSource.toDataSource(url), shadowOf(engine.mediaPlayer).getDataSource());
        HttpURLConnection stream = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, stream.getResponseCode());
    }

    /** On Wi-Fi, the song plays from its download's full URL on the stream server. */
    @Test
    public void onWifiTheSongPlaysFromItsFullUrl() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService("connectivity");
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        Track track = firstOnlineSong();
        MusicPlayerEngine engine = playFirstRow(track);
        String url = base + "stream/free" + track.getSourceId() + "/"
            + MusicApplication.getInstance().getCurrentSong().getTrack().getDownload().getUrl();
        assertEquals(DataSource.toDataSource(url), shadowOf(engine.mediaPlayer).getDataSource());
    }

    /** Plays the online list's first song, whose download finished into the folder, and checks it plays that file. */
    private static void playsItsFinishedDownloadFrom(String folder) throws Exception {
        Track track = firstOnlineSong();
        String name = track.getName() + "(流畅版)";
        File file = new File(folder.trim() + name + ".mp3");
        file.getParentFile().mkdirs();
        new FileOutputStream(file).close();
        DownloadItem done = new DownloadItem(track.getStreamMid(), name, folder, 0, track.getSourceId());
        DownloadManager.getInstance().getFinishedList().add(done);
        try {
            MusicPlayerEngine engine = playFirstRow(track);
            assertEquals(DataSource.toDataSource(file.getPath()), shadowOf(engine.mediaPlayer).getDataSource());
        } finally {
            // The download manager lives on in later tests of this run.
            DownloadManager.getInstance().getFinishedList().remove(done);
        }
    }

    /** When the song's download has finished, it plays from the downloaded file instead. */
    @Test
    public void onlineSongWithAFinishedDownloadPlaysTheFile() throws Exception {
        playsItsFinishedDownloadFrom(DownloadPaths.loadDir);
    }

    /** A download made into an earlier download folder plays from where it lies. */
    @Test
    public void finishedDownloadInAnEarlierFolderPlaysFromThere() throws Exception {
        playsItsFinishedDownloadFrom(new File(DownloadPaths.loadDir).getParent() + "/earlier/");
    }
}

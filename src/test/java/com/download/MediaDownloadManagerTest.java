package com.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import android.widget.AdapterView;

import com.dj.PlayerHost;
import com.dj.TestHost;
import com.dj.act.app.MusicApplication;
import com.dj.module.NetworkView;
import com.download.model.DownloadItem;
import com.music.track.Track;

import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Cache while playing (issue 6, job 9): a streamed song is also fetched into the cache directory. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayerHost.DeviceVisualizer.class)
public class MediaDownloadManagerTest {

    @Test
    public void aStreamedSongIsCachedWhileItPlays() throws Exception {
        TestHost.start();
        PlayerHost.freshLists();
        PlayerHost.launch();
        NetworkView online = MusicApplication.getInstance().getNetworkView();
        assertTrue(PlayerHost.until(() -> online.getAdapter() != null && online.getAdapter().getCount() > 0));
        PlayerHost.find(online.getCurrentListView(), AdapterView.class).performItemClick(null, 0, 0);
        Track track = (Track) ((List) online.getAdapter().getData()).get(0);

        List<DownloadItem> finished = MediaDownloadManager.getInstance().getFinishedList();
        String cache = DownloadPaths.cacheDir + track.getDisplayName() + ".mp3";
        for (int i = 0; i < 4 && finished.stream().noneMatch(item -> item.getAbsPath().equals(cache)); i++)
            PlayerHost.until(() -> finished.stream().anyMatch(item -> item.getAbsPath().equals(cache)));
        try (InputStream in = new URL(MusicApplication.streamServer1 + track.getPlayUrl()).openStream()) {
            assertArrayEquals(in.readAllBytes(), Files.readAllBytes(Paths.get(cache)));
        }
    }
}

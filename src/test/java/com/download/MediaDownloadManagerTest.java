/*
 * Robolectric test that playing streamed songs fills the media download cache. It waits for the
 * online list and clicks its first three rows in turn. Between rows it waits until the finished
 * list holds a file for that song under DownloadPaths.cacheDir. It then fetches each finished
 * item's full URL again and compares the bytes with the cached file, so a truncated or mixed-up
 * cache fails.
 */
package com.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.AdapterView;

import com.dj.PlayerHost;
import com.dj.TestHost;
import com.dj.act.app.MusicApplication;
import com.dj.module.NetworkView;
import com.download.model.DownloadItem;
import com.music.track.Track;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Cache while playing: a streamed song is also fetched into the cache directory. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayerHost.DeviceVisualizer.class)
public class MediaDownloadManagerTest {

    /** Three songs played one after another, each until its cache is finished: every cache stays whole. */
    @Test
    public void streamedSongsAreEachCachedWholeWhileTheyPlay() throws Exception {
        TestHost.start();
        PlayerHost.freshLists();
        PlayerHost.launch();
        NetworkView online = MusicApplication.getInstance().getNetworkView();
        assertTrue(PlayerHost.until(() -> online.getAdapter() != null && online.getAdapter().getCount() > 0));
        List<DownloadItem> finished = MediaDownloadManager.getInstance().getFinishedList();
        for (int row = 0; row < 3; row++) {
            PlayerHost.find(online.getCurrentListView(), AdapterView.class).performItemClick(null, row, row);
            Track track = (Track) ((List) online.getAdapter().getData()).get(row);
            // The expected path is the cache directory, the track's display name and .mp3. It is
            // matched against getAbsPath of the finished items.
            String cache = DownloadPaths.cacheDir + track.getDisplayName() + ".mp3";
            // until is retried at most 4 times while no finished item has that path. This gives a
            // slow cache more time without looping forever, and the loop stops as soon as the item
            // appears.
            for (int i = 0; i < 4 && finished.stream().noneMatch(item -> item.getAbsPath().equals(cache)); i++)
                PlayerHost.until(() -> finished.stream().anyMatch(item -> item.getAbsPath().equals(cache)));
        }
        // The three songs must leave exactly 3 finished items, one each.
        assertEquals(3, finished.size());
        for (DownloadItem item : finished) {
            try (InputStream in = new URL(item.getFullUrl()).openStream()) {
                assertTrue(item.getAbsPath(), new File(item.getAbsPath()).exists());
                assertArrayEquals(in.readAllBytes(), Files.readAllBytes(Paths.get(item.getAbsPath())));
            }
        }
    }
}

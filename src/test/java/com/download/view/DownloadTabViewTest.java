/*
 * Robolectric tests of the download tab. setUp launches the main activity, waits until
 * streamServer1 is the test server's stream/free1/ path, registers and logs in a user, and takes
 * the online list's first track. download(quality) taps that row's download action and picks a
 * quality from the menu dialog, and shows searches DownloadTabView's labels. The tests cover
 * queueing by quality, resuming a partial file by Range, deleting a queued item, the finished list
 * surviving init, and starting over when the partial file is gone.
 */
package com.download.view;

import static com.dj.module.NetworkViewTest.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.ListView;

import com.dj.PlayerHost;
import com.dj.TestHost;
import com.dj.act.MainActivity;
import com.dj.act.app.MusicApplication;
import com.dj.module.NetworkView;
import com.dj.module.NetworkViewTest;
import com.dj.module.view.DownloadTabView;
import com.dj.module.view.Item1;
import com.dj.remote.LoginRequest;
import com.dj.remote.RegisterRequest;
import com.download.DownloadManager;
import com.download.DownloadPaths;
import com.download.model.DownloadItem;
import com.music.track.Track;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Downloads: quality choice, the queue, Range resume, the finished list, saved lists. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class DownloadTabViewTest {
    MainActivity main;
    /**
     * The instance that getInstance returns. The tests add items to it and read its waiting and
     * finished lists directly.
     */
    DownloadManager manager = DownloadManager.getInstance();
    Track track;

    @Before
    public void setUp() throws Exception {
        main = NetworkViewTest.launch();
        String streams = TestHost.start().baseUrl() + "stream/free1/";
        // Stream URLs are built from MusicApplication.streamServer1, so setUp waits until it holds
        // the test server's address.
        waitFor(() -> streams.equals(MusicApplication.streamServer1));
        // Registering and then logging in with the same name and password leaves the app signed in
        // as fan2 before each test.
        new RegisterRequest().register(main, "fan2", "secret", "", "", "", "");
        new LoginRequest().login(main, "fan2", "secret", "");
        track = (Track) ((List) MusicApplication.getInstance().getNetworkView().getAdapter().getData()).get(0);
    }

    /** Taps the row's download action and picks the quality menu's item. */
    void download(int quality) {
        NetworkView view = MusicApplication.getInstance().getNetworkView();
        // First position is set to 0 before the row is drawn, and child 2 of row 0's tagContainer
        // is clicked as the download action. The quality menu is the ListView in the latest
        // dialog, and quality is the index of its item.
        view.getAdapter().setFirstPos(0);
        Item1 row = (Item1) view.getAdapter().getView(0, null, view.getCurrentListView());
        row.tagContainer.getChildAt(2).performClick();
        ListView menu = PlayerHost.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        menu.performItemClick(menu.getAdapter().getView(quality, null, menu), quality, quality);
    }

    boolean shows(String text) {
        return texts(PlayerHost.find(main.getWindow().getDecorView(), DownloadTabView.class)).contains(text);
    }

    /**
     * Walks the view tree depth-first, adding a TextView's own text before its children's. A view
     * that is neither a TextView nor a ViewGroup adds nothing.
     */
    static List<String> texts(View view) {
        List<String> all = new java.util.ArrayList<>();
        if (view instanceof TextView)
            all.add(((TextView) view).getText().toString());
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
            all.addAll(texts(((ViewGroup) view).getChildAt(i)));
        return all;
    }

    @Test
    public void chosenQualityDownloadsIntoTheFinishedListWhichIsSavedAndRestored() throws Exception {
        download(1); // 高清版 needs VIP: nothing is queued
        assertEquals(0, manager.getWaitingList().size());

        // The track's CD_DownHits count is read before the download, so the count can be expected
        // to rise by exactly 1.
        int downloads = NetworkViewTest.stat("CD_DownHits", track.resolveId());
        download(0); // 流畅版
        waitFor(() -> manager.getFinishedList().size() == 1);
        waitFor(() -> NetworkViewTest.stat("CD_DownHits", track.resolveId()) == downloads + 1);
        // The file is named after the track plus the 流畅版 suffix inside DownloadPaths.loadDir, and
        // its length must equal the track's file size.
        File file = new File(DownloadPaths.loadDir + track.getName() + "(流畅版).mp3");
        assertEquals(track.getFileSize(), file.length());
        waitFor(() -> shows("下载完成(1)"));

        manager.init(main); // the lists as the next start reads them from filesDir/UnClear
        assertEquals(1, manager.getFinishedList().size());
        assertEquals(file.getPath(), ((DownloadItem) manager.getFinishedList().get(0)).getAbsPath());
    }

    @Test
    public void tapResumesFromTheBytesOnDiskByRangeAndTheIconDeletes() throws Exception {
        byte[] whole;
        // The whole stream is fetched first for comparison. Half of it is then written to the
        // item's path, as an interrupted download would leave it.
        try (InputStream in = new URL(MusicApplication.streamServer1 + track.getStreamMid()).openStream()) {
            whole = in.readAllBytes();
        }
        DownloadItem item = new DownloadItem(track.getStreamMid(), "resume", DownloadPaths.loadDir, 0, track.getSourceId());
        File file = new File(item.getAbsPath());
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), Arrays.copyOf(whole, whole.length / 2));
        manager.add(item);
        DownloadListLayout queue = PlayerHost.find(main.getWindow().getDecorView(), DownloadListLayout.class);
        ListView list = PlayerHost.find(queue, ListView.class);
        // Clicking position 0 of the queue resumes the item. The file must end up equal to the
        // whole stream byte for byte, so the second half was appended after the first half that
        // was already on disk.
        list.performItemClick(null, 0, 0); // resume
        waitFor(() -> manager.getFinishedList().contains(item));
        assertArrayEquals(whole, Files.readAllBytes(file.toPath()));

        DownloadItem again = new DownloadItem(track.getStreamMid(), "resume", DownloadPaths.loadDir, 0, track.getSourceId());
        manager.add(again);
        manager.start(again, main); // the file is whole: 416 completes it as it is
        waitFor(() -> manager.getWaitingList().isEmpty());
        // The file keeps the whole length, so completing on the 416 reply did not shorten or
        // rewrite it.
        assertEquals(whole.length, file.length());

        DownloadItem queued = new DownloadItem(track.getStreamMid(), "queued", DownloadPaths.loadDir, 0, track.getSourceId());
        manager.add(queued);
        // notifyDataSetChanged lets the adapter see the newly added item before row 0 is drawn.
        queue.adapter.notifyDataSetChanged();
        View row = queue.adapter.getView(0, null, list);
        row.findViewById(com.dj.act.R.id.download_item_icon_action).performClick();
        // The dialog's button confirms the delete. Afterwards queued is gone and the waiting list
        // is empty.
        PlayerHost.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), Button.class).performClick(); // 删除
        assertFalse(manager.getWaitingList().contains(queued));
        assertTrue(manager.getWaitingList().isEmpty());
    }

    /** A paused download whose partial file was deleted: resuming starts over and the file comes whole. */
    @Test
    public void resumingADownloadWhoseFileWasDeletedStartsOver() throws Exception {
        byte[] whole;
        try (InputStream in = new URL(MusicApplication.streamServer1 + track.getStreamMid()).openStream()) {
            whole = in.readAllBytes();
        }
        DownloadItem item = new DownloadItem(track.getStreamMid(), "deleted", DownloadPaths.loadDir, 0, track.getSourceId());
        // The loaded size claims half is done, yet no file exists at the path. The finished file
        // must still equal the whole stream, so the download restarted from byte 0.
        item.setLoadedSize(whole.length / 2); // the saved progress; the file itself is gone
        manager.add(item);
        ListView list = PlayerHost.find(PlayerHost.find(main.getWindow().getDecorView(), DownloadListLayout.class), ListView.class);
        list.performItemClick(null, 0, 0); // resume
        waitFor(() -> manager.getFinishedList().contains(item));
        assertArrayEquals(whole, Files.readAllBytes(new File(item.getAbsPath()).toPath()));
    }
}

/*
 * Downloads the local test server's 64 KB APK and checks every byte on disk against the pattern
 * the server serves. Each test builds its document through document(), which registers it with the
 * DownloadManager singleton. The listener installed in setUp releases the latch when
 * onAlreadyDownloaded fires, and each test waits on that latch for up to 20 seconds. The first
 * test checks that a fresh download is split into contiguous parts. The second pre-fills those
 * parts as an interrupted run would leave them, then checks that only the missing bytes are
 * fetched.
 */
package com.dj.ad.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dj.TestHost;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The APK download against the server's apk files: Range parts, their sum, and resume from the parts. */
@RunWith(RobolectricTestRunner.class)
public class DownloadResumeTest {
    private String url;
    private File dir;
    /**
     * JUnit builds a new instance for each test, so every test gets its own latch with a count of
     * one.
     */
    private final CountDownLatch done = new CountDownLatch(1);

    @Before
    public void setUp() throws Exception {
        url = TestHost.start().baseUrl() + "apk/1.apk"; // 64 KB
        dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "apk");
        // Only onAlreadyDownloaded releases the latch, and the error and warning callbacks do
        // nothing. A failed download therefore shows up as the 20-second await returning false.
        DownloadManager.getInstance().setListener(new DownloadListener() {
            @Override public void onAlreadyDownloaded(DownloadDocument document, String info) { done.countDown(); }
            @Override public void onInfo(String info) { }
            @Override public void onDownloadPaused(String info) { }
            @Override public void onWarning(String info) { }
            @Override public void onError(String info) { }
        });
    }

    @After
    public void tearDown() {
        // Clears the listener so the singleton does not keep calling into a finished test's latch.
        DownloadManager.getInstance().setListener(null);
    }

    /**
     * Builds the config with reduceThreadCount before the document is created; the three-part
     * split asserted below is the one this config gives.
     */
    private DownloadDocument document(String name) {
        DownloadConfig config = new DownloadConfig();
        config.reduceThreadCount();
        DownloadDocument doc = new DownloadDocument(name, url, dir.getPath(), config);
        DownloadManager.getInstance().addDocument(doc);
        return doc;
    }

    /** The server's apk byte at index i. */
    private static byte served(long i) {
        // The served byte is the index times 31, truncated to its low byte. For example, i = 9
        // gives 279 & 0xff = 23, and i = 256 gives 7936 & 0xff = 0, so the pattern repeats every
        // 256 bytes.
        return (byte) ((i * 31) & 0xff);
    }

    @Test
    public void threeRangePartsCoverTheFileExactly() throws Exception {
        DownloadDocument doc = document("whole.apk");
        DownloadManager.getInstance().startDownload(doc);
        assertTrue(done.await(20, TimeUnit.SECONDS));
        assertTrue(doc.isComplete());
        assertTrue(doc.isSupportMultiThread());
        List parts = doc.getDocPartList();
        assertEquals(3, parts.size());
        // Part ends are inclusive, so each part must start at the previous end plus one. Walking
        // from 0 and finishing at exactly 65536 shows there is no gap and no overlap.
        int next = 0;
        for (Object o : parts) {
            DownloadPart part = (DownloadPart) o;
            assertEquals(next, part.getStart());
            next = part.getEnd() + 1;
        }
        assertEquals(65536, next);
        byte[] bytes = Files.readAllBytes(doc.getFile().toPath());
        assertEquals(65536, bytes.length);
        for (int i = 0; i < bytes.length; i++) {
            assertEquals(served(i), bytes[i]);
        }
    }

    @Test
    public void aResumeFetchesOnlyWhatThePartsLack() throws Exception {
        DownloadDocument doc = document("resume.apk");
        // prepareParts lays out the parts without downloading, which gives the test part
        // boundaries it can pre-fill.
        assertTrue(DownloadManager.getInstance().prepareParts(doc));
        // an earlier run left 1000 bytes of each part; they are marked so a refetch would show
        RandomAccessFile file = new RandomAccessFile(doc.getFile(), "rw");
        // Sizes the file to its full length first so each seek lands inside the file.
        file.setLength(65536);
        for (Object o : doc.getDocPartList()) {
            DownloadPart part = (DownloadPart) o;
            file.seek(part.getStart());
            byte[] mark = new byte[1000];
            Arrays.fill(mark, (byte) 0x55);
            file.write(mark);
            // Records the first 1000 bytes of each part as already fetched, which is where the
            // resumed transfer should start.
            part.setCurrent(part.getStart() + 1000);
        }
        file.close();
        // Marks the document PAUSED so that startDownload sees it as an interrupted run.
        doc.setState(DownloadState.PAUSED);
        DownloadManager.getInstance().startDownload(doc);
        assertTrue(done.await(20, TimeUnit.SECONDS));
        assertEquals(DownloadState.SUCCEED, doc.getState());
        // The downloaded length counts the pre-filled bytes as well as the fetched ones, so it
        // must come to the full 65536.
        assertEquals(65536, doc.getDownloadedLength());
        byte[] bytes = Files.readAllBytes(doc.getFile().toPath());
        for (Object o : doc.getDocPartList()) {
            DownloadPart part = (DownloadPart) o;
            for (int i = part.getStart(); i <= part.getEnd(); i++) {
                // Within each part, bytes below start + 1000 must still hold the 0x55 marks, and
                // every byte after them must match the served pattern.
                assertEquals("byte " + i, i < part.getStart() + 1000 ? (byte) 0x55 : served(i), bytes[i]);
            }
        }
    }
}

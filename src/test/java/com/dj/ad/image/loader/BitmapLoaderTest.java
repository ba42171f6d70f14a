package com.dj.ad.image.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.DataSetObserver;
import android.os.Looper;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dj.PlayerHost;
import com.dj.TestHost;
import com.download.DownloadPaths;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BitmapLoaderTest {

    /** Two views that ask for one image while it still waits in the queue both show it. */
    @Test
    public void twoViewsWaitingForOneImageBothShowIt() throws Exception {
        String url = TestHost.start().baseUrl() + "img/shared.png";
        new File(DownloadPaths.pushDir).mkdirs();
        ImageView first = new ImageView(RuntimeEnvironment.getApplication());
        ImageView second = new ImageView(RuntimeEnvironment.getApplication());
        try (ServerSocket slow = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            // an image ahead of them that is answered only once both have asked
            BitmapLoader.display(new ImageView(RuntimeEnvironment.getApplication()),
                "http://127.0.0.1:" + slow.getLocalPort() + "/img/ahead.png");
            try (Socket held = slow.accept()) {
                BitmapLoader.display(first, url);
                BitmapLoader.display(second, url);
            }
        }
        assertTrue(PlayerHost.until(() -> first.getDrawable() != null && second.getDrawable() != null));
    }

    /** An image that cannot be fetched does not redraw its list, whose redraw would ask for it again at once. */
    @Test
    public void aFailedImageRedrawsNothing() throws Exception {
        int closed;
        try (ServerSocket port = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closed = port.getLocalPort();
        }
        String url = "http://127.0.0.1:" + closed + "/img/gone.png";
        int[] redraws = {0};
        BaseAdapter list = new ArrayAdapter<String>(RuntimeEnvironment.getApplication(), 0);
        list.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                redraws[0]++;
                BitmapLoader.load(list, url); // as the list's getView asks again
            }
        });
        BitmapLoader.load(list, url);
        for (long end = System.currentTimeMillis() + 2000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(0, redraws[0]);
    }
}

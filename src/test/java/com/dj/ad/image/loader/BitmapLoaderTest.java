package com.dj.ad.image.loader;

import static org.junit.Assert.assertTrue;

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
}

/*
 * Checks what startup fetches from the host's MusicServer. The test waits until the first free
 * stream server equals the server's base URL plus its path. It then expects the VIP stream server
 * in MusicApplication and the download servers in the dj preferences to point at the same server.
 * Finally, the channel check must have turned debugMode on and the network flag off.
 */
package com.dj.act;

import static com.dj.module.NetworkViewTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.dj.TestHost;
import com.dj.act.app.MusicApplication;
import com.dj.config.AppFlags;
import com.dj.module.NetworkViewTest;
import com.dj.server.MusicServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Startup: the stream/download servers are fetched and saved; the channel check sets the flags. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class ServerConfigTaskTest {

    @Test
    public void startupSavesTheServersAndTheChannelCheckOpensTheRecommendations() throws Exception {
        MusicServer server = TestHost.start();
        MainActivity main = NetworkViewTest.launch();
        // waitFor polls until this value arrives; the reads that follow take no further wait,
        // since the same fetch fills them.
        waitFor(() -> (server.baseUrl() + "stream/free1/").equals(MusicApplication.streamServer1));
        assertEquals(server.baseUrl() + "stream/vip2/", MusicApplication.streamServerVip2);
        SharedPreferences prefs = main.getSharedPreferences("dj", 0);
        assertEquals(server.baseUrl() + "down/free2/", prefs.getString("download_server2", ""));
        assertEquals(server.baseUrl() + "down/vip1/", prefs.getString("download_server_vip1", ""));

        assertTrue(AppFlags.debugMode);
        assertFalse(MusicApplication.getInstance().isNetworkFlag());
    }
}

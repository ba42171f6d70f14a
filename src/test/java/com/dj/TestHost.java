package com.dj;

import android.content.Context;
import android.os.Environment;

import com.dj.server.MusicServer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The host's part for tests and the start: the server replacement on a free port of 127.0.0.1 with
 * the app's "dj" preference pointed at it, external storage mounted, and a MediaInfo (3 minutes) for
 * each data source, as a device's card and decoder would give.
 */
public final class TestHost {
    private static MusicServer server;

    private TestHost() {
    }

    public static synchronized MusicServer start() throws Exception {
        if (server == null) {
            server = new MusicServer().start(0);
        }
        RuntimeEnvironment.getApplication().getSharedPreferences("dj", Context.MODE_PRIVATE).edit()
                .putString("api_server", server.baseUrl()).commit();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowMediaPlayer.setMediaInfoProvider((DataSource ds) -> new ShadowMediaPlayer.MediaInfo(180000, 0));
        return server;
    }
}

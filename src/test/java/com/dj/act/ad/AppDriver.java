package com.dj.act.ad;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dj.PlayerHost;
import com.dj.act.MainActivity;
import com.dj.act.app.AppListManager;

import java.lang.reflect.Field;
import java.time.Duration;


/** Starts the app from LauncherActivity for the ad and account tests. */
public final class AppDriver {
    private AppDriver() {
    }

    /**
     * Starts the app past its splash. The advert lists live in a process-wide singleton, which a
     * new process starts empty.
     */
    public static MainActivity launch() throws Exception {
        Field instance = AppListManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        for (String offset : new String[] {"appOffset", "gameOffset", "bannerOffset", "recommendOffset"}) {
            Field f = AppListManager.class.getDeclaredField(offset);
            f.setAccessible(true);
            f.setInt(null, 0);
        }
        MainActivity activity = PlayerHost.open();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return activity;
    }
}

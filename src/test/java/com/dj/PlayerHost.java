package com.dj;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.audiofx.Visualizer;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.dj.act.LauncherActivity;
import com.dj.act.MainActivity;
import com.dj.act.app.MusicApplication;
import com.music.player.PlayerService;
import com.music.track.Track;

import java.io.File;
import java.io.RandomAccessFile;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowVisualizer;

/**
 * The playback tests' run of the app: LauncherActivity to MainActivity past the splash, then the
 * PlayerService the app asked for (the host only records startService), and local music files on
 * the mounted card.
 */
public final class PlayerHost {
    private PlayerHost() {
    }

    /** The device's visualizer reports its capture size range (a native call the host lacks). */
    @Implements(Visualizer.class)
    public static class DeviceVisualizer extends ShadowVisualizer {
        @Implementation
        protected static int[] getCaptureSizeRange() {
            return new int[] {128, 1024};
        }
    }

    /**
     * Empties the lists the application restored at its start: its data files fall back to the
     * machine's shared /data (onCreate runs before the card is mounted), where other runs leave theirs.
     */
    public static void freshLists() {
        MusicApplication app = MusicApplication.getInstance();
        app.getRecentPlaylist().getEntries().clear();
        app.getRecentPlaylist().setRepeatMode(1);
        app.getAllSongs().getEntries().clear();
        app.getLocalPlaylist().getEntries().clear();
        app.getFavoritePlaylist().getEntries().clear();
        app.getPendingList().clear();
    }

    public static MainActivity launch() throws Exception {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        Intent next = shadowOf(launcher).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        settle(3000);
        Intent started;
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (PlayerService.class.getName().equals(started.getComponent().getClassName())) {
                Robolectric.buildService(PlayerService.class, started).create().startCommand(0, 1);
                break;
            }
        }
        settle(500);
        return main;
    }

    /** Runs the main looper for the given time, letting the app's threads post their results. */
    public static void settle(long millis) throws Exception {
        for (long t = 0; t < millis; t += 250) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (the app's own threads finishing), for at most 10 s. */
    public static boolean until(BooleanSupplier condition) throws Exception {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            settle(100);
        }
        return condition.getAsBoolean();
    }

    /** The first view of the given type under root, in layout order. */
    public static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A music file of the given size on the card, and the local track for it. */
    public static Track song(String relativePath, long bytes) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), relativePath);
        file.getParentFile().mkdirs();
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            out.setLength(bytes);
        }
        Track track = new Track();
        String name = file.getName();
        track.setName(name.substring(0, name.lastIndexOf('.')));
        track.setPath(file.getAbsolutePath());
        track.setDuration(180000);
        track.setFileSize((int) bytes);
        return track;
    }
}

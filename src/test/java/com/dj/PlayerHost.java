package com.dj;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.media.audiofx.Visualizer;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dj.act.LauncherActivity;
import com.dj.act.MainActivity;
import com.dj.act.app.MusicApplication;
import com.music.player.PlayerService;
import com.music.track.Track;

import java.io.File;
import java.io.RandomAccessFile;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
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
     * The device's media database (MediaStore's audio table) as its scanner left it: the rows a
     * test indexes. Registered for the "media" authority by {@link #mediaStore()}.
     */
    public static class DeviceMediaStore extends ContentProvider {
        static final List<Object[]> ROWS = new ArrayList<>();
        static final String[] COLUMNS = {MediaStore.Audio.Media._ID, MediaStore.Audio.Media.DATA,
            MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.ALBUM,
            MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.SIZE};

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(COLUMNS);
            for (Object[] row : ROWS) {
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** An empty media database for this test. */
    public static void mediaStore() {
        DeviceMediaStore.ROWS.clear();
        Robolectric.setupContentProvider(DeviceMediaStore.class, MediaStore.AUTHORITY);
    }

    /** The media database's row for a file: its path, name, singer "DJ", album "Mix", duration and size. */
    public static void indexed(Track track, int durationMs) {
        DeviceMediaStore.ROWS.add(new Object[] {DeviceMediaStore.ROWS.size() + 1, track.getPath(), track.getName(),
            "DJ", "Mix", durationMs, track.getFileSize()});
    }

    /**
     * Empties the lists the application restored at its start: the data files' paths are fixed once
     * per test run, so lists that earlier tests saved come back.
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

    /** The PlayerService of the last launch. */
    public static PlayerService service;

    /** LauncherActivity, which finishes, then the MainActivity it starts. */
    public static MainActivity open() {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        assertTrue(launcher.isFinishing());
        Intent next = shadowOf(launcher).getNextStartedActivity();
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    public static MainActivity launch() throws Exception {
        MainActivity main = open();
        settle(3000);
        Intent started;
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (PlayerService.class.getName().equals(started.getComponent().getClassName())) {
                service = Robolectric.buildService(PlayerService.class, started).create().startCommand(0, 1).get();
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

    /**
     * Gives a slow machine's worker threads up to 15 s more real time, without moving the app's
     * clock, then answers the condition.
     */
    public static boolean realTime(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return condition.getAsBoolean();
    }

    /** Runs the main looper until the condition holds (the app's own threads finishing), for at most 10 s of app time. */
    public static boolean until(BooleanSupplier condition) throws Exception {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            settle(100);
        }
        return realTime(condition);
    }

    /** Taps a row of a list. */
    public static void clickRow(AdapterView<?> list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getAdapter().getItemId(position));
    }

    /** The first shown text view under root with exactly this text, or null. */
    public static TextView withText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Presses a button of the dialog on top, ticking its check box first when asked. */
    public static void answer(String button, boolean tick) {
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        if (tick) {
            find(dialog, CheckBox.class).setChecked(true);
        }
        withText(dialog, button).performClick();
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

    /** Every view of the given type under root, in layout order. */
    public static <T extends View> List<T> findAll(View root, Class<T> type) {
        List<T> out = new ArrayList<>();
        if (type.isInstance(root)) {
            out.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(findAll(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return out;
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

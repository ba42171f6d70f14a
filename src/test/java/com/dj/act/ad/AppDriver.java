package com.dj.act.ad;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.dj.PlayerHost;
import com.dj.act.LauncherActivity;
import com.dj.act.MainActivity;
import com.dj.act.app.AppListManager;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Drives the app from LauncherActivity as a user does, for the ad tests. */
public final class AppDriver {
    private AppDriver() {
    }

    /** Runs the main looper, giving the worker threads real time, until cond holds (at most 30 s of app time). */
    public static boolean until(BooleanSupplier cond) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            if (cond.getAsBoolean()) {
                return true;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        return PlayerHost.realTime(cond);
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
        Activity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        Intent main = shadowOf(launcher).getNextStartedActivity();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return activity;
    }

    public static <T extends View> List<T> find(View root, Class<T> type) {
        List<T> out = new ArrayList<>();
        if (type.isInstance(root)) {
            out.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(find(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return out;
    }

    /** Presses the button labelled label in the latest dialog. */
    public static void press(String label) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        PlayerHost.withText(dialog.getWindow().getDecorView(), label).performClick();
    }
}

/*
 * Runs the app as the start command does, in native graphics on a 360 by 640 dp screen, and serves
 * as the launcher for the other tests through launch. The start test checks the splash's version
 * text, and checks that a back key during the splash opens no dialog. It then settles past the
 * splash and prints every visible text that collect finds by walking the view tree. Last, it draws
 * the decor view into target/start.png and checks the home tabs and the stream server that the
 * startup fetch saved.
 */
package com.dj.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dj.PlayerHost;
import com.dj.TestHost;
import com.dj.act.app.MusicApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start command (README): the server replacement, LauncherActivity, past the splash to the home
 * screen; prints the screen's visible texts and writes target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class StartApp {

    /**
     * The host's base URL, kept for comparison with the stream server that the app saves.
     */
    private String server;

    @Before
    public void setUp() throws Exception {
        server = TestHost.start().baseUrl();
    }

    /** LauncherActivity to MainActivity, past the splash; shared with the other shell tests. */
    static MainActivity launch() throws Exception {
        MainActivity main = PlayerHost.open();
        // 3000 of looper time takes the app past the splash to the home screen.
        PlayerHost.settle(3000);
        return main;
    }

    static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A view that is not shown is skipped with all its children, so texts inside a hidden
        // container are left out; empty texts are skipped as well.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    @Test
    public void start() throws Exception {
        MainActivity main = PlayerHost.open();
        // The splash shows the version, and keys are swallowed until it is gone.
        assertTrue(visibleTexts(main.findViewById(R.id.splash_layout)).contains("v " + main.getPackageManager()
                .getPackageInfo(main.getPackageName(), 0).versionName));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertNull(ShadowDialog.getLatestDialog());
        PlayerHost.settle(3000);

        View decor = main.getWindow().getDecorView();
        List<String> texts = visibleTexts(decor);
        System.out.println("Screen texts: " + texts);

        // createBitmap throws if the decor was never laid out and has zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        // mkdirs creates the target folder if it is missing and returns false when it already
        // exists.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen image: " + png.getAbsolutePath());

        assertTrue(main.splashLayout.getVisibility() != View.VISIBLE);
        assertTrue(texts.contains("我的音乐"));
        assertTrue(texts.contains("在线舞曲"));
        // InitDataTask's channel check names the third tab; StartupTask takes the stream servers.
        assertTrue(texts.contains("精彩推荐"));
        assertEquals(server + "stream/free1/", MusicApplication.streamServer1);
    }
}

/*
 * Robolectric tests of the app wall (AdsActivity) as the coin-download dialog opens it. openWall
 * marks a user as signed in, asks for a track that needs 5 coins, answers the dialog, and builds
 * the wall from the intent the main activity started. row and status redraw rows from the list
 * adapter, and tab clicks a child of the tab bar. The tests cover loading each tab, recovering
 * from a failed load, key handling, and a row's APK going through download, pause, resume, install
 * and launch.
 */
package com.dj.util;

import static com.dj.act.ad.AppDriver.launch;
import static com.dj.PlayerHost.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dj.PlayerHost;
import com.dj.TestHost;
import com.dj.act.MainActivity;
import com.dj.act.R;
import com.dj.act.ad.AdsActivity;
import com.dj.act.ad.AppDetailActivity;
import com.dj.act.app.MusicApplication;
import com.dj.bean.AppInfo;
import com.dj.ad.download.DownloadState;
import com.music.player.playlist.PlaylistEntry;

import java.util.function.Supplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The app wall (AdsActivity) as the "not enough coins" dialog opens it, and the APK download on its rows. */
@RunWith(RobolectricTestRunner.class)
public class CoinDialogAppWallTest {
    /**
     * Base URL of the server that TestHost started. It is kept so a test can restore it as
     * api_server after pointing that preference elsewhere.
     */
    private String server;

    @Before
    public void setUp() throws Exception {
        server = TestHost.start().baseUrl();
    }

    /** A signed-in user without coins asks for the high-quality file and picks 下载应用赚金币. */
    private static ActivityController<AdsActivity> openWall(MainActivity main) {
        // A user name and session key are set first, so the dialog appears for a signed-in user.
        // The entry's track then needs 5 coins.
        MusicApplication.getInstance().getAccountManager().setUserName("dj");
        MusicApplication.getInstance().setSessionKey("session");
        PlaylistEntry entry = new PlaylistEntry();
        entry.getTrack().setNeedMoney(5);
        MusicActions.showCoinDownloadDialog(main, entry);
        PlayerHost.answer("下载应用赚金币", false);
        // Answering the dialog makes main start an intent. getNextStartedActivity pops that
        // intent, and the wall is built and set up from it, extras included.
        return Robolectric.buildActivity(AdsActivity.class, shadowOf(main).getNextStartedActivity()).setup();
    }

    /** Row index of the wall as the adapter draws it now. */
    private static View row(AdsActivity wall, int index) {
        ListView list = (ListView) wall.findViewById(R.id.list_view);
        // Each call inflates a fresh row from the adapter's current data instead of reading the
        // on-screen child. Callers therefore fetch the row again after any change.
        return list.getAdapter().getView(index, null, list);
    }

    private static String status(AdsActivity wall, int index) {
        // String.valueOf turns the item_manage label into a plain String, which the tests compare
        // with 下载, 安装 and 启动.
        return String.valueOf(((TextView) row(wall, index).findViewById(R.id.item_manage)).getText());
    }

    private static void tab(AdsActivity wall, int index) {
        ((ViewGroup) wall.findViewById(R.id.tab_bar)).getChildAt(index).performClick();
    }

    @Test
    public void wallListsEachTabOpensTheDetailAndRetriesAfterAFailure() throws Exception {
        MainActivity main = launch();
        AdsActivity wall = openWall(main).get();
        ListView list = (ListView) wall.findViewById(R.id.list_view);
        // The first tab loads asynchronously, so until polls until exactly one app is listed.
        assertTrue(PlayerHost.until(() -> list.getAdapter().getCount() == 1));
        assertNotNull(withText(row(wall, 0), "歌词秀"));
        assertNotNull(withText(row(wall, 0), "安装启动奖励2金币"));

        // the server is out of reach when the apps tab first loads
        main.getSharedPreferences("dj", Context.MODE_PRIVATE).edit().putString("api_server", "http://127.0.0.1:1/").commit();
        tab(wall, 1);
        TextView error = (TextView) wall.findViewById(R.id.error_message);
        assertTrue(PlayerHost.until(() -> error.getVisibility() == View.VISIBLE));
        assertEquals("获取应用失败，点击刷新！", error.getText().toString());
        main.getSharedPreferences("dj", Context.MODE_PRIVATE).edit().putString("api_server", server).commit();
        // With api_server restored, clicking the error label retries the load. On success two apps
        // are listed and the label is hidden.
        error.performClick();
        assertTrue(PlayerHost.until(() -> list.getAdapter().getCount() == 2 && withText(row(wall, 0), "音乐闹钟") != null));
        assertEquals(View.GONE, error.getVisibility());
        tab(wall, 2);
        assertTrue(PlayerHost.until(() -> list.getAdapter().getCount() == 2 && withText(row(wall, 0), "节奏大师") != null));

        // performItemClick goes through the list's item-click listener with position 1 and id 0.
        // The intent it starts is popped from the wall's shadow.
        list.performItemClick(row(wall, 1), 1, 0);
        Intent detail = shadowOf(wall).getNextStartedActivity();
        assertEquals(AppDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1, detail.getIntExtra("adtype", -1));
        assertEquals("4", detail.getStringExtra("adid"));
    }

    @Test
    public void aVolumeKeyLeavesTheWallOpenAndBackClosesIt() throws Exception {
        AdsActivity wall = openWall(launch()).get();
        // The volume key must not finish the wall; only the back key does.
        wall.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertFalse(wall.isFinishing());
        wall.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(wall.isFinishing());
    }

    @Test
    public void apkDownloadPausesResumesInstallsAndOpensTheAddedApp() throws Exception {
        MainActivity main = launch();
        ActivityController<AdsActivity> controller = openWall(main);
        AdsActivity wall = controller.get();
        ListView list = (ListView) wall.findViewById(R.id.list_view);
        // 歌词秀 (5 KB, below the multi-part threshold) comes whole in one part
        assertTrue(PlayerHost.until(() -> list.getAdapter().getCount() == 1));
        // Clicking the image view starts the download. The status turns 安装 once it completes, and
        // the file must then be 5 * 1024 = 5120 bytes.
        row(wall, 0).findViewById(R.id.image_view).performClick();
        assertTrue(PlayerHost.until(() -> "安装".equals(status(wall, 0))));
        assertEquals(5 * 1024, ((AppInfo) list.getAdapter().getItem(0)).getDownloadDocument().getFile().length());
        tab(wall, 1);
        assertTrue(PlayerHost.until(() -> list.getAdapter().getCount() == 2 && withText(row(wall, 0), "音乐闹钟") != null));
        AppInfo app = (AppInfo) list.getAdapter().getItem(0);
        assertEquals("下载", status(wall, 0));
        // The button is fetched again through this Supplier after each state change, while the two
        // taps just below reuse one view.
        Supplier<View> button = () -> row(wall, 0).findViewById(R.id.image_view);

        View first = button.get();
        first.performClick();
        first.performClick(); // a second tap pauses
        // The state reads PAUSED right after the second tap. until then waits for the document to
        // list 3 parts before the next tap resumes it.
        assertEquals(DownloadState.PAUSED, app.getDownloadDocument().getState());
        assertTrue(PlayerHost.until(() -> app.getDownloadDocument().getDocPartList().size() == 3));
        button.get().performClick();
        assertTrue(PlayerHost.until(() -> "安装".equals(status(wall, 0))));
        // After the resume completes, the file is exactly 64 * 1024 = 65536 bytes.
        assertEquals(64 * 1024, app.getDownloadDocument().getFile().length());

        // Tapping the finished row starts an ACTION_VIEW intent with the Android package-archive
        // MIME type, which is a request to install.
        button.get().performClick();
        Intent install = shadowOf(wall).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());

        // the installer adds the package, with its launcher activity
        Context context = RuntimeEnvironment.getApplication();
        // Robolectric's package manager is given a launcher activity for com.example.alarm. The
        // PACKAGE_ADDED broadcast is then sent, and idling the main looper delivers it, after
        // which the wall is expected to launch that package.
        ComponentName launcher = new ComponentName("com.example.alarm", "com.example.alarm.Main");
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(launcher, filter);
        context.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.alarm")));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("com.example.alarm", shadowOf(wall).getNextStartedActivity().getComponent().getPackageName());
        // Pausing and resuming the activity makes the wall re-read the row, which now shows 启动.
        controller.pause().resume();
        assertEquals("启动", status(wall, 0));
        tab(wall, 1); // a later refresh of the list keeps the new app
        assertEquals("启动", status(wall, 0));
    }
}

/*
 * Walks through the ad features as reached from the launcher, against the host's MusicServer.
 * These are the banner bar, the app detail screen and its screenshot viewer, the app wall tab, the
 * update check, the home-screen shortcut, and the daily push ad with the exit flow. Each test
 * starts the host and launches through AppDriver.launch. Work on the app's own threads is awaited
 * with PlayerHost.until, after which the main looper is idled or the recorded intents, dialogs,
 * alarms and broadcasts are read from Robolectric shadows. Started activities are built by hand
 * from their intents, since Robolectric only records them.
 */
package com.dj.act.ad;

import static com.dj.act.ad.AppDriver.launch;
import static com.dj.PlayerHost.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ViewFlipper;

import com.dj.PlayerHost;
import com.dj.TestHost;
import com.dj.act.MainActivity;
import com.dj.act.R;
import com.dj.config.ApiEndpoints;
import com.dj.config.AppFlags;
import com.dj.module.MusicPanel;
import com.dj.module.view.AdvertisingBar;

import java.io.File;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The ad jobs as a user reaches them from LauncherActivity, against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class AdJobsTest {

    @Before
    public void setUp() throws Exception {
        TestHost.start();
    }

    /** The banner bars, once their images are in, and the intent a tap on banner index starts. */
    private static Intent tapBanner(MainActivity main, int index) throws Exception {
        // Only the first bar is tapped; waiting for two image paths means the flipper holds the
        // downloaded pictures before child index is clicked.
        List<AdvertisingBar> bars = PlayerHost.findAll(main.getWindow().getDecorView(), AdvertisingBar.class);
        AdvertisingBar bar = bars.get(0);
        assertTrue(PlayerHost.until(() -> bar.imagePaths.size() == 2));
        ViewFlipper flipper = PlayerHost.find(bar, ViewFlipper.class);
        flipper.getChildAt(index).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void bannerBarFlipsOpensTheDetailAndClosesForAGuestOnConfirm() throws Exception {
        MainActivity main = launch();
        Intent detail = tapBanner(main, 1);
        List<AdvertisingBar> bars = PlayerHost.findAll(main.getWindow().getDecorView(), AdvertisingBar.class);
        AdvertisingBar bar = bars.get(0);
        // After the tap the bar still flips and shows, and the advert list has been cached to the
        // file that ApiEndpoints names.
        assertTrue(PlayerHost.find(bar, ViewFlipper.class).isFlipping());
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertTrue(new File(ApiEndpoints.advertListPath()).isFile()); // the day's cache
        assertEquals(AppDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The second banner opens AppDetailActivity with adtype 4 and adid "3", taken from the
        // server's list.
        assertEquals(4, detail.getIntExtra("adtype", 0));
        assertEquals("3", detail.getStringExtra("adid"));

        ((ViewGroup) bar.getChildAt(1)).getChildAt(0).performClick();
        // The close control is the first child of the bar's second child; confirming as a guest
        // hides every banner bar, not only the tapped one.
        assertNotNull(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "要去除广告条显示？"));
        PlayerHost.answer("是的", false);
        for (AdvertisingBar b : bars) {
            assertEquals(View.GONE, b.getVisibility());
        }
    }

    @Test
    public void detailShowsTheFetchedAppAndItsScreenshots() throws Exception {
        MainActivity main = launch();
        Intent open = tapBanner(main, 1);
        AppDetailActivity detail = Robolectric.buildActivity(AppDetailActivity.class, open).setup().get();
        // Waits until the detail fetch has filled two screenshot URLs; the texts checked next come
        // from the same answer.
        assertTrue(PlayerHost.until(() -> detail.appInfo.getImageUrls() != null && detail.appInfo.getImageUrls().size() == 2));
        View body = detail.getWindow().getDecorView();
        assertNotNull(withText(body, "节奏大师"));
        assertNotNull(withText(body, "Game Lab"));
        assertNotNull(withText(body, "    随音乐节拍点击的小游戏。"));
        Gallery gallery = (Gallery) detail.findViewById(R.id.image_gallery);
        assertEquals(2, gallery.getAdapter().getCount());

        // Clicking screenshot 1 passes its position as the string "1", and the viewer opens with
        // that item selected.
        gallery.performItemClick(gallery.getAdapter().getView(1, null, gallery), 1, 1);
        Intent shots = shadowOf(detail).getNextStartedActivity();
        assertEquals("1", shots.getStringExtra("position"));
        AppDetailGalleryActivity viewer = Robolectric.buildActivity(AppDetailGalleryActivity.class, shots).setup().get();
        Gallery big = (Gallery) viewer.findViewById(R.id.big_image_gallery);
        assertEquals(2, big.getAdapter().getCount());
        assertEquals(1, big.getSelectedItemPosition());

        // a second visit fetches the detail again and still shows the server's two screenshots
        AppDetailActivity again = Robolectric.buildActivity(AppDetailActivity.class, open).setup().get();
        // A second screen built from the same intent fetches again. The test waits until no thread
        // named HttpClient2 is alive, then idles the main looper so the fetch's posted results are
        // applied before counting.
        assertTrue(PlayerHost.until(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().equals("HttpClient2"))));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, ((Gallery) again.findViewById(R.id.image_gallery)).getAdapter().getCount());
    }

    @Test
    public void appWallIsTheThirdTabWhenTheChannelGivesIt() throws Exception {
        MainActivity main = launch();
        assertTrue(PlayerHost.until(() -> AppFlags.debugMode)); // user/forbid.xml answers 100000 for this channel
        MusicPanel panel = PlayerHost.find(main.getWindow().getDecorView(), MusicPanel.class);
        // Tab 2 is the third tab, which shows the ad page.
        panel.tabBar.getChildAt(2).performClick();
        AppListView wall = panel.getAdPage();
        assertEquals(View.VISIBLE, wall.getVisibility());
        ListView list = (ListView) wall.findViewById(R.id.ad_list);
        // The wall first lists one app; pressing the third button of its own tab bar reloads the
        // list, which must then hold two apps with the named one first.
        assertTrue(PlayerHost.until(() -> list.getAdapter().getCount() == 1));
        ((ViewGroup) wall.findViewById(R.id.tab_button_bar)).getChildAt(2).performClick();
        assertTrue(PlayerHost.until(() -> list.getAdapter().getCount() == 2
                && withText(list.getAdapter().getView(0, null, list), "节奏大师") != null));
    }

    @Test
    public void updateCheckOffersTheServersNewerVersion() throws Exception {
        MainActivity main = launch();
        // Opening the options menu and clicking cell 0 shows the settings dialog, where the view
        // tagged -9 starts the update check.
        main.onMenuOpened(Window.FEATURE_OPTIONS_PANEL, null);
        GridView menu = PlayerHost.find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), GridView.class);
        menu.performItemClick(menu.getChildAt(0), 0, 0);
        View settings = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        settings.findViewWithTag(-9).performClick();
        assertTrue(PlayerHost.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(String.valueOf(shadowOf(update).getMessage()).startsWith("最新版本：1.1"));
        // The positive button starts an ACTION_VIEW intent for the update APK path on the server.
        update.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertTrue(open.getDataString().endsWith("apk/update.apk"));

        // a later check with the server out of reach ends quietly, without the earlier answer
        ShadowAlertDialog.reset();
        // api_server now points at port 1 on the loopback address, so the next check fails to
        // connect; commit writes the value at once, before the click reads it.
        main.getSharedPreferences("dj", 0).edit().putString("api_server", "http://127.0.0.1:1/").commit();
        settings.findViewWithTag(-9).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        // The progress dialog must close and no update dialog may appear; the reset above means a
        // null here stands for no new dialog.
        assertTrue(PlayerHost.until(() -> !progress.isShowing()));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void shortcutIsOfferedOnFirstLaunchAndFromSettings() throws Exception {
        MainActivity main = launch();
        assertNotNull(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "是否在桌面创建快捷方式？"));
        // Confirming broadcasts INSTALL_SHORTCUT with an inner intent that targets MainActivity,
        // and saves NEW under EXTRA_SHORTCUT_NAME.
        PlayerHost.answer("确定", false);
        Intent shortcut = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(i -> "com.android.launcher.action.INSTALL_SHORTCUT".equals(i.getAction())).findFirst().get();
        assertEquals(MainActivity.class.getName(),
                ((Intent) shortcut.getParcelableExtra("android.intent.extra.shortcut.INTENT")).getComponent().getClassName());
        assertEquals("NEW", main.getSharedPreferences("dj", 0).getString("EXTRA_SHORTCUT_NAME", ""));

        // With the dialog record reset, a second launch shows no prompt, so the offer is made only
        // once; the settings view tagged -3 offers it again.
        ShadowDialog.reset();
        MainActivity again = launch();
        assertNull(ShadowDialog.getLatestDialog());
        again.onMenuOpened(Window.FEATURE_OPTIONS_PANEL, null);
        GridView menu = PlayerHost.find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), GridView.class);
        menu.performItemClick(menu.getChildAt(0), 0, 0);
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag(-3).performClick();
        assertNotNull(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "是否在桌面创建快捷方式？"));
    }

    @Test
    public void pushAdIsScheduledAndRunsWithoutAnAdAndExitStillExits() throws Exception {
        MainActivity main = launch();
        AlarmManager alarms = (AlarmManager) main.getSystemService(Context.ALARM_SERVICE);
        // a day after the splash; its run finds no ad at the plugin's host and schedules the next
        assertTrue(shadowOf(alarms).peekNextScheduledAlarm().getTriggerAtMs() > System.currentTimeMillis() + 23 * 3600 * 1000L);
        // Firing the alarm runs the push job at once; finding no ad, it posts no notification with
        // id 0 and schedules another alarm.
        shadowOf(alarms).getNextScheduledAlarm().operation.send();
        assertTrue(PlayerHost.until(() -> shadowOf(alarms).peekNextScheduledAlarm() != null));
        assertNull(shadowOf(main.getSystemService(android.app.NotificationManager.class)).getNotification(0));
        // Back asks the user to confirm the exit, and answering it finishes the activity.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        PlayerHost.answer("确定", false);
        assertTrue(main.isFinishing());
        // the exit ad shows at most every ExitTime; with no ad from its host the next exit exits too
        MainActivity again = launch();
        again.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        PlayerHost.answer("确定", false);
        assertTrue(again.isFinishing());
    }
}

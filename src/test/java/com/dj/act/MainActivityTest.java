/*
 * Exercises MainActivity's shell on a fixed 360x640dp hdpi screen with native graphics: the home
 * tabs, the eight-item options menu, back handling across stacked panels, and the exit and hide
 * prompt. setUp starts the local server through TestHost and launches the app; each interaction is
 * followed by a PlayerHost.settle call before any state is read. back, control, openMenu and pick
 * wrap those steps, and the back test needs its layers opened in a set order so that each back
 * press closes the most recently opened one.
 */
package com.dj.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import com.dj.PlayerHost;
import com.dj.TestHost;
import com.dj.act.app.MusicApplication;
import com.dj.config.ApiEndpoints;
import com.dj.config.AppFlags;

import java.io.File;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

/** The shell's jobs from LauncherActivity: home tabs, menu popup, back and exit. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class MainActivityTest {
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        TestHost.start();
        main = StartApp.launch();
    }

    private void back() throws Exception {
        // Both down and up are sent, so the activity sees a complete back press.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        PlayerHost.settle(500);
    }

    /** Clicks the control bar button with the given tag (0 play queue, 4 now playing). */
    private void control(int tag) throws Exception {
        // The control buttons are found by integer tag on homeView.
        main.homeView.findViewWithTag(tag).performClick();
        PlayerHost.settle(1000);
    }

    private GridView openMenu() throws Exception {
        main.openOptionsMenu();
        PlayerHost.settle(250);
        assertTrue(main.menuPopup.isShowing());
        // The popup's content view holds the menu grid as its first child.
        return (GridView) ((ViewGroup) main.menuPopup.getContentView()).getChildAt(0);
    }

    private String label(GridView grid, int position) {
        // Each adapter item is a map whose "itemText" entry is the shown label.
        return String.valueOf(((java.util.Map<?, ?>) grid.getAdapter().getItem(position)).get("itemText"));
    }

    private void pick(int position) throws Exception {
        GridView grid = openMenu();
        grid.performItemClick(null, position, position);
        PlayerHost.settle(500);
        // Picking an item must also close the popup.
        assertFalse(main.menuPopup.isShowing());
    }

    private String nextActivity() {
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void homeTabsSwitchPages() throws Exception {
        ViewGroup tabs = main.contentView.tabBar;
        tabs.getChildAt(1).performClick();
        PlayerHost.settle(500);
        assertEquals(1, main.contentView.getCurrentPage());
        assertEquals(View.VISIBLE, main.contentView.getNetworkPage().getVisibility());
        assertEquals(View.GONE, main.contentView.getLocalPage().getVisibility());

        // The server's channel check turned on the recommendation page, so the third tab shows it.
        assertTrue(AppFlags.debugMode);
        assertNotNull(PlayerHost.withText(tabs, "精彩推荐"));
        tabs.getChildAt(2).performClick();
        PlayerHost.settle(500);
        assertEquals(View.VISIBLE, main.contentView.getAdPage().getVisibility());

        tabs.getChildAt(0).performClick();
        PlayerHost.settle(500);
        assertEquals(View.VISIBLE, main.contentView.getLocalPage().getVisibility());
        assertEquals(View.GONE, main.contentView.getNetworkPage().getVisibility());
        assertEquals(View.GONE, main.contentView.getAdPage().getVisibility());
    }

    @Test
    public void thirdTabOpensDownloadsWithoutRecommendations() throws Exception {
        // With debugMode off, the third tab opens the downloads page in musicPanel instead of the
        // recommendation page.
        AppFlags.debugMode = false;
        main.contentView.tabBar.getChildAt(2).performClick();
        PlayerHost.settle(500);
        assertEquals(View.VISIBLE, main.musicPanel.getVisibility());
        assertEquals(View.GONE, main.mainPanel.getVisibility());
        assertEquals(2, main.userMusicView.currentPage);
        assertEquals(0, main.contentView.getCurrentPage());

        // Back from the downloads closes the panel and marks the page's own tab again.
        back();
        assertEquals(View.GONE, main.musicPanel.getVisibility());
        // The tab for the current page is disabled, so after back tab 0 is disabled and tab 2
        // enabled again.
        assertFalse(main.contentView.tabBar.getChildAt(0).isEnabled());
        assertTrue(main.contentView.tabBar.getChildAt(2).isEnabled());
    }

    @Test
    public void menuItemsReachTheirScreens() throws Exception {
        GridView grid = openMenu();
        String[] labels = new String[8];
        for (int i = 0; i < 8; i++) {
            labels[i] = label(grid, i);
        }
        assertEquals(Arrays.asList("设置", "登录", "均衡", "反馈", "省电", "定时", "换肤", "退出"), Arrays.asList(labels));
        main.menuPopup.dismiss();

        pick(0);
        assertTrue(main.dialog.isShowing());
        main.dialog.dismiss();

        pick(1);
        assertEquals(LoginActivity.class.getName(), nextActivity());
        pick(2);
        assertEquals(EquilibriumAct.class.getName(), nextActivity());
        pick(3);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(main).getNextStartedActivity().getAction());

        pick(4);
        assertTrue(main.powerSaveMode);
        // Power-save mode sets window brightness to 30/255, about 0.118, and relabels its item
        // "正常", so picking it again turns the mode off.
        assertEquals(30 / 255.0F, main.getWindow().getAttributes().screenBrightness, 0.001F);
        assertEquals("正常", label(openMenu(), 4));
        main.menuPopup.dismiss();
        pick(4);
        assertFalse(main.powerSaveMode);

        pick(5);
        Dialog timer = ShadowDialog.getLatestDialog();
        assertTrue(timer.isShowing());
        timer.dismiss();

        pick(6);
        Dialog skin = ShadowDialog.getLatestDialog();
        assertNotNull(PlayerHost.withText(skin.getWindow().getDecorView(), "调用本机图片"));
        skin.dismiss();

        pick(7);
        assertNotNull(PlayerHost.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "退出程序"));
    }

    @Test
    public void backClosesLayersThenExitSavesState() throws Exception {
        ListView rows = (ListView) main.contentView.getLocalPage().getChildAt(0);
        // Row 0 of the local page opens the full song list in musicPanel.
        rows.performItemClick(rows.getChildAt(0), 0, 0); // 全部歌曲
        PlayerHost.settle(500);
        assertEquals(View.VISIBLE, main.musicPanel.getVisibility());

        // Tag 0 (play queue) shows settingsLayout and hides bottomPanel; back closes only that
        // layer and leaves musicPanel open.
        control(0);
        assertEquals(View.VISIBLE, main.settingsLayout.getVisibility());
        assertEquals(View.GONE, main.bottomPanel.getVisibility());
        back();
        assertEquals(View.GONE, main.settingsLayout.getVisibility());
        assertEquals(View.VISIBLE, main.musicPanel.getVisibility());
        assertEquals(View.VISIBLE, main.bottomPanel.getVisibility());

        control(4);
        assertEquals(View.VISIBLE, main.menuLayout.getVisibility());
        back();
        assertEquals(View.GONE, main.menuLayout.getVisibility());
        assertEquals(View.VISIBLE, main.musicPanel.getVisibility());
        assertEquals(View.VISIBLE, main.bottomPanel.getVisibility());
        // With no layer over musicPanel, back closes it and returns to mainPanel without
        // finishing.
        back();
        assertEquals(View.GONE, main.musicPanel.getVisibility());
        assertEquals(View.VISIBLE, main.mainPanel.getVisibility());
        assertFalse(main.isFinishing());

        back();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertNotNull(PlayerHost.withText(prompt.getWindow().getDecorView(), "退出程序"));
        // The config file is deleted first, so its presence after exit shows that exiting writes
        // it.
        new File(ApiEndpoints.setupConfigPath).delete();
        PlayerHost.withText(prompt.getWindow().getDecorView(), "确定").performClick();
        PlayerHost.settle(500);
        assertTrue(main.isFinishing());
        assertTrue(new File(ApiEndpoints.setupConfigPath).exists());
        // Confirming exit finishes the activity, kills the process and stops playback.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
        assertFalse(MusicApplication.getInstance().getPlayerManager().isPlaying());
    }

    @Test
    public void hideGoesHomeWithoutFinishing() throws Exception {
        back();
        Dialog prompt = ShadowDialog.getLatestDialog();
        // "隐藏" sends the user to the home screen and dismisses the prompt while the activity keeps
        // running.
        PlayerHost.withText(prompt.getWindow().getDecorView(), "隐藏").performClick();
        Intent home = shadowOf(main).getNextStartedActivity();
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertFalse(main.isFinishing());
        assertFalse(prompt.isShowing());
    }
}

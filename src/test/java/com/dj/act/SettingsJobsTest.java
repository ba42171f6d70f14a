/*
 * Exercises the settings window opened from the main menu. Each test starts the host and the app,
 * opens the window through openSettings, taps rows by their label and checks SetupConfig,
 * MusicApplication state, toasts or the dj preferences. The static helpers menu, dialogView,
 * press, openSettings and tapRow are shared with the other shell tests, and each click is followed
 * by a 300 settle, so the dialogs and saves it posts are in place before the next step. Dialogs
 * are looked up as the latest one shown, so each helper acts on the dialog that the previous click
 * opened.
 */
package com.dj.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;

import com.dj.PlayerHost;
import com.dj.TestHost;
import com.dj.act.app.MusicApplication;
import com.dj.module.view.SettingsView;
import com.dj.view.window.ActionDialog;
import com.dj.util.MusicActions;
import com.dj.view.window.MessageDialog;
import com.download.DownloadPaths;
import com.music.config.SetupConfig;
import com.music.player.playlist.PlaylistEntry;
import com.music.track.Track;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The settings screen opened from the menu, its rows and what they save. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    private MainActivity main;
    private SetupConfig config;

    @Before
    public void startApp() throws Exception {
        TestHost.start();
        main = StartApp.launch();
        // Read once here; the assertions rely on the row taps changing this same object.
        config = MusicApplication.getInstance().getLocalMusic();
    }

    /** Taps the menu popup's cell at the position, as the MENU key's popup offers it. */
    static void menu(MainActivity main, int position) throws Exception {
        // onMenuOpened builds and shows the menu popup, whose grid is the first child of its
        // content view; the click passes the position as both position and id.
        main.onMenuOpened(0, null);
        AdapterView<?> grid = (AdapterView<?>) ((ViewGroup) main.menuPopup.getContentView()).getChildAt(0);
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        PlayerHost.settle(300);
    }

    static View dialogView() {
        // Throws a NullPointerException when no dialog has been shown, because getLatestDialog
        // then returns null.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** Presses the button with the label in the dialog shown last. */
    static void press(String label) throws Exception {
        PlayerHost.withText(dialogView(), label).performClick();
        PlayerHost.settle(300);
    }

    static View openSettings(MainActivity main) throws Exception {
        // Cell 0 opens the settings, which must be a SettingsPopupWindow that is already showing;
        // its decor view is the root that the row lookups search.
        menu(main, 0);
        Dialog window = ShadowDialog.getLatestDialog();
        assertTrue(window instanceof SettingsPopupWindow && window.isShowing());
        return window.getWindow().getDecorView();
    }

    /**
     * The label's parent is clicked because the row view around the text takes the tap, not the
     * text view itself.
     */
    static void tapRow(View settings, String label) throws Exception {
        ((View) PlayerHost.withText(settings, label).getParent()).performClick();
        PlayerHost.settle(300);
    }

    @Test
    public void switchesAreSavedAndTakeEffect() throws Exception {
        View settings = openSettings(main);
        // Each tap flips one setting from its start value: Wi-Fi only and the screen light turn
        // on, and the spectrum turns off.
        tapRow(settings, "仅限wifi在线播放下载");
        tapRow(settings, "背景常亮");
        tapRow(settings, "显示频谱");

        assertTrue(config.isOnlyUseWifi());
        assertTrue(config.isBgLight());
        // Turning the light on must also take the app's wake lock, and hiding the spectrum leaves
        // the playlist source view INVISIBLE.
        assertTrue(MusicApplication.wakeLock.isHeld());
        assertFalse(config.isShowSpectrum());
        assertEquals(View.INVISIBLE, MusicApplication.getInstance().getPlaylistSource().getVisibility());
        // Off Wi-Fi (the host's network is mobile), a download is refused.
        Track song = new Track();
        song.setTrackId(1);
        song.setStreamMid("http://127.0.0.1/song.mp3");
        PlaylistEntry entry = new PlaylistEntry();
        entry.setTrack(song);
        MusicActions.downloadTrack(entry, main);
        assertEquals("当前设置仅在WIFI下接入网络！", ShadowToast.getTextOfLatestToast());

        // The title bar's back button closes the settings window.
        SettingsView.getInstance().titleBar.leftButton.performClick();
        // The title bar's left button must close the settings window that main.dialog holds.
        assertFalse(main.dialog.isShowing());
    }

    @Test
    public void dialogRowsSaveFilterWireControlAndShake() throws Exception {
        View settings = openSettings(main);
        // The filter is typed in kilobytes and saved in bytes, so 50 becomes 50 * 1024 = 51200,
        // and the row then shows 50KB.
        tapRow(settings, "扫描歌曲过滤");
        ((EditText) ((MessageDialog) ShadowDialog.getLatestDialog()).getEditTexts().get(0)).setText("50");
        press("确定");
        assertEquals(50 * 1024, config.getFiltration());
        assertNotNull(PlayerHost.withText(settings, "50KB"));

        // Wire control and unplug pause are checked and long press is left alone, so the saved
        // long-click flag stays false.
        tapRow(settings, "线控设置");
        ((CheckBox) PlayerHost.withText(dialogView(), "开启线控")).setChecked(true);
        ((CheckBox) PlayerHost.withText(dialogView(), "拔出耳机自动暂停")).setChecked(true);
        press("确定");
        assertTrue(config.isHeard());
        assertFalse(config.isLongClick());
        assertTrue(config.isAutoStop());

        tapRow(settings, "甩歌换歌");
        ((CheckBox) PlayerHost.withText(dialogView(), "是否开启甩歌换歌功能")).setChecked(true);
        press("确定");
        assertTrue(config.isAutoPlayNext());
    }

    @Test
    public void otherRowsOpenTheirScreensAndDialogs() throws Exception {
        View settings = openSettings(main);
        tapRow(settings, "用户中心");
        // The user centre row starts LoginActivity; without a login, the quality row only shows a
        // toast and leaves the quality at 1.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        tapRow(settings, "音质设置");
        assertEquals("需要先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(1, config.getToneQuality());

        tapRow(settings, "关于我们");
        // The about dialog must show the installed version name from the package manager.
        assertNotNull(PlayerHost.withText(dialogView(), "版本号：" + main.getPackageManager()
                .getPackageInfo(main.getPackageName(), 0).versionName));
        tapRow(settings, "VIP说明");
        assertNotNull(PlayerHost.withText(dialogView(), "VIP权限说明"));
    }

    /**
     * Opens the quality dialog, clicks the choice at the row and settles, so the toast or the
     * saved value is in place.
     */
    private void pickQuality(View settings, int row) throws Exception {
        tapRow(settings, "音质设置");
        AdapterView<?> choices = PlayerHost.find(dialogView(), AdapterView.class);
        choices.performItemClick(choices.getAdapter().getView(row, null, choices), row, row);
        PlayerHost.settle(300);
    }

    @Test
    public void highQualityIsForVipsOnly() throws Exception {
        MusicApplication app = MusicApplication.getInstance();
        // A user name and a session key count as logged in, so the quality dialog opens, but row 1
        // is refused until the account is VIP.
        app.getAccountManager().setUserName("dj");
        app.setSessionKey("session");
        View settings = openSettings(main);
        pickQuality(settings, 1);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("VIP用户才可选择[高清版]"));
        assertEquals(1, config.getToneQuality());

        app.getAccountManager().setVip(true);
        pickQuality(settings, 1);
        // As a VIP, row 1 saves quality 2, and the settings row shows the new label.
        assertEquals(2, config.getToneQuality());
        assertNotNull(PlayerHost.withText(settings, "高清版"));
    }

    @Test
    public void downloadFolderIsPickedWithANewFolder() throws Exception {
        View settings = openSettings(main);
        tapRow(settings, "下载路径");
        // The new-folder button opens a name dialog on top of the folder browser; confirming it
        // creates the folder under external storage.
        press("新建");
        ((EditText) ((MessageDialog) ShadowDialog.getLatestDialog()).getEditTexts().get(0)).setText("2024");
        press("确定");
        File created = new File(Environment.getExternalStorageDirectory(), "2024");
        assertTrue(created.isDirectory());

        // Back in the folder browser: open the new folder and choose it.
        ActionDialog browser = (ActionDialog) ShadowDialog.getShownDialogs().get(ShadowDialog.getShownDialogs().size() - 2);
        // The browser is the second-to-last dialog shown, because the name dialog was shown after
        // it; the new folder's position comes from the browser's item list.
        int position = browser.getItems().indexOf("2024");
        AdapterView<?> list = PlayerHost.find(browser.getWindow().getDecorView(), AdapterView.class);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        PlayerHost.withText(browser.getWindow().getDecorView(), "确定").performClick();

        // The chosen folder is saved with a trailing slash, both in DownloadPaths.loadDir and in
        // the dj preferences.
        String chosen = created.getAbsolutePath() + "/";
        assertEquals(chosen, DownloadPaths.loadDir);
        assertEquals(chosen, main.getSharedPreferences("dj", Context.MODE_PRIVATE).getString("down_load_path", ""));
    }

    @Test
    public void newFolderOverAFileIsReportedAsFailed() throws Exception {
        // A plain file already holds the name, so creating the folder fails, the file stays a file
        // and a failure toast is shown.
        File file = new File(Environment.getExternalStorageDirectory(), "notes");
        assertTrue(file.createNewFile());
        tapRow(openSettings(main), "下载路径");
        press("新建");
        ((EditText) ((MessageDialog) ShadowDialog.getLatestDialog()).getEditTexts().get(0)).setText("notes");
        press("确定");
        assertFalse(file.isDirectory());
        assertEquals("创建文件夹失败！", ShadowToast.getTextOfLatestToast());
    }
}

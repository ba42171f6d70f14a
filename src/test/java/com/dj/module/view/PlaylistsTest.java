/*
 * Checks user playlists against two indexed songs. setUp launches the app, waits until both songs
 * are in the song list and keeps the home ListView. The dialog helpers act on the latest dialog,
 * so each type or pick must follow the click that opened its dialog. After each change the app's
 * pending list and the user list stored in ObjectStore are checked side by side, with index 0
 * holding the list present from the start and index 1 the new one.
 */
package com.dj.module.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;

import com.dj.PlayerHost;
import com.dj.TestHost;
import com.dj.act.MainActivity;
import com.dj.act.app.MusicApplication;
import com.dj.config.ApiEndpoints;
import com.dj.module.PlaylistView;
import com.frame.download.ObjectStore;
import com.music.player.playlist.Playlist;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayerHost.DeviceVisualizer.class)
public class PlaylistsTest {
    private MusicApplication app;
    private ListView home;

    @Before
    public void setUp() throws Exception {
        TestHost.start();
        PlayerHost.freshLists();
        PlayerHost.mediaStore();
        PlayerHost.indexed(PlayerHost.song("Music/a.mp3", 2000000), 180000);
        PlayerHost.indexed(PlayerHost.song("Music/b.mp3", 2000000), 200000);
        MainActivity main = PlayerHost.launch();
        app = MusicApplication.getInstance();
        assertTrue(PlayerHost.until(() -> app.getAllSongs().size() == 2));
        home = PlayerHost.find(PlayerHost.find(main.getWindow().getDecorView(), PlaylistView.class), ListView.class);
    }

    private static void type(String text) {
        PlayerHost.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), EditText.class).setText(text);
    }

    private static void pick(int row) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        PlayerHost.clickRow(PlayerHost.find(dialog.getWindow().getDecorView(), ListView.class), row);
    }

    /**
     * Calls the long-click listener directly, with a null view and the row as both position and
     * id.
     */
    private void longPress(int row) {
        home.getOnItemLongClickListener().onItemLongClick(home, null, row, row);
    }

    /**
     * Reads what was last written to the user list path, showing whether a change reached storage.
     */
    private ArrayList saved() {
        return (ArrayList) ObjectStore.readObject(ApiEndpoints.userListPath);
    }

    /** A new list from the home screen, one song and then many added, renamed, cleared, deleted. */
    @Test
    public void createAddRenameClearAndDelete() throws Exception {
        // Home row 5 opens the dialog for naming a new list.
        PlayerHost.clickRow(home, 5);
        type("Party");
        PlayerHost.answer("确定", false);
        Playlist party = (Playlist) app.getPendingList().get(1);
        assertEquals("Party", party.getName());
        assertEquals("Party", ((Playlist) saved().get(1)).getName());
        // The home list grows from 7 rows to 8 with the new list, and drops back to 7 once it is
        // deleted.
        assertEquals(8, home.getAdapter().getCount());

        PlayerHost.clickRow(home, 0);
        PlayQueueView songs = app.getUserMusic().songMenu;
        // Menu button 1 of song row 0 offers the lists, and pick(1) chooses Party.
        MyMusicTest.rowMenu(songs, 0, 1);
        pick(1);
        assertEquals(1, party.size());
        assertEquals("a", party.getEntry(0).getTrack().getName());

        // The songs page's right title button opens PlaylistEditView. Its own right button,
        // control button 2 and pick(1) then take Party from 1 song to 2.
        songs.titleBar.rightButton.performClick();
        PlaylistEditView edit = PlayerHost.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), PlaylistEditView.class);
        edit.titleBar.rightButton.performClick();
        edit.controlButtons[2].performClick();
        pick(1);
        assertEquals(2, party.size());

        // Row 7 is the new list. In its long-press menu, 2 renames, 0 clears and 1 deletes.
        longPress(7);
        pick(2);
        type("Night");
        PlayerHost.answer("修改", false);
        assertEquals("Night", party.getName());
        assertEquals("Night", ((Playlist) saved().get(1)).getName());
        longPress(7);
        pick(2);
        type("Day");
        // 取消 drops the typed name, so the list stays Night.
        PlayerHost.answer("取消", false);
        assertEquals("Night", party.getName());

        longPress(7);
        pick(0);
        PlayerHost.answer("删除", false);
        // The test waits for the clearing to show rather than reading the size at once.
        assertTrue(PlayerHost.until(() -> party.size() == 0));

        longPress(7);
        pick(1);
        // Deleting removes Party from both the pending list and the stored list.
        assertEquals(1, app.getPendingList().size());
        assertEquals(1, saved().size());
        assertEquals(7, home.getAdapter().getCount());
    }

    /** A list name needs 1 to 32 characters and must not start an existing name. */
    @Test
    public void createRejectsEmptyTooLongAndPrefixNames() throws Exception {
        // The long string has 33 characters, one over the limit, and 默认 is refused as the start of
        // an existing name.
        String[][] cases = {{"", "请输入名字"}, {"123456789012345678901234567890123", "您输入的字数超过32位"},
            {"默认", "命名重复"}};
        for (String[] each : cases) {
            PlayerHost.clickRow(home, 5);
            type(each[0]);
            PlayerHost.answer("确定", false);
            assertEquals(each[1], ShadowToast.getTextOfLatestToast());
        }
        // None of the refused names created a list, while 默认列表 2 is accepted because no existing
        // name starts with it.
        assertEquals(1, app.getPendingList().size());
        PlayerHost.clickRow(home, 5);
        type("默认列表 2");
        PlayerHost.answer("确定", false);
        assertEquals(2, app.getPendingList().size());
    }

    /** Songs picked for a new list under a name it refuses go to no list, and no success shows. */
    @Test
    public void pickedSongsGoNowhereUnderARefusedName() throws Exception {
        PlayerHost.clickRow(home, 0);
        app.getUserMusic().songMenu.titleBar.rightButton.performClick();
        PlaylistEditView edit = PlayerHost.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), PlaylistEditView.class);
        edit.titleBar.rightButton.performClick();
        edit.controlButtons[2].performClick();
        pick(1);
        type("");
        PlayerHost.answer("确定", false);
        assertEquals("请输入名字", ShadowToast.getTextOfLatestToast());
        // After the refusal only the starting list remains, so the picked songs were added
        // nowhere.
        assertEquals(1, app.getPendingList().size());
    }
}

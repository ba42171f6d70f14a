/*
 * Posts a song comment through the UI and checks that it appears in the playing song's comment
 * list. The app is started through NetworkViewTest.launch, and a user is registered and logged in
 * before anything is posted. Tapping the first online row starts a song. The DiscussView's
 * comments are then refreshed and expected to be empty. Item 4 of the action grid opens a
 * MessageDialog, whose first edit text and first button send the comment. After the success toast,
 * the list is expected to hold that one comment.
 */
package com.dj.module;

import static com.dj.module.NetworkViewTest.waitFor;
import static org.junit.Assert.assertEquals;

import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;

import com.dj.PlayerHost;
import com.dj.act.MainActivity;
import com.dj.act.app.MusicApplication;
import com.dj.bean.Comment;
import com.dj.remote.LoginRequest;
import com.dj.remote.RegisterRequest;
import com.dj.view.window.MessageDialog;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** 歌曲评论: the playing song's comments, and posting one from the action grid. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class DiscussViewTest {

    @Test
    public void postedCommentIsStoredAndListedForThePlayingSong() throws Exception {
        MainActivity main = NetworkViewTest.launch();
        // Registers and then logs in with the same name and password, so a user is logged in
        // before the comment is sent.
        new RegisterRequest().register(main, "fan1", "secret", "", "", "", "");
        new LoginRequest().login(main, "fan1", "secret", "");
        NetworkView view = MusicApplication.getInstance().getNetworkView();
        ((android.widget.AdapterView) view.getCurrentListView().getChildAt(0)).performItemClick(null, 0, 0);
        waitFor(() -> MusicApplication.getInstance().getCurrentSong().getTrack().isValid());
        DiscussView discuss = MusicApplication.getInstance().getDiscussView();
        discuss.refreshComments(); // as on a track change
        // The load counts as finished once isCanLoadMore turns false; at that point the song
        // should have no comments yet.
        waitFor(() -> discuss.getCurrentListView().isCanLoadMore() == false);
        assertEquals(0, discuss.getCurrentAdapter().getCount());

        // Finds the GridView inside the ActionGridBar in the activity's view tree; item 4 of that
        // grid opens the comment dialog.
        GridView grid = PlayerHost.find(PlayerHost.find(main.getWindow().getDecorView(), ActionGridBar.class), GridView.class);
        grid.performItemClick(null, 4, 4);
        MessageDialog dialog = (MessageDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.getEditTexts().get(0)).setText("好听的舞曲");
        // The first Button found in the dialog's views is the one that sends the comment.
        PlayerHost.find(dialog.getWindow().getDecorView(), Button.class).performClick();
        // Waits for the success toast before checking the list, which shows the post went through
        // before the comments reload.
        waitFor(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> discuss.getCurrentAdapter().getCount() == 1);
        assertEquals("好听的舞曲", ((Comment) ((List) discuss.getCurrentAdapter().getData()).get(0)).getContent());
    }
}

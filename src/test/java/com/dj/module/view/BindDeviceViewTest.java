/*
 * Follows a song lookup from the settings popup to ScanActivity. A scanned URL is fed back as a
 * capture result, and the test waits for the song's title to appear in djid_text. Adding the song
 * then makes it play from the recent list. It uses NetworkViewTest's launch and waitFor instead of
 * PlayerHost.
 */
package com.dj.module.view;

import static com.dj.module.NetworkViewTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.dj.act.MainActivity;
import com.dj.act.R;
import com.dj.act.ScanActivity;
import com.dj.act.app.MusicApplication;
import com.dj.module.NetworkViewTest;
import com.music.player.playlist.Playlist;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** Song lookup by code: settings → ScanActivity → the QR text → the song, then play it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class BindDeviceViewTest {

    @Test
    public void scannedDjidFetchesTheSongWhichThenPlays() throws Exception {
        MainActivity main = NetworkViewTest.launch();
        // ScanActivity is built from the captured Intent, so any extras the settings view put in
        // reach it.
        new SettingsView(main).findViewWithTag(-15).performClick(); // 二维码扫描 in the settings popup
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ScanActivity.class.getName(), next.getComponent().getClassName());
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class, next).setup().get();

        scan.findViewById(R.id.scan_button).performClick();
        ShadowActivity.IntentForResult capture = shadowOf(scan).getNextStartedActivityForResult();
        // The result Intent carries the scanned text under "url", and the djid=3 in it must become
        // the track whose resolveId is 3.
        shadowOf(scan).receiveResult(capture.intent, Activity.RESULT_OK,
                new Intent().putExtra("url", "http://dj.example/song?djid=3"));
        TextView code = (TextView) scan.findViewById(R.id.djid_text);
        waitFor(() -> code.getText().toString().equals("Club House Mix(流畅版)"));

        scan.findViewById(R.id.add_button).performClick();
        Playlist recent = MusicApplication.getInstance().getRecentPlaylist();
        // Adding makes the recent list the player's playlist, with the scanned song as its current
        // entry.
        assertEquals(recent, MusicApplication.getInstance().getPlayerManager().getPlaylist());
        assertEquals(3, recent.getCurrentEntry().getTrack().resolveId());
    }
}

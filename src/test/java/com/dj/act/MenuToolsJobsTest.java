/*
 * Drives the menu's tool screens from end to end in Robolectric, with PlayerHost's visualizer
 * shadow in place. Each test starts the host, launches the app through StartApp.launch or
 * PlayerHost.launch, and picks a menu cell by position through SettingsJobsTest.menu. It then
 * checks what the app wrote to SetupConfig, the shared preferences, the audio service, or the
 * recorded service and activity starts. The sleep timer lives in static fields of PlaylistHelper,
 * so setUp clears them before each test. The timer and volume tests wait in real time with
 * Thread.sleep, because the app's own threads run on the wall clock, and then PlayerHost.settle
 * runs what those threads posted to the main looper.
 */
package com.dj.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.audiofx.Equalizer;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dj.PlayerHost;
import com.dj.TestHost;
import com.dj.act.app.MusicApplication;
import com.dj.config.ApiEndpoints;
import com.dj.module.MiniPlayerBar;
import com.dj.module.view.VerticalSeekBar;
import com.dj.module.view.VolView;
import com.dj.remote.RegisterRequest;
import com.dj.util.PlaylistHelper;
import com.dj.view.window.MessageDialog;
import com.music.config.SetupConfig;
import com.music.player.PlayerControl;
import com.music.player.playlist.Playlist;
import com.music.track.Track;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The menu's tools: equalizer, sleep timer, skin, volume popup and headset keys, web page. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayerHost.DeviceVisualizer.class)
public class MenuToolsJobsTest {

    /**
     * Set only by the equalizer test, which reads the saved preset and the effect strengths back
     * from it; the headset test keeps its own local copy.
     */
    private SetupConfig config;

    @Before
    public void setUp() throws Exception {
        TestHost.start();
        // The app keeps its timer for the process; each test's app starts with none.
        Field dialog = PlaylistHelper.class.getDeclaredField("sleepTimerDialog");
        // The fields are static, so Field.set takes null as the target object, and setAccessible
        // lets the writes through whatever access the fields declare.
        dialog.setAccessible(true);
        dialog.set(null, null);
        Field end = PlaylistHelper.class.getDeclaredField("sleepTimerEndTime");
        end.setAccessible(true);
        // The end time is set to -1L together with the null dialog; this pair is the no-timer
        // state that each test expects at the start.
        end.set(null, -1L);
    }

    /** Two songs playing from the card, the first one now. */
    private static PlayerControl playTwoSongs() throws Exception {
        // Both tracks are given a length of 300000 and queued with a null second argument; the
        // headset test relies on playback starting at index 0.
        Playlist songs = new Playlist();
        songs.addTrack(PlayerHost.song("music/one.mp3", 300000), null);
        songs.addTrack(PlayerHost.song("music/two.mp3", 300000), null);
        PlayerControl player = MusicApplication.getInstance().getPlayerManager();
        player.setPlaylist(songs);
        player.play();
        // Playback starts asynchronously, so the main looper runs for 1000 before the check; a
        // failure here means the player never started, not that a later step failed.
        PlayerHost.settle(1000);
        assertTrue(player.isPlaying());
        return player;
    }

    /** Whether the app sent the player service the command (the host only records startService). */
    private static boolean serviceAsked(String action) {
        // Each getNextStartedService call removes the intent it returns, so this loop consumes
        // every recorded start up to and including the first match. A second call only sees
        // services started after that, and an empty queue gives false.
        Intent started;
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (action.equals(started.getAction())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void equalizerPresetSlidersAndKnobsAreSavedOnBackAndApplied() throws Exception {
        MainActivity main = StartApp.launch();
        config = MusicApplication.getInstance().getLocalMusic();
        // Menu cell 2 starts the equalizer screen as an activity, and the test builds the screen
        // itself from the recorded intent because Robolectric only records started activities.
        SettingsJobsTest.menu(main, 2);
        Intent started = shadowOf(main).getNextStartedActivity();
        EquilibriumAct eq = Robolectric.buildActivity(EquilibriumAct.class, started).setup().get();
        View root = eq.getWindow().getDecorView();

        // The presets list is the first AdapterView in the screen; clicking position 1 with id 1
        // loads that preset into the ten band sliders.
        AdapterView<?> presets = PlayerHost.find(root, AdapterView.class);
        presets.performItemClick(presets.getAdapter().getView(1, null, presets), 1, 1);   // 古典
        List<VerticalSeekBar> sliders = PlayerHost.findAll(root, VerticalSeekBar.class);
        assertEquals(10, sliders.size());
        // The expected progress is (500 + 1500) * 100 / 3000 = 200000 / 3000 = 66 after integer
        // division. The saved level checked at the end follows the same shift by 1500 and scale
        // over 3000.
        assertEquals((500 + 1500) * 100 / 3000, sliders.get(0).getProgress());

        ((View) PlayerHost.withText(root, "自定义音效").getParent()).performClick();
        // Clicking the parent of the label reaches the clickable row; the custom preset is then
        // picked, so the slider and knob edits below belong to it, as the saved name shows.
        PlayerHost.withText(root, "自定义").performClick();
        sliders.get(0).setProgress(100);
        // After the value is set, a touch event ends the gesture: ACTION_CANCEL for the slider and
        // ACTION_UP for the knobs. The test expects the values to be stored by then.
        sliders.get(0).onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0, 0, 0));
        List<VolView> knobs = PlayerHost.findAll(root, VolView.class);
        // The first knob's 600 is read back as the bass strength, and the second knob's 300 as the
        // virtualizer strength.
        knobs.get(0).setProgress(600);
        knobs.get(0).onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        knobs.get(1).setProgress(300);
        knobs.get(1).onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));

        // Back saves the screen's choices and finishes it, so every config read comes after this
        // call.
        eq.onBackPressed();
        assertTrue(eq.isFinishing());
        assertEquals("自定义", config.getBllEQ().getName());
        // Slider progress 100 comes back as 100 * 3000 / 100 - 1500 = 1500 under the same mapping
        // as the preset check.
        assertEquals(1500, config.getBllEQ().getSamples()[0]);
        assertEquals(600, config.getBassStrength());
        assertEquals(300, config.getVirtualizerStrength());

        // A fresh MediaPlayer makes the audio effect build its equalizer, and its first band must
        // carry the saved 1500. This shows that the preset is applied, not only stored.
        MusicApplication.getInstance().getAudioEffect().initEqualizer(new MediaPlayer());
        Equalizer equalizer = (Equalizer) MusicApplication.getInstance().getAudioEffect().getEqualizer();
        assertEquals(1500, equalizer.getBandLevel((short) 0));
    }

    /**
     * Opens the timer dialog from menu cell 5, types the minutes into its first edit field, checks
     * the radio button labelled with the action and presses the set button. The 1500 settle lets a
     * zero-minute timer fire before the caller asserts.
     */
    private static MessageDialog setTimer(MainActivity main, String minutes, String action) throws Exception {
        SettingsJobsTest.menu(main, 5);
        MessageDialog timer = (MessageDialog) ShadowDialog.getLatestDialog();
        ((EditText) timer.getEditTexts().get(0)).setText(minutes);
        ((RadioButton) PlayerHost.withText(timer.getWindow().getDecorView(), action)).setChecked(true);
        PlayerHost.withText(timer.getWindow().getDecorView(), "设置").performClick();
        PlayerHost.settle(1500);
        return timer;
    }

    @Test
    public void sleepTimerCountsDownAndIsCleared() throws Exception {
        MainActivity main = StartApp.launch();
        MessageDialog timer = setTimer(main, "30", "定时停止播放");
        assertEquals("30分钟后,将停止播放", ShadowToast.getTextOfLatestToast());
        // Reopening cell 5 shows the dialog that PlaylistHelper keeps, so the countdown view read
        // from timer below is the one the timer thread updates.
        SettingsJobsTest.menu(main, 5);
        Thread.sleep(1500);   // the timer's thread checks once a second
        PlayerHost.settle(500);
        TextView countdown = (TextView) timer.getMessageViews().get(0);
        assertTrue(countdown.getText().toString().startsWith("定时倒计时："));

        // While the timer waits, the other tasks still run: the settings' update check answers.
        SettingsJobsTest.tapRow(SettingsJobsTest.openSettings(main), "检查更新");
        Thread.sleep(1000);
        PlayerHost.settle(1000);
        AlertDialog update = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(shadowOf(update).getMessage().toString().startsWith("最新版本："));
        SettingsJobsTest.menu(main, 5);
        // Clearing must also blank the countdown, which the last assertion reads from the view
        // taken earlier.
        PlayerHost.withText(timer.getWindow().getDecorView(), "清除").performClick();
        assertEquals("取消所有定时", ShadowToast.getTextOfLatestToast());
        assertEquals("", countdown.getText().toString());
    }

    @Test
    public void sleepTimerAtZeroStopsPlayback() throws Exception {
        MainActivity main = PlayerHost.launch();
        PlayerControl player = playTwoSongs();
        // With zero minutes the stop fires at once, inside setTimer's settle, while two songs are
        // playing.
        setTimer(main, "0", "定时停止播放");
        // The stop reaches the player service as a start command, and the activity stays open.
        assertTrue(serviceAsked("stop"));
        assertFalse(main.isFinishing());
    }

    @Test
    public void sleepTimerAtZeroExitsTheApp() throws Exception {
        MainActivity main = StartApp.launch();
        // With the exit choice at zero minutes, the main activity finishes within setTimer's
        // settle.
        setTimer(main, "0", "定时退出程序");
        assertTrue(main.isFinishing());
    }

    @Test
    public void skinIsSavedAndReappliedAtTheNextStart() throws Exception {
        MainActivity main = StartApp.launch();
        SettingsJobsTest.menu(main, 6);
        // Menu cell 6 shows the skin dialog; grid cell 2 is saved as index 2 in the dj preferences
        // and mapped to bg3.
        AdapterView<?> grid = PlayerHost.find(SettingsJobsTest.dialogView(), AdapterView.class);
        grid.performItemClick(grid.getAdapter().getView(2, null, grid), 2, 2);
        assertEquals(2, main.getSharedPreferences("dj", Context.MODE_PRIVATE).getInt("backgroundResource", -1));
        assertEquals(R.drawable.bg3, MusicApplication.getInstance().getDefaultBackground());

        // The next start reads the choice back.
        MusicApplication.getInstance().setDefaultBackground(R.drawable.bg1);
        // The background is set back to bg1 by hand, and onCreate runs again as a new start would;
        // if onCreate did not read the saved index, the assertion would see bg1.
        MusicApplication.getInstance().onCreate();
        assertEquals(R.drawable.bg3, MusicApplication.getInstance().getDefaultBackground());
    }

    /** In the device's graphics (the start command's), where the picture is decoded from its file. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pickedPictureIsShownSavedAndRestored() throws Exception {
        MainActivity main = StartApp.launch();
        // An 8 by 8 red PNG is written to external storage, so the picker result has a real file
        // to decode.
        File picture = new File(Environment.getExternalStorageDirectory(), "skin.png");
        Bitmap red = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Uri uri = Uri.parse("content://media/external/images/media/1");
        // The device's media database holds the picture's file.
        PlayerHost.mediaStore();
        // The media store is set up with one row whose path is the picture file, so the app can
        // resolve the returned content URI to that path.
        Track row = new Track();
        row.setPath(picture.getAbsolutePath());
        PlayerHost.indexed(row, 0);

        SettingsJobsTest.menu(main, 6);
        SettingsJobsTest.press("调用本机图片");
        // The local-picture button starts an ACTION_GET_CONTENT picker for a result, and the test
        // answers it with RESULT_OK and the URI, as the picker would.
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));

        // The screen's background is the picture, scaled to the screen.
        Bitmap shown = ((BitmapDrawable) main.findViewById(R.id.SoundActivityroot).getBackground()).getBitmap();
        // The bottom-right pixel is checked, so the whole scaled picture is tested and not only
        // its top-left corner.
        assertEquals(Color.RED, shown.getPixel(shown.getWidth() - 1, shown.getHeight() - 1));
        SharedPreferences prefs = main.getSharedPreferences("dj", Context.MODE_PRIVATE);
        // Choosing a picture saves 9 as the resource index together with the file path.
        assertEquals(9, prefs.getInt("backgroundResource", -1));
        assertEquals(picture.getAbsolutePath(), prefs.getString("backgroundDrawable", ""));

        // The path is blanked and onCreate runs again, so the assertion shows the path is read
        // back from the preferences.
        MusicApplication.getInstance().setBackgroundDrawable("");
        MusicApplication.getInstance().onCreate();
        assertEquals(picture.getAbsolutePath(), MusicApplication.getInstance().getBackgroundDrawable());
        // The next start shows it.
        shown = ((BitmapDrawable) StartApp.launch().findViewById(R.id.SoundActivityroot).getBackground()).getBitmap();
        assertEquals(Color.RED, shown.getPixel(0, 0));
    }

    @Test
    public void volumePopupSetsTheMusicVolumeAndClosesItself() throws Exception {
        MainActivity main = StartApp.launch();
        // Uncaught exceptions from every thread are collected here instead of ending the run, so a
        // crash in the popup's closing thread shows up in the final assertion.
        List<Throwable> crashes = new ArrayList<>();
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> crashes.add(error));
        // The now-playing bar's right icon.
        PlayerHost.find(main.getWindow().getDecorView(), MiniPlayerBar.class).nextButton.performClick();
        // The popup is found through the application shadow's latest popup window.
        PopupWindow popup = shadowOf(main.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        SeekBar bar = PlayerHost.find(popup.getContentView(), SeekBar.class);
        // Moving the popup's bar to 3 sets the music stream volume to 3 at once.
        bar.setProgress(3);
        AudioManager audio = (AudioManager) main.getSystemService(Context.AUDIO_SERVICE);
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // The popup closes itself after a wait; 5000 of real time plus a settle lets that close
        // and anything it posted to the main looper run.
        Thread.sleep(5000);
        PlayerHost.settle(500);
        assertFalse(popup.isShowing());
        // The handler is cleared before the assertion, so a failing test does not leave it in
        // place for later tests.
        Thread.setDefaultUncaughtExceptionHandler(null);
        // It closed on the UI thread: the closing thread did not die touching the views.
        assertFalse(crashes.stream().anyMatch(error -> error.getClass().getName().endsWith("CalledFromWrongThreadException")));
    }

    /**
     * Sends a headset button release whose down time lies heldMillis before its event time. With
     * now = 10000 and 800, the key went down at 9200 and reads as a long press, while 0 is a short
     * press. The broadcast is ordered, as media button broadcasts are, and the settle lets the
     * player act on it.
     */
    private static void mediaKey(MainActivity main, int keyCode, long heldMillis) throws Exception {
        long now = SystemClock.uptimeMillis();
        Intent key = new Intent(Intent.ACTION_MEDIA_BUTTON)
                .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(now - heldMillis, now, KeyEvent.ACTION_UP, keyCode, 0));
        main.sendOrderedBroadcast(key, null);
        PlayerHost.settle(1000);
    }

    @Test
    public void headsetKeysWorkOnceWireControlIsOnAndUnplugPauses() throws Exception {
        MainActivity main = PlayerHost.launch();
        PlayerControl player = playTwoSongs();
        SetupConfig config = MusicApplication.getInstance().getLocalMusic();

        // With wire control still off, the key is ignored and the first song stays current.
        mediaKey(main, KeyEvent.KEYCODE_MEDIA_NEXT, 0);
        assertEquals(0, player.getPlaylist().getCurrentIndex());

        // Once wire control is on, next, previous, hook and play/pause each act on the player in
        // turn.
        config.setHeard(true);
        mediaKey(main, KeyEvent.KEYCODE_MEDIA_NEXT, 0);
        assertEquals(1, player.getPlaylist().getCurrentIndex());
        mediaKey(main, KeyEvent.KEYCODE_MEDIA_PREVIOUS, 0);
        assertEquals(0, player.getPlaylist().getCurrentIndex());
        mediaKey(main, KeyEvent.KEYCODE_HEADSETHOOK, 0);
        assertFalse(player.isPlaying());
        mediaKey(main, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, 0);
        assertTrue(player.isPlaying());
        // A long press on the hook is previous; with the swap it is next.
        config.setLongClick(true);
        mediaKey(main, KeyEvent.KEYCODE_HEADSETHOOK, 800);
        assertEquals(1, player.getPlaylist().getCurrentIndex());
        // Stop reaches the player service as a stop command.
        mediaKey(main, KeyEvent.KEYCODE_MEDIA_STOP, 0);
        assertTrue(serviceAsked("stop"));

        // With automatic stop on, an unplug broadcast with state 0 pauses playback.
        config.setAutoStop(true);
        main.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 0));
        PlayerHost.settle(500);
        assertFalse(player.isPlaying());
    }

    @Test
    public void webPageOpensItsUrl() throws Exception {
        MainActivity main = StartApp.launch();
        SettingsJobsTest.menu(main, 1);   // 登录
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // The account is registered on this phone; the login comes from another one.
        new RegisterRequest().register(main, "ulla", "secret1", "", "", "", null);
        shadowOf(login.getSystemService(TelephonyManager.class)).setDeviceId("860000000000002");
        login.accountInput.setText("ulla");
        login.passwordInput.setText("secret1");
        // Pressing this button with the account bound to another phone leads to the dialog that is
        // answered next.
        login.registerButton.performClick();
        // Answering the dialog starts WebActivity, which the test builds from the recorded intent.
        AccountJobsTest.press(AccountJobsTest.dialogWith("解除绑定"), "解除绑定");
        Intent started = shadowOf(login).getNextStartedActivity();
        WebActivity web = Robolectric.buildActivity(WebActivity.class, started).setup().get();
        WebView view = PlayerHost.find(web.getWindow().getDecorView(), WebView.class);
        // The WebView's last loaded URL must be ApiEndpoints.imeiUrl, and the activity's url field
        // must be set.
        assertEquals(ApiEndpoints.imeiUrl(), shadowOf(view).getLastLoadedUrl());
        assertNotNull(web.url);
    }
}

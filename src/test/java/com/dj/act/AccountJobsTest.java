/*
 * Drives the app's account flows end to end under Robolectric: registration, password and QQ
 * login, the user center edits, messages and the notification service, VIP upgrade, recharge,
 * logout and track sharing. Each test first calls TestHost.start(), which keeps one MusicServer in
 * a static field and points the "dj" preference at it, then launches the app and moves through
 * activities by their next started intent, dialogs and views found by text or tag. Replies from
 * the server come back asynchronously, so each check after a click that reaches the server goes
 * through waitUntil instead of asserting at once. Accounts are created on the server with
 * register, and startLoggedIn seeds the saved-login preferences so a launch logs in by itself.
 * Because the server outlives a single test, each test uses its own user name.
 */
package com.dj.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.text.InputType;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dj.PlayerHost;
import com.dj.TestHost;
import com.dj.act.ad.AppDriver;
import com.dj.act.app.MusicApplication;
import com.dj.act.wxapi.WXEntryActivity;
import com.dj.module.BaseView;
import com.dj.notification.NotificationService;
import com.dj.remote.MusicListRequest;
import com.dj.remote.TokenLoginRequest;
import com.dj.server.MusicServer;
import com.dj.util.Encryptor;
import com.dj.util.MusicActions;
import com.frame.model.PageInfo;
import com.music.track.Track;
import com.qq.net.QqAuthActivity;
import com.qq.net.QqShare;
import com.qq.weixin.SendToWXActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

/** The account jobs, each from LauncherActivity against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * The MusicServer returned by TestHost, the same instance in every test of the process; tests
     * read its recorded shares and give coins through it.
     */
    private MusicServer server;

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so the preference, the mounted storage and the shadow media info
        // are set again even when the server already runs.
        server = TestHost.start();
    }

    /** Creates an account on the server, as RegisterActivity sends it (user#password#nick#mail). */
    private void register(String user, String password) throws Exception {
        // The pin is user#password#nick#mail with the nick set to user + "nick" and the mail left
        // empty, encrypted and then URL-encoded as GBK; for "carol" and "secret1" the plain text
        // is "carol#secret1#carolnick#", which is why the user center test expects the nickname
        // "carolnick".
        String pin = URLEncoder.encode(Encryptor.encrypt(user + "#" + password + "#" + user + "nick#"), "gbk");
        try (InputStream in = new URL(server.baseUrl() + "user/register.xml?pin=" + pin).openStream()) {
            // The reply must contain 100000, the code this suite treats as success, as the token
            // login check below also does.
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("100000"));
        }
    }

    /**
     * Fails with "timed out" when PlayerHost.realTime(done) returns false.
     */
    static void waitUntil(BooleanSupplier done) throws InterruptedException {
        assertTrue("timed out", PlayerHost.realTime(done));
    }

    /** A registered user whose saved login the next start uses (remember + auto-login). */
    private MainActivity startLoggedIn(String user) throws Exception {
        register(user, "secret1");
        // Writes the same savePassword ("user:-:secret1"), isLoginSelf 1 and loginType 0 that the
        // login test shows LoginActivity saving after remember and auto-login, so the launch logs
        // in with no login screen.
        RuntimeEnvironment.getApplication().getSharedPreferences("dj", Context.MODE_PRIVATE).edit()
                .putString("savePassword", user + ":-:secret1").putInt("isLoginSelf", 1).putInt("loginType", 0).commit();
        MainActivity main = AppDriver.launch();
        // The login is asynchronous, so the activity is returned only once the application reports
        // a session.
        waitUntil(() -> MusicApplication.getInstance().isLoggedIn());
        return main;
    }

    /**
     * Takes the next activity the given one started, checks its class by name and builds it with
     * that same intent, so its extras reach the new activity; a started activity with an explicit
     * component must exist.
     */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static void press(Dialog dialog, String label) {
        PlayerHost.withText(dialog.getWindow().getDecorView(), label).performClick();
        // Idling the main looper runs the work the click posted, such as a dismissal or the next
        // dialog, before the caller looks for it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Only ShadowDialog.getLatestDialog is checked, so an older dialog that contains the text
     * never matches; the dialog must also be showing.
     */
    static Dialog dialogWith(String text) throws InterruptedException {
        Supplier<Dialog> d = () -> {
            Dialog latest = ShadowDialog.getLatestDialog();
            return latest != null && latest.isShowing() && PlayerHost.withText(latest.getWindow().getDecorView(), text) != null ? latest : null;
        };
        waitUntil(() -> d.get() != null);
        return d.get();
    }

    private UserCenter openUserCenter(MainActivity main) throws Exception {
        // Menu item 0 opens the settings dialog, and its view tagged -14 starts UserCenter.
        SettingsJobsTest.menu(main, 0);
        main.dialog.getWindow().getDecorView().findViewWithTag(-14).performClick();
        UserCenter center = next(main, UserCenter.class);
        // Row 2 holds the account id; waiting for it means the account reply has been applied
        // before a test reads the other rows.
        waitUntil(() -> shows(center, 2, MusicApplication.getInstance().getAccountId()));
        return center;
    }

    static boolean shows(UserCenter center, int row, String value) {
        // Rows are found by the tag "textView" + row, and contentEquals compares against whatever
        // CharSequence the TextView holds.
        return value.contentEquals(((TextView) center.itemContainer.findViewWithTag("textView" + row)).getText());
    }

    @Test
    public void registerRefusesAWrongFieldThenCreatesTheAccountAndLogsIn() throws Exception {
        // as an earlier Weibo login left it
        RuntimeEnvironment.getApplication().getSharedPreferences("dj", Context.MODE_PRIVATE).edit().putInt("loginType", 1).commit();
        MainActivity main = AppDriver.launch();
        SettingsJobsTest.menu(main, 1);
        LoginActivity login = next(main, LoginActivity.class);
        // Here the button held in qqLoginButton leads to RegisterActivity.
        login.qqLoginButton.performClick();
        RegisterActivity register = next(login, RegisterActivity.class);
        EditText mail = PlayerHost.findAll(register.getWindow().getDecorView(), EditText.class).stream()
                .filter(e -> "邮箱".contentEquals(e.getHint())).findFirst().get();
        // The mail field has no field of its own in the activity, so it is found by its hint and
        // must use the email input type.
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS, mail.getInputType());
        mail.setText("xin@example.org");
        // The password field is never typed into here; 654321 differs from it and gets the
        // mismatch toast, while the later 123456 matches it.
        register.confirmPasswordEdit.setText("654321");
        PlayerHost.withText(register.getWindow().getDecorView(), "提交注册").performClick();
        assertEquals("两次密码输入不一致，请重新输入密码", ShadowToast.getTextOfLatestToast());

        register.confirmPasswordEdit.setText("123456");
        register.nicknameEdit.setText("新来的");
        PlayerHost.withText(register.getWindow().getDecorView(), "提交注册").performClick();
        waitUntil(register::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        // The new account id equals the text of timestampEdit, which the test never types, so the
        // form fills the user name itself.
        assertEquals(register.timestampEdit.getText().toString(), MusicApplication.getInstance().getAccountId());
        assertTrue(MusicApplication.getInstance().isLoggedIn());

        // the next start logs in to the new account by itself
        MusicApplication.getInstance().clearSession();
        // With the session cleared, the new launch has only the saved login to log in with.
        AppDriver.launch();
        waitUntil(() -> MusicApplication.getInstance().isLoggedIn());
        assertEquals(register.timestampEdit.getText().toString(), MusicApplication.getInstance().getAccountId());
    }

    @Test
    public void loginWithPasswordSavesItAndTheNextStartLogsInBySelf() throws Exception {
        register("alice", "secret1");
        MainActivity main = AppDriver.launch();
        SettingsJobsTest.menu(main, 1);
        LoginActivity login = next(main, LoginActivity.class);
        login.accountInput.setText("alice");
        login.passwordInput.setText("wrong12");
        login.registerButton.performClick();
        // A wrong password comes back as code 100304, whose text AccountRulesTest pins down.
        waitUntil(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));

        login.passwordInput.setText("secret1");
        // Each click toggles a check box; the assertions below show both end up on.
        login.savePasswordCheck.performClick();
        login.autoLoginCheck.performClick();
        login.registerButton.performClick();
        waitUntil(login::isFinishing);
        // Mode 0 is MODE_PRIVATE, the same "dj" file TestHost writes.
        SharedPreferences dj = login.getSharedPreferences("dj", 0);
        assertEquals("alice:-:secret1", dj.getString("savePassword", ""));
        assertEquals(1, dj.getInt("isSavePassword", 0));
        assertEquals(1, dj.getInt("isLoginSelf", 0));
        assertTrue(MusicApplication.getInstance().isLoggedIn());

        MusicApplication.getInstance().clearSession();
        AppDriver.launch();
        waitUntil(() -> MusicApplication.getInstance().isLoggedIn());
        assertEquals("alice", MusicApplication.getInstance().getAccountId());
    }

    @Test
    public void qqLoginWithAnUnboundTokenBindsAnExistingAccount() throws Exception {
        register("bob", "secret1");
        MainActivity main = AppDriver.launch();
        SettingsJobsTest.menu(main, 1);
        LoginActivity login = next(main, LoginActivity.class);
        // The token from this login is bound to no account on the server, so the app offers the
        // bind dialog.
        login.qzoneLoginButton.performClick();
        Dialog bind = dialogWith("绑定已有账号");
        // Item 0 of the dialog's list is the choice to bind an existing account; after it,
        // login.password holds the QQ access token saved in the preferences.
        PlayerHost.find(bind.getWindow().getDecorView(), AdapterView.class).performItemClick(null, 0, 0);
        String token = login.getSharedPreferences("dj", 0).getString("qq_access_token", "");
        assertEquals(token, login.password);

        login.accountInput.setText("bob");
        login.passwordInput.setText("secret1");
        login.registerButton.performClick();
        waitUntil(login::isFinishing);
        assertTrue(MusicApplication.getInstance().isLoggedIn());
        // With bob logged in through the bind, the same token now logs in on its own with code
        // 100000, showing that the binding reached the server.
        assertEquals(100000, new TokenLoginRequest().tokenLogin(login, token).result.code);
    }

    @Test
    public void userCenterShowsTheAccountAndSendsEdits() throws Exception {
        MainActivity main = startLoggedIn("carol");
        UserCenter center = openUserCenter(main);
        assertTrue(shows(center, 1, String.valueOf(MusicApplication.getInstance().getAccountManager().getUserId())));
        // A new account has 0 coins; rows 4 and 5 show counts as first/total 条, and in the
        // messages test row 5's first number drops by one when a message is read.
        assertTrue(shows(center, 3, "0币"));
        assertTrue(shows(center, 4, "1/1条"));
        assertTrue(shows(center, 5, "2/2条"));
        assertTrue(shows(center, 6, "carolnick"));

        // Tag 6 is the nickname row; the popup's edit field 0 takes the value and button 0 sends
        // it.
        center.itemContainer.findViewWithTag(6).performClick();
        ((EditText) center.inputPopup.editTexts.get(0)).setText("夜猫");
        ((View) center.inputPopup.buttons.get(0)).performClick();
        waitUntil(() -> shows(center, 6, "夜猫"));

        center.itemContainer.findViewWithTag(8).performClick();
        ((EditText) center.inputPopup.editTexts.get(0)).setText("carol@example.org");
        ((View) center.inputPopup.buttons.get(0)).performClick();
        waitUntil(() -> shows(center, 8, "carol@example.org"));

        // Tag 7 is the password row, with the new password in field 0 and its confirmation in
        // field 1; a mismatch is refused with a toast before any request is sent.
        center.itemContainer.findViewWithTag(7).performClick();
        ((EditText) center.inputPopup.editTexts.get(0)).setText("newpass1");
        ((EditText) center.inputPopup.editTexts.get(1)).setText("newpass2");
        ((View) center.inputPopup.buttons.get(0)).performClick();
        assertEquals("两次密码输入不一致，请重新输入密码", ShadowToast.getTextOfLatestToast());
        ((EditText) center.inputPopup.editTexts.get(1)).setText("newpass1");
        ((View) center.inputPopup.buttons.get(0)).performClick();
        // A successful change rewrites the saved login with the new password, keeping the next
        // automatic start working.
        waitUntil(() -> "carol:-:newpass1".equals(center.getSharedPreferences("dj", 0).getString("savePassword", "")));
        waitUntil(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void messagesListOpenMarkReadAndTheServiceNotifies() throws Exception {
        MainActivity main = startLoggedIn("erin");
        UserCenter center = openUserCenter(main);
        // Tag 5 opens the message panel inside UserCenter, and the server holds two messages for a
        // new account.
        center.itemContainer.findViewWithTag(5).performClick();
        assertEquals(View.VISIBLE, center.smsPanel.getVisibility());
        waitUntil(() -> center.smsPanel.getCurrentListView().getAdapter().getCount() == 2);
        // Opening the first message marks it read, so after closing the panel row 5 changes from
        // 2/2 to 1/2.
        PlayerHost.find(center.smsPanel.getCurrentListView(), AdapterView.class).performItemClick(null, 0, 0);
        center.onBackPressed();
        waitUntil(() -> shows(center, 5, "1/2条"));

        SettingsJobsTest.menu(main, 0);
        // Tag 105 in the settings dialog starts NotificationService.
        main.dialog.getWindow().getDecorView().findViewWithTag(105).performClick();
        Intent start;
        // Other services started during launch can be queued first, so they are skipped until
        // NotificationService's intent comes up.
        do {
            start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (start.getComponent() == null || !start.getComponent().getClassName().equals(NotificationService.class.getName()));
        NotificationService service = Robolectric.buildService(NotificationService.class, start).create().startCommand(0, 1).get();
        AlarmManager alarms = (AlarmManager) service.getSystemService(Context.ALARM_SERVICE);
        // The service schedules an alarm; the intent saved in its PendingIntent is passed back to
        // onStartCommand, which runs one message check without waiting for the alarm time.
        Intent tick = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
        service.onStartCommand(tick, 0, 2);
        NotificationManager nm = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        // 123123 is the id the service posts its message notification under.
        waitUntil(() -> shadowOf(nm).getNotification(123123) != null);
        Notification note = shadowOf(nm).getNotification(123123);
        Intent open = shadowOf(note.contentIntent).getSavedIntent();
        assertEquals(UserCenter.class.getName(), open.getComponent().getClassName());
        // The notification's content intent opens UserCenter with the message panel already
        // showing.
        UserCenter opened = Robolectric.buildActivity(UserCenter.class, open).setup().get();
        assertEquals(View.VISIBLE, opened.smsPanel.getVisibility());
    }

    /** After the process was killed, the system restarts the sticky message service with no intent. */
    @Test
    public void messageServiceRestartedWithNoIntentDoesNotCrash() throws Exception {
        // A sticky restart passes a null intent, and onStartCommand must handle that case.
        Robolectric.buildService(NotificationService.class).create().get().onStartCommand(null, 0, 1);
    }

    @Test
    public void vipUpgradeNeedsCoinsAndTakesEffectWithThem() throws Exception {
        MainActivity main = startLoggedIn("dave");
        UserCenter center = openUserCenter(main);
        center.itemContainer.findViewWithTag(9).performClick();
        // With 0 coins, accepting one month (30 coins) leads to the shortage dialog, and "再选择"
        // shows the chooser again.
        press(dialogWith("1个月=30金币"), "确定");
        Dialog shortage = dialogWith("金币不够");
        press(shortage, "再选择");
        Dialog chooser = dialogWith("1个月=30金币");

        // After 100 coins are given, the same choice succeeds: 100 - 30 leaves 70, and row 9 gets
        // the VIP expiry.
        server.giveCoins("dave", 100);
        press(chooser, "确定");
        waitUntil(() -> MusicApplication.getInstance().isVip());
        waitUntil(() -> shows(center, 3, "70币"));
        assertNotNull(PlayerHost.withText(center.itemContainer, "VIP到期时间"));
        assertTrue(shows(center, 9, MusicApplication.getInstance().getAccountManager().getVipExpiry()));
    }

    @Test
    public void rechargeListsTheServersCardsAndPaymentStaysUnpaid() throws Exception {
        MainActivity main = startLoggedIn("frank");
        UserCenter center = openUserCenter(main);
        center.itemContainer.findViewWithTag(11).performClick();
        GMChargeAct charge = next(center, GMChargeAct.class);
        // The six charge views come from the server's card list, so the test waits for all of
        // them.
        waitUntil(() -> charge.chargeViews.size() == 6);
        shadowOf(Looper.getMainLooper()).idle();
        // After idling, only the first card view is laid out and shown.
        assertTrue(charge.chargeViews.get(0).isShown() && charge.chargeViews.get(0).getWidth() > 0);
        assertEquals(View.GONE, charge.chargeViews.get(1).getVisibility());
        ((RadioButton) charge.findViewById(1)).performClick();
        assertEquals(View.GONE, charge.chargeViews.get(0).getVisibility());
        // Clicking card 1 flips to page 1 and sets amountIndex to 30.
        charge.chargeViews.get(1).performClick();
        assertEquals(1, charge.viewFlipper.getDisplayedChild());
        assertEquals(30, charge.amountIndex);

        ((EditText) charge.inputFields.get(2)).setText("1234567890");
        ((EditText) charge.inputFields.get(3)).setText("0987654321");
        PlayerHost.withText(charge.getWindow().getDecorView(), "确认支付").performClick();
        dialogWith("提示信息");
        // Confirming gives a prompt dialog, but no payment is made, so the account's points stay
        // 0.
        waitUntil(() -> MusicApplication.getInstance().getAccountManager().getPoints() == 0);
    }

    @Test
    public void logoutFromTheMenuClearsTheSession() throws Exception {
        MainActivity main = startLoggedIn("gina");
        // When a session exists, menu item 1 logs out and clears BaseView.sLoaded; once logged
        // out, the same item opens LoginActivity.
        SettingsJobsTest.menu(main, 1);
        assertEquals("成功退出！", ShadowToast.getTextOfLatestToast());
        assertFalse(MusicApplication.getInstance().isLoggedIn());
        assertFalse(BaseView.sLoaded);
        SettingsJobsTest.menu(main, 1);
        assertNotNull(next(main, LoginActivity.class));
    }

    /** Opens the track's share menu and picks the channel at position. */
    private static void share(Track track, MainActivity main, int position) {
        MusicActions.showShareOptions(track, main);
        PlayerHost.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), AdapterView.class).performItemClick(null, position, position);
    }

    @Test
    public void shareATrackToQZoneAndWeixinReportsItAndSmsOpensTheMessage() throws Exception {
        QqShare.accessToken = null; // not yet authorized for QQ in this process
        MainActivity main = startLoggedIn("hank");
        // The first song of list page 2 from the server, so resolveId matches what the server
        // records.
        Track track = (Track) new MusicListRequest().loadList(main, new PageInfo(), 0, 2, null, false).songs.get(0);
        share(track, main, 3);
        // With no QQ token, the QZone share first asks for authorization; "登录" opens
        // QqAuthActivity, which finishes once it has a token.
        press(dialogWith("需要腾讯QQ授权,是否登录?"), "登录");
        QqAuthActivity auth = next(main, QqAuthActivity.class);
        waitUntil(auth::isFinishing);

        share(track, main, 3);
        Dialog reason = dialogWith("分享舞曲到QQ空间");
        PlayerHost.find(reason.getWindow().getDecorView(), EditText.class).setText("鼓点超带劲");
        press(reason, "分享");
        // The server records each share as user|trackId|channel, with channel 3 here for QQ Zone.
        waitUntil(() -> server.shares().contains("hank|" + track.resolveId() + "|3"));
        assertEquals("分享成功！", ShadowToast.getTextOfLatestToast());
        // The posted text must hold the link parameter &id=<trackId>, then the reason, then " [".
        String link = "&id=" + track.resolveId() + " 鼓点超带劲 [";
        assertTrue(ShadowLog.getLogsForTag("UMSocialService").stream().anyMatch(post -> post.msg.contains(link)));
        MusicActions.showShareDialog(track, 0, main); // the link share to the WeChat timeline
        reason = dialogWith("分享舞曲到微信朋友圈");
        PlayerHost.find(reason.getWindow().getDecorView(), EditText.class).setText("鼓点超带劲");
        press(reason, "分享");
        assertTrue(next(main, SendToWXActivity.class).getIntent().getStringExtra("text").contains(link));

        share(track, main, 0);
        // SendToWXActivity starts WXEntryActivity, whose callback reports the share with channel
        // 0.
        next(next(main, SendToWXActivity.class), WXEntryActivity.class);
        waitUntil(() -> server.shares().contains("hank|" + track.resolveId() + "|0"));

        share(track, main, 4);
        // The SMS channel starts the messaging app by MIME type, with the track name in sms_body.
        Intent sms = shadowOf(main).getNextStartedActivity();
        assertEquals("vnd.android-dir/mms-sms", sms.getType());
        assertTrue(sms.getStringExtra("sms_body").contains(track.getName()));
    }
}

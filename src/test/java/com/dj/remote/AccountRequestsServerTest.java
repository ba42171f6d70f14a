/*
 * Robolectric test of registering and logging in. RegisterRequest and LoginRequest are called in
 * turn, and each outcome is read from result.code, result.data and the state left on
 * MusicApplication. A single activity, attached to the application first, serves every request.
 * The order matters: the duplicate-register and login checks rely on the user that the first
 * register creates.
 */
package com.dj.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.dj.TestHost;
import com.dj.act.app.MusicApplication;
import com.dj.util.Encryptor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The first commit's register and login requests against the server replacement: the server
 * decodes the Encryptor pin, creates the user, opens sessions and checks the password.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountRequestsServerTest {

    @Test
    public void registerThenLoginReadsBackWhatTheServerComputed() throws Exception {
        TestHost.start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MusicApplication.getInstance().attachActivity(activity);
        String pin = "ivan#pass123#夜猫子#ivan@example.org";
        // The pin joins account, password, nickname and email with #. The round trip must return
        // it unchanged, and the encrypted form must contain only lowercase hex digits.
        assertEquals(pin, Encryptor.decrypt(Encryptor.encrypt(pin)));
        assertTrue(Encryptor.encrypt(pin).matches("[0-9a-f]+"));

        RegisterRequest register = new RegisterRequest().register(activity, "ivan", "pass123", "夜猫子", "ivan@example.org", "", null);
        // Success is checked as code 100000. The later calls expect 100203, 100202 and 100304 for
        // their failing cases.
        assertEquals(100000, register.result.code);
        int id = MusicApplication.getInstance().getAccountManager().getUserId();
        assertTrue(id > 1000);
        assertEquals("ivan", MusicApplication.getInstance().getAccountId());
        // the server compares the nickname it decoded from the pin
        assertEquals(100203, new RegisterRequest().register(activity, "ivan2", "pass123", "夜猫子", "", "", null).result.code);
        assertEquals(100202, new RegisterRequest().register(activity, "ivan", "pass123", "", "", "", null).result.code);

        assertEquals(100304, new LoginRequest().login(activity, "ivan", "pass124", "").result.code);
        LoginRequest login = new LoginRequest().login(activity, "ivan", "pass123", "");
        assertEquals(100000, login.result.code);
        // The login returns a data value different from the register call's, and that login value
        // becomes the session key. The user id stays the one set by register.
        assertNotEquals(register.result.data, login.result.data);
        assertEquals(login.result.data, MusicApplication.getInstance().getSessionKey());
        assertEquals(id, MusicApplication.getInstance().getAccountManager().getUserId());
    }
}

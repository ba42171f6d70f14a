/*
 * Checks the two message tables the account flows rely on: the refusal toast
 * MusicActions.validateRegistration shows for each bad registration field, and the toast
 * LoginResultCallback shows for each login result code.
 */
package com.dj.act;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.dj.util.MusicActions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The rules the account jobs rest on: the registration checks and the login result codes. */
@RunWith(RobolectricTestRunner.class)
public class AccountRulesTest {

    private static String refusal(Activity activity, String user, String password, String confirm, String mail, String nick) {
        // Clearing toasts first means a case that shows no toast returns null instead of the
        // previous case's text.
        ShadowToast.reset();
        MusicActions.validateRegistration(user, password, confirm, mail, nick, "", "key123", activity);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void registrationRefusesEachWrongFieldWithItsMessage() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        // The cases take the limits one at a time: "ab" is 2 characters (below 3),
        // "abcdefghijklmnopq" and "12345678901234567" are 17 (above 16), and a mail without "@" is
        // refused.
        assertEquals("信息不能为空", refusal(a, "", "123456", "123456", "", "nick"));
        assertEquals("用户名不能为中文", refusal(a, "用户abc", "123456", "123456", "", "nick"));
        assertEquals("用户名不足3位", refusal(a, "ab", "123456", "123456", "", "nick"));
        assertEquals("密码不足6位", refusal(a, "abc", "12345", "12345", "", "nick"));
        assertEquals("用户名超过16位", refusal(a, "abcdefghijklmnopq", "123456", "123456", "", "nick"));
        assertEquals("密码超过16位", refusal(a, "abc", "12345678901234567", "12345678901234567", "", "nick"));
        assertEquals("两次密码输入不一致，请重新输入密码", refusal(a, "abc", "123456", "123457", "", "nick"));
        assertEquals("该邮箱不存在.", refusal(a, "abc", "123456", "123456", "abc.example.org", "nick"));
        // Banned words are checked in the user name as well as the nickname.
        assertEquals("包含禁用词fuck", refusal(a, "abcfuck", "123456", "123456", "", "nick"));
        assertEquals("包含禁用词垃圾", refusal(a, "abc", "123456", "123456", "", "垃圾王"));
    }

    @Test
    public void loginCodesShowTheirMessages() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        LoginResultCallback result = new LoginResultCallback(new LoginClickListener(login));
        // codes and texts are parallel arrays; each code goes through onIndexSelected and must
        // show the text at the same index, with 100500 giving the general failure text.
        int[] codes = {100304, 100305, 100403, 100406, 100203, 100500};
        String[] texts = {"用户名或密码错误", "用户被禁止登陆.被锁定", "用户中心关闭登陆", "用户名或密码为空", "微博或QQ登陆未绑定", "登录失败"};
        for (int i = 0; i < codes.length; i++) {
            result.onIndexSelected(codes[i]);
            assertEquals(texts[i], ShadowToast.getTextOfLatestToast());
        }
    }
}

/*
 * Handles the server result of a Weibo login. The success code calls onLoginSuccess with argument
 * 1, and code 100304 opens the bind-account dialog with the token's b() and d() values. Other
 * codes do nothing.
 */
package com.dj.act;

import com.dj.config.ResultCodes;
import com.weibo.sdk.android.a_2;

final class WeiboLoginCallback implements IndexSelectListener {
    final LoginActivity activity;
    private final a_2 token;

    WeiboLoginCallback(final LoginActivity activity,
            final a_2 accessToken) {
        this.activity = activity;
        this.token = accessToken;
    }

    @Override
    public final void onIndexSelected(int code) {
        if (code == ResultCodes.successCode) {
            LoginActivity.logMessage("code: 100000  登陆成功");
            LoginActivity.onLoginSuccess(this.activity, 1);
        } else if (code == 100304) {
            LoginActivity.logMessage("code: 100304 需要绑定注册");
            // d() is passed as its decimal string.
            LoginActivity.showBindAccountDialog(this.activity, this.token.b(),
                    new StringBuilder(String.valueOf(this.token.d())).toString());
        }
    }
}

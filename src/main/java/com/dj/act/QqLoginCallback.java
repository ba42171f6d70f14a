/*
 * Last step of the QQ login chain. A success code calls LoginActivity.onLoginSuccess with argument
 * 2, and code 100304 opens the bind-account dialog with the saved token and openid. Other codes
 * are ignored.
 */
package com.dj.act;

import android.content.SharedPreferences;

import com.dj.config.ResultCodes;

final class QqLoginCallback implements IndexSelectListener {
    final QqShareResultListener parent;
    private final SharedPreferences preferences;

    QqLoginCallback(final QqShareResultListener qqShareResultListener,
            final SharedPreferences preferences) {
        this.parent = qqShareResultListener;
        this.preferences = preferences;
    }

    @Override
    public final void onIndexSelected(int code) {
        if (code == ResultCodes.successCode) {
            // The activity is reached through three parent links back to QqAuthListener.
            LoginActivity.onLoginSuccess(this.parent.parent.parent.activity, 2);
        } else if (code == 100304) {
            LoginActivity.showBindAccountDialog(this.parent.parent.parent.activity, 
                    this.preferences.getString("qq_access_token", ""),
                    this.preferences.getString("qq_openId", ""));
        }
    }
}

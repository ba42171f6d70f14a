/*
 * Handles clicks for the login screen's buttons and check boxes, picking the action by comparing
 * the clicked view with the activity's fields. Depending on the view, it finishes the activity,
 * submits the typed account and password, opens RegisterActivity, starts Weibo login, starts QZone
 * login, or toggles a check box.
 */
package com.dj.act;

import android.content.Intent;
import android.view.View;

import com.dj.util.MusicActions;
import com.dj.util.WeiboUtil;
import com.qq.net.QqShare;

final class LoginClickListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginClickListener(final LoginActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        if (view == this.activity.loginButton) {
            this.activity.finish();
        }
        if (view == this.activity.registerButton) {
            String editable = this.activity.accountInput.getText().toString();
            String editable2 = this.activity.passwordInput.getText().toString();
            // Reads the account and password from the inputs at click time and sends them along
            // with the activity's password field. The result code goes to LoginResultCallback.
            MusicActions.submitInfo(this.activity, editable, editable2,
                    this.activity.password, new LoginResultCallback(this));
        }
        if (view == this.activity.qqLoginButton) {
            Intent intent = new Intent();
            intent.setClass(this.activity, RegisterActivity.class);
            // The activity finishes right after launching, so Back from the next screen does not
            // return here.
            this.activity.launchIntent(intent);
            this.activity.finish();
        }
        if (view == this.activity.weiboLoginButton) {
            LoginActivity.logMessage("weiboLogin");
            WeiboUtil.login(this.activity, "LoginActivity");
        }
        if (view == this.activity.qzoneLoginButton) {
            String appId = QqShare.appId;
            LoginActivity.loginWithQZone(this.activity);
        }
        if (view == this.activity.savePasswordCheck) {
            // Each check box keeps its state in a boolean on the activity. Every click flips the
            // flag and swaps the background drawable to match.
            this.activity.savePassword = !this.activity.savePassword;
            if (this.activity.savePassword) {
                this.activity.savePasswordCheck.setBackgroundResource(R.drawable.login_check_box_check);
            } else {
                this.activity.savePasswordCheck.setBackgroundResource(R.drawable.login_check_box_uncheck);
            }
        }
        if (view == this.activity.autoLoginCheck) {
            this.activity.autoLogin = !this.activity.autoLogin;
            if (this.activity.autoLogin) {
                this.activity.autoLoginCheck.setBackgroundResource(R.drawable.login_check_box_check);
            } else {
                this.activity.autoLoginCheck.setBackgroundResource(R.drawable.login_check_box_uncheck);
            }
        }
    }
}

/*
 * Handles the result of the Weibo login prompt dialog. It always dismisses the dialog, and only
 * when button index 0 was clicked does it start WeiboUtil.login from the current activity with
 * "MainActivity" as lastActivity. The three lists are ignored.
 */
package com.dj.util;

import com.dj.act.app.MusicApplication;
import com.dj.view.window.DialogCallback;
import com.dj.view.window.MessageDialog;

import java.util.ArrayList;

/**
 * LoginPromptCallback.java 微博登录提示
 */
final class LoginPromptCallback implements DialogCallback {

    private final MessageDialog dialog;

    LoginPromptCallback(MessageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onDialogResult(ArrayList OnOK, ArrayList OnCancel, ArrayList OnReturn, int iClickNum) {
        this.dialog.dismiss();
        if (iClickNum == 0) {
            WeiboUtil.login(MusicApplication.getInstance().getCurrentActivity(), "MainActivity");
        }
    }

}

package com.dj.module.view;

import android.content.Intent;

import com.dj.act.LoginActivity;
import com.dj.act.app.MusicApplication;
import com.dj.view.window.DialogCallback;
import com.dj.view.window.MessageDialog;

import java.util.ArrayList;

final class LoginDialogCallback implements DialogCallback {
    LoginDialogCallback(AdvertisingBarCloseListener advertisingbarcloselistener, MessageDialog messagedialog) {
        owner = advertisingbarcloselistener;
        dialog = messagedialog;
    }

    @Override
    public final void onDialogResult(ArrayList arraylist, ArrayList arraylist1, ArrayList arraylist2, int i) {
        // Dismissed first, whatever the button. Button 1 opens the login screen. Button 0 hides
        // the bar, pauses views and closes the bar. Other buttons only close the dialog.
        dialog.dismiss();
        if (i == 1)
            owner.adBar.activity.startActivity(new Intent(owner.adBar.activity, LoginActivity.class));
        else
            if (i == 0) {
                owner.adBar.hideBar();
                MusicApplication.getInstance().pauseViews();
                owner.adBar.stopAds();
                return;
            }
    }

    final AdvertisingBarCloseListener owner;
    private final MessageDialog dialog;
}

/*
 * Starts a gallery pick for a custom background. It saves index 9 as the background choice, closes
 * the grid and asks the current activity for any image with request code 2; the result comes back
 * through that activity's onActivityResult.
 */
package com.dj.module.view;

import android.content.Intent;
import android.view.View;

import com.dj.act.app.MusicApplication;
import com.dj.util.PlaylistHelper;
import com.dj.view.window.GridDialog;

final class PickImageClickListener implements android.view.View.OnClickListener {
    PickImageClickListener(SettingsView settingsview, GridDialog griddialog) {
        owner = settingsview;
        dialog = griddialog;
    }

    @Override
    public final void onClick(View view) {
        PlaylistHelper.saveBackgroundIndex(9, owner.activity);
        dialog.dismiss();
        Intent intent = new Intent("android.intent.action.GET_CONTENT");
        intent.setType("image/*");
        MusicApplication.getInstance().getCurrentActivity().startActivityForResult(intent, 2);
    }

    final SettingsView owner;
    private final GridDialog dialog;
}

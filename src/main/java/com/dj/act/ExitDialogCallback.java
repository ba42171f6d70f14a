/*
 * Handles the buttons of an exit message dialog. The dialog is dismissed for every button, and any
 * index other than 0 or 1 does nothing more.
 */
package com.dj.act;

import android.content.Intent;

import com.dj.view.window.DialogCallback;
import com.dj.view.window.MessageDialog;
import com.alvirel.plugin.ExitDialog;

import java.util.ArrayList;

final class ExitDialogCallback implements DialogCallback {
    final BaseActivity activity;
    private final ExitDialog plugin;
    private final MessageDialog dialog;

    ExitDialogCallback(final BaseActivity activity, final MessageDialog dialog, final ExitDialog plugin) {
        this.activity = activity;
        this.dialog = dialog;
        this.plugin = plugin;
    }

    @Override // com.dj.view.window.DialogCallback
    public final void onDialogResult(@SuppressWarnings("rawtypes") ArrayList arrayList, ArrayList arrayList2, @SuppressWarnings("rawtypes") ArrayList arrayList3, int which) {
        this.dialog.dismiss();
        if (which == 0) {
            // Button 0 hands control to the plugin's own exit dialog.
            this.plugin.showExitDialog();
        }
        // Button 1 sends the app to the home screen without finishing the activity.
        if (which == 1) {
            Intent intent = new Intent("android.intent.action.MAIN");
            // MAIN with the HOME category resolves to the launcher. NEW_TASK starts the launcher
            // in its own task instead of on top of this one.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addCategory("android.intent.category.HOME");
            this.activity.startActivity(intent);
        }
    }
}

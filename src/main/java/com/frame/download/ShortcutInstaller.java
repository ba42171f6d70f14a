/*
 * Handles the answer from a message dialog. It closes the dialog and, when choice 0 is picked,
 * asks the launcher to add a home-screen shortcut that opens MainActivity; for every choice it
 * then stores the value NEW under EXTRA_SHORTCUT_NAME in the private "dj" preferences.
 */
package com.frame.download;

import com.dj.act.R;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.dj.act.MainActivity;
import com.dj.view.window.DialogCallback;
import com.dj.view.window.MessageDialog;

import java.util.ArrayList;

final class ShortcutInstaller implements DialogCallback
{
    private final MessageDialog dialog;
    private final Activity activity;

    ShortcutInstaller(MessageDialog messageDialog, Activity hostActivity)
    {
        dialog = messageDialog;
        activity = hostActivity;
    }

    /**
     * Only the choice index i is read, and the three lists are ignored. The preference write below
     * runs for every index, so any other choice also stores the marker.
     */
    @Override
    public final void onDialogResult(ArrayList firstList, ArrayList secondList, ArrayList thirdList, int i)
    {
        dialog.dismiss();
        SharedPreferences sharedpreferences;
        if(i == 0)
        {
            Intent intent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
            intent.putExtra("android.intent.extra.shortcut.NAME", activity.getString(R.string.app_name));
            // Asks the launcher not to add a second copy when a shortcut with this name already
            // exists.
            intent.putExtra("duplicate", false);
            intent.putExtra("android.intent.extra.shortcut.ICON_RESOURCE", android.content.Intent.ShortcutIconResource.fromContext(activity, R.drawable.icon));
            intent.putExtra("android.intent.extra.shortcut.INTENT", new Intent(activity, MainActivity.class));
            activity.sendBroadcast(intent);
        }
        sharedpreferences = activity.getSharedPreferences("dj", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("EXTRA_SHORTCUT_NAME", "NEW");
        // commit writes synchronously, so the value is stored before the method returns.
        editor.commit();
        return;
    }
}

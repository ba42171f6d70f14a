/*
 * On button 0, copies the first check-box value into the auto-play-next setting. Every result then
 * dismisses the dialog and logs the button index with the text, check-box and radio lists.
 */
package com.dj.module.view;

import com.dj.view.window.DialogCallback;
import com.dj.view.window.MessageDialog;

import java.util.ArrayList;

final class SettingsDialogCallback implements DialogCallback {
    SettingsDialogCallback(SettingsView settingsview, MessageDialog messagedialog) {
        owner = settingsview;
        dialog = messagedialog;
    }

    @Override
    public final void onDialogResult(ArrayList arraylist, ArrayList arraylist1, ArrayList arraylist2, int i) {
        switch (i) {
        case 0:
            owner.settings.setAutoPlayNext(((Boolean)arraylist1.get(0)).booleanValue());
            break;
        default:
            break;
    	}
        dialog.dismiss();
        SettingsView.log("tag" + i + "  editText:" + arraylist.toString() + "  isCheck:" + arraylist1.toString() + "  radioGroup:" + arraylist2.toString());
    }

    final SettingsView owner;
    private final MessageDialog dialog;
}

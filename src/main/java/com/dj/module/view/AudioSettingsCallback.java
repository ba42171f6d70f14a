/*
 * When button 0 is chosen, applies the dialog's three check-box results to the owner's settings.
 * Every result then dismisses the dialog and logs the button index with the text, check-box and
 * radio lists.
 */
package com.dj.module.view;

import com.dj.view.window.DialogCallback;
import com.dj.view.window.MessageDialog;

import java.util.ArrayList;

final class AudioSettingsCallback implements DialogCallback {
	
    AudioSettingsCallback(SettingsView settingsview, MessageDialog messagedialog) {
        owner = settingsview;
        dialog = messagedialog;
    }

    @Override
    public final void onDialogResult(ArrayList arraylist, ArrayList arraylist1, ArrayList arraylist2, int i) {
        switch (i) {
        case 0:
            // Check-box indexes 0, 1 and 2 map in order to heard, long-click and auto-stop. The
            // casts expect the dialog to supply at least three Boolean entries.
            boolean flag = ((Boolean)arraylist1.get(0)).booleanValue();
            boolean flag1 = ((Boolean)arraylist1.get(1)).booleanValue();
            boolean flag2 = ((Boolean)arraylist1.get(2)).booleanValue();
            owner.settings.setHeard(flag);
            owner.settings.setLongClick(flag1);
            owner.settings.setAutoStop(flag2);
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

/*
 * On button 0, reads a whole number from the dialog's single text field, stores it multiplied by
 * 1024 as the filtration size and rebuilds the owner view; the dialog is always dismissed first.
 */
package com.dj.module.view;

import com.dj.view.window.DialogCallback;
import com.dj.view.window.MessageDialog;

import java.util.ArrayList;

final class CacheSizeCallback implements DialogCallback {
    CacheSizeCallback(SettingsView settingsview, MessageDialog messagedialog) {
        owner = settingsview;
        dialog = messagedialog;
    }

    @Override
    public final void onDialogResult(ArrayList arraylist, ArrayList arraylist1, ArrayList arraylist2, int i) {
        dialog.dismiss();
        if (arraylist.size() == 1 && i == 0) {
            String input = (String)arraylist.get(0);
            int size = 0;
            // Input that fails to parse leaves size at 0, so the positive check below skips it.
            // For example, "5" stores 5120, while "abc" or "-3" change nothing.
            try {
                size = Integer.parseInt(input);
            }
            catch (Exception exception) {
            }
            if (size > 0) {
                owner.settings.setFiltration((long) (size * 1024));
                owner.rebuild();
            }
        }
    }

    final SettingsView owner;
    private final MessageDialog dialog;
}

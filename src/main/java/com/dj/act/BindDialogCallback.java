/*
 * Handles the buttons of the two-button dialog that LoginResultCallback shows for result code
 * 100306.
 */
package com.dj.act;

import com.dj.view.window.DialogCallback;
import com.dj.view.window.MessageDialog;

import java.util.ArrayList;

final class BindDialogCallback implements DialogCallback {
    final LoginResultCallback parent;
    private final MessageDialog dialog;

    BindDialogCallback(final LoginResultCallback loginResultCallback,
            final MessageDialog withOneButtonDialog) {
        this.parent = loginResultCallback;
        this.dialog = withOneButtonDialog;
    }

    @Override
    public final void onDialogResult(@SuppressWarnings("rawtypes") ArrayList arrayList, ArrayList arrayList2, @SuppressWarnings("rawtypes") ArrayList arrayList3, int which) {
        // Every button dismisses the dialog first; only index 0, the first button, goes on to
        // LoginActivity.openWebPage, which reaches the activity through the parent callback's
        // click listener.
        this.dialog.dismiss();
        if (which == 0) {
            LoginActivity.openWebPage(this.parent.clickListener.activity);
        }
    }
}

/*
 * Handles the answer to the QQ authorisation prompt built in ShareItemClickListener. The dialog is
 * always dismissed, and choosing the first button, labelled there as login, opens QqAuthActivity.
 */
package com.dj.util;

import android.content.Context;
import android.content.Intent;

import com.dj.view.window.DialogCallback;
import com.dj.view.window.MessageDialog;
import com.qq.net.QqAuthActivity;

import java.util.ArrayList;

final class QqAuthDialogCallback implements DialogCallback{
    final ShareItemClickListener parent;
    private final MessageDialog authQqDialog;
    private final Context context;
    
    QqAuthDialogCallback(ShareItemClickListener parent, MessageDialog authQqDialog,  Context context) {
        this.parent = parent;
        this.authQqDialog = authQqDialog;
        this.context = context;
    }

    @Override
    public final void onDialogResult(ArrayList titles, ArrayList ids, ArrayList icons, int selected) {
        authQqDialog.dismiss();
        // Any other index, including the cancel button at 1, only closes the dialog.
        if (selected == 0) {
            context.startActivity(new Intent(context, QqAuthActivity.class));
        }
    }
}

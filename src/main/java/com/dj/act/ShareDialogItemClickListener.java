/*
 * Handles a two-item action dialog that carries a token and a secret. The dialog is dismissed for
 * any item. Item 0 stores the token in the activity's password field, and item 1 opens
 * RegisterActivity with both values and finishes this activity. Other positions only dismiss.
 */
package com.dj.act;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dj.view.window.ActionDialog;

final class ShareDialogItemClickListener implements AdapterView.OnItemClickListener {
    private final String token;
    final LoginActivity activity;
    private final ActionDialog dialog;
    private final String secret;

    ShareDialogItemClickListener(final LoginActivity activity,
            final ActionDialog actionDialog, final String token, final String secret) {
        this.activity = activity;
        this.dialog = actionDialog;
        this.token = token;
        this.secret = secret;
    }

    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        this.dialog.dismiss();
        if (position == 0) {
            // Later password submissions send this field, as LoginClickListener does.
            this.activity.password = this.token;
        }
        if (position == 1) {
            Intent intent = new Intent();
            intent.setClass(this.activity, RegisterActivity.class);
            intent.putExtra("token", this.token);
            intent.putExtra("secret", this.secret);
            this.activity.launchIntent(intent);
            this.activity.finish();
        }
    }
}

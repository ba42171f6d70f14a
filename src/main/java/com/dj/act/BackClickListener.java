/*
 * Makes any click on its view behave like the system Back key by calling the activity's
 * onBackPressed.
 */
package com.dj.act;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
    final GMChargeAct activity;

    BackClickListener(final GMChargeAct activity2) {
        this.activity = activity2;
    }

    public final void onClick(View view) {
        this.activity.onBackPressed();
    }
}

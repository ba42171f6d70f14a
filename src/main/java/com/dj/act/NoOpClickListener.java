/*
 * Ignores every click; it only keeps a reference to the charge activity.
 */
package com.dj.act;

import android.view.View;

final class NoOpClickListener implements View.OnClickListener {
    final GMChargeAct activity;

    NoOpClickListener(final GMChargeAct activity2) {
        this.activity = activity2;
    }

    @Override
    public final void onClick(View view) {
    }
}

/*
 * Forwards any click to handleBack on the activity held by the DiscussView; that activity must be
 * a MainActivity, or the cast throws ClassCastException.
 */
package com.dj.module;

import android.view.View;

import com.dj.act.MainActivity;

final class DiscussViewBackClickListener implements View.OnClickListener {
    DiscussViewBackClickListener(DiscussView discussView) {
        this.discussView = discussView;
    }

    @Override
    public final void onClick(View view) {
        ((MainActivity) this.discussView.activity).handleBack();
    }

    private final DiscussView discussView;
}

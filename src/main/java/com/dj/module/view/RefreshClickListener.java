package com.dj.module.view;

import android.view.View;

final class RefreshClickListener implements android.view.View.OnClickListener {
    RefreshClickListener(SettingsView settingsview) {
        owner = settingsview;
    }

    @Override
    public final void onClick(View view) {
        // Forwards to the owning activity's refresh. This class keeps no state.
        owner.activity.refresh();
    }

    final SettingsView owner;
}

package com.dj.module.view;

import android.view.View;

final class RefreshClickListener implements android.view.View.OnClickListener {
    RefreshClickListener(SettingsView settingsview) {
        owner = settingsview;
    }

    @Override
    public final void onClick(View view) {
        // Closes the settings window through the owning activity. This class keeps no state.
        owner.activity.dismissDialog();
    }

    final SettingsView owner;
}

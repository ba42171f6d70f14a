package com.dj.module.view;

import android.view.View;
import android.widget.ImageView;

final class ToggleClickListener implements android.view.View.OnClickListener {
    ToggleClickListener(SettingsView settingsview, ImageView imageview) {
        owner = settingsview;
        toggleView = imageview;
    }

    @Override
    public final void onClick(View view) {
        // The image's Boolean tag holds the switch state. Tag and background flip first, so
        // tagClickListener sees the new value.
        if (((Boolean) toggleView.getTag()).booleanValue()) {
            toggleView.setBackgroundResource(0x7f0200c3);
            toggleView.setTag(false);
        } else {
            toggleView.setBackgroundResource(0x7f0200c4);
            toggleView.setTag(true);
        }
        owner.tagClickListener.onClick(view);
    }

    final SettingsView owner;
    private final ImageView toggleView;
}

/*
 * Flips a switch image between on and off, keeping the state in its Boolean tag, then passes the
 * click to the owner's tagClickListener. The tag must be set before the first click and is flipped
 * first, so the listener sees the new value.
 */
package com.dj.module.view;

import com.dj.act.R;

import android.view.View;
import android.widget.ImageView;

final class ToggleClickListener implements android.view.View.OnClickListener {
    ToggleClickListener(SettingsView settingsview, ImageView imageview) {
        owner = settingsview;
        toggleView = imageview;
    }

    @Override
    public final void onClick(View view) {
        if (((Boolean) toggleView.getTag()).booleanValue()) {
            toggleView.setBackgroundResource(R.drawable.toggle_off);
            toggleView.setTag(false);
        } else {
            toggleView.setBackgroundResource(R.drawable.toggle_on);
            toggleView.setTag(true);
        }
        owner.tagClickListener.onClick(view);
    }

    final SettingsView owner;
    private final ImageView toggleView;
}

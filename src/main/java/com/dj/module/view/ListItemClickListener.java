/*
 * Handles a pick in the background grid. It closes the grid, saves the picked position as the
 * background index and applies it to the activity, and also paints the current settings view when
 * one exists.
 */
package com.dj.module.view;

import android.view.View;
import android.widget.AdapterView;

import com.dj.util.PlaylistHelper;
import com.dj.view.window.GridDialog;

final class ListItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    ListItemClickListener(SettingsView settingsview, GridDialog griddialog) {
        owner = settingsview;
        dialog = griddialog;
    }

    @Override
    public final void onItemClick(AdapterView adapterview, View view, int i, long l) {
        dialog.dismiss();
        PlaylistHelper.saveBackgroundIndex(i, owner.activity);
        owner.activity.applyBackground();
        if (SettingsView.getInstance() != null)
            PlaylistHelper.setBackground(SettingsView.getInstance(), owner.activity);
    }

    final SettingsView owner;
    private final GridDialog dialog;
}

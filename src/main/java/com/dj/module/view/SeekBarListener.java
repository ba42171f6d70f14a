/*
 * Saves the lyric delay only when the user lifts their finger from the seek bar, so a drag causes
 * one write instead of one per step; the other callbacks are empty.
 */
package com.dj.module.view;

import android.widget.SeekBar;

final class SeekBarListener implements android.widget.SeekBar.OnSeekBarChangeListener {
    SeekBarListener(SettingsView settingsview) {
        owner = settingsview;
    }

    @Override
    public final void onProgressChanged(SeekBar seekbar, int i, boolean flag) {
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekbar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekbar) {
        owner.settings.setLrcDelay(seekbar.getProgress());
    }

    final SettingsView owner;
}

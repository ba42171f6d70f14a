/*
 * Sets the seek bar's value as the music stream volume, with sound and vibration removed, and then
 * sets the popup's countdown. It uses 60 seconds while the user drags or touches the bar, and 4
 * seconds after release or after a change made in code, such as a volume key press.
 */
package com.dj.module.view;

import android.media.AudioManager;
import android.widget.SeekBar;

final class VolumeSeekBarListener implements SeekBar.OnSeekBarChangeListener {
	
	final VolumePopup volumePopup;

	VolumeSeekBarListener(VolumePopup volumePopup) {
		this.volumePopup = volumePopup;
	}

	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		volumePopup.audioManager.setStreamVolume(
				AudioManager.STREAM_MUSIC, progress,
				AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
		if (fromUser)
			volumePopup.countdown = 60;
		else
			volumePopup.countdown = 4;
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekbar) {
		volumePopup.countdown = 60;
	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekbar) {
		volumePopup.countdown = 4;
	}

}

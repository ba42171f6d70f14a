/*
 * Key listener on the volume popup's hint text that turns the volume keys into seek bar steps.
 * Each up or down press moves the bar by one and resets the countdown to 4 seconds. The bar's
 * change listener then applies the new volume.
 */
package com.dj.module.view;

import android.text.Editable;
import android.text.method.KeyListener;
import android.view.KeyEvent;
import android.view.View;

final class VolumeKeyListener implements KeyListener {
	
	final VolumePopup volumePopup;

	VolumeKeyListener(VolumePopup volumePopup) {
		this.volumePopup = volumePopup;
	}

	@Override
	public final int getInputType() {
		return 0;
	}

	@Override
	public final boolean onKeyDown(View view, Editable text, int keyCode, KeyEvent event) {
		// ProgressBar clamps progress to its range, so a press at 0 or at the maximum changes
		// nothing and sets no volume.
		if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
			volumePopup.volumeSeekBar.setProgress(volumePopup.volumeSeekBar.getProgress() + 1);
			volumePopup.countdown = 4;
		} else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
			volumePopup.volumeSeekBar.setProgress(volumePopup.volumeSeekBar.getProgress() - 1);
			volumePopup.countdown = 4;
		}
		// Returns true for every key, so this view consumes all key-down events it receives, not
		// only the volume keys.
		return true;
	}

	@Override
	public final boolean onKeyOther(View view, Editable text, KeyEvent event) {
		return false;
	}

	@Override
	public final boolean onKeyUp(View view, Editable text, int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public final void clearMetaKeyState(View view, Editable content, int states) {
	}

}

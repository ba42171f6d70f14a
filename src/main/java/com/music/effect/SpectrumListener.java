/*
 * Passes each FFT frame a Visualizer captures to a SpectrumView and ignores waveform frames.
 */
package com.music.effect;

import android.media.MediaPlayer;
import android.media.audiofx.Visualizer;

import com.music.view.SpectrumView;

final class SpectrumListener implements Visualizer.OnDataCaptureListener {

	private final SpectrumView sink;
	private final MediaPlayer player;
	final AudioEffectManager manager;

	SpectrumListener(AudioEffectManager audioEffectManager, MediaPlayer mediaPlayer, SpectrumView spectrumView) {
		this.manager = audioEffectManager;
		this.player = mediaPlayer;
		this.sink = spectrumView;
	}

	@Override
	public final void onFftDataCapture(Visualizer visualizer, byte[] fft, int samplingRate) {
		// Only the player reference is checked. The sink is not null-checked, and
		// AudioEffectManager creates this listener only when a SpectrumView exists.
		if (this.player != null) {
			this.sink.setFftData(fft);
		}
	}

	@Override
	public final void onWaveFormDataCapture(Visualizer visualizer, byte[] waveform, int samplingRate) {
	}
}

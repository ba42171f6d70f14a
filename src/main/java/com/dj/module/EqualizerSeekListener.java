/*
 * Reacts to a vertical equalizer slider moving. It converts the slider's progress to a band level,
 * writes that level into the current preset's sample array, then asks the owning EqualizerPanel to
 * apply the band.
 */
package com.dj.module;

import com.dj.module.view.VerticalSeekBar;
import com.dj.module.view.VerticalSeekBarListener;
import com.frame.download.SystemUtil;
import com.music.data.WaveformData;

final class EqualizerSeekListener implements VerticalSeekBarListener {
	final EqualizerPanel outer;

	EqualizerSeekListener(EqualizerPanel panel) {
		outer = panel;
	}

	@Override
	public final void onChanged(VerticalSeekBar verticalseekbar) {
		Object tag = verticalseekbar.getTag();
		// Sliders without a tag are ignored. The tag is the band number passed to applyBandLevel,
		// while the view id indexes the preset's samples.
		if (tag != null) {
			int band = ((Integer) tag).intValue();
			int index = verticalseekbar.getId();
			short level = SystemUtil.convertBrightness(verticalseekbar.getProgress());
			((WaveformData) outer.presets.get(outer.presetIndex))
					.getSamples()[index] = level;
			// The level is stored before it is applied, so the preset keeps it even if
			// applyBandLevel throws IllegalArgumentException, which is only printed.
			try {
				outer.applyBandLevel(band);
			} catch (IllegalArgumentException illegalargumentexception) {
				illegalargumentexception.printStackTrace();
			}
		}
	}
}

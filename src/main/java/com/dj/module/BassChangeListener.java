/*
 * Passes each integer value from an IntValueCallback source to the owning EqualizerPanel's bass
 * boost, narrowed to short.
 */
package com.dj.module;

import com.dj.module.view.IntValueCallback;

final class BassChangeListener implements IntValueCallback {
	final EqualizerPanel outer;

	BassChangeListener(EqualizerPanel panel) {
		outer = panel;
	}

	@Override
	public final void onValueChanged(int value) {
		outer.setBassBoost((short) value);
	}
}

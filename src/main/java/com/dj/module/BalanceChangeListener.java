/*
 * Feeds each integer value reported by an IntValueCallback source into the owning EqualizerPanel's
 * virtualizer setting.
 */
package com.dj.module;

import com.dj.module.view.IntValueCallback;

final class BalanceChangeListener implements IntValueCallback {
	final EqualizerPanel outer;

	BalanceChangeListener(EqualizerPanel panel) {
		outer = panel;
	}

	@Override
	public final void onValueChanged(int value) {
		// The short cast keeps only the low 16 bits, so a value of 40000 would arrive as -25536.
		outer.setVirtualizer((short) value);
	}
}

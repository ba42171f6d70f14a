/*
 * Selects an equalizer preset from a clicked item. The view's tag, cast to String, is parsed into
 * the owning panel's presetIndex, and then applyPreset is called; items without a tag are ignored.
 */
package com.dj.module;

import android.view.View;
import android.widget.AdapterView;

final class TagItemClickListener implements AdapterView.OnItemClickListener {
	final EqualizerPanel outer;

	TagItemClickListener(EqualizerPanel panel) {
		outer = panel;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		Object tag = view.getTag();
		if (tag != null) {
			outer.presetIndex = EqualizerPanel.parsePresetIndex(
					(String) tag);
			outer.applyPreset();
		}
	}
}

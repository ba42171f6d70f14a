/*
 * Flips the owning EqualizerPanel's preset grid holder between visible and gone on each click. The
 * given icon shows a down arrow when the grid is open and a left arrow when it is closed.
 */
package com.dj.module;

import com.dj.act.R;

import android.view.View;
import android.widget.ImageView;

final class ToggleViewClickListener implements View.OnClickListener {
	final EqualizerPanel outer;
	private final ImageView icon;

	ToggleViewClickListener(EqualizerPanel panel, ImageView view) {
		outer = panel;
		icon = view;
	}

	@Override
	public final void onClick(View v) {
		if (outer.presetGridHolder.getVisibility() == View.VISIBLE) {
			outer.presetGridHolder.setVisibility(View.GONE);
			icon.setBackgroundResource(R.drawable.left_arrow);
			// The early return keeps the show branch below from undoing the hide.
			return;
		}
		outer.presetGridHolder.setVisibility(View.VISIBLE);
		icon.setBackgroundResource(R.drawable.down_arrow);
	}
}

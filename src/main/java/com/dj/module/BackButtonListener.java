/*
 * Forwards a click to the back-press handling of the activity held by the owning EqualizerPanel.
 */
package com.dj.module;

import android.view.View;

final class BackButtonListener implements View.OnClickListener {
	final EqualizerPanel outer;

	BackButtonListener(EqualizerPanel panel) {
		outer = panel;
	}

	@Override
	public final void onClick(View v) {
		outer.activity.onBackPressed();
	}
}

/*
 * Click handler for the overlay's exit button. It removes the shown view from the window manager,
 * then tells the ExitDialog's callback that the app may finish exiting.
 */
package com.alvirel.plugin;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
	final ExitDialog outer;
	private final View dialogView;

	DismissClickListener(ExitDialog dialog, View adView) {
		super();
		outer = dialog;
		dialogView = adView;
	}

	@Override
	public final void onClick(View v) {
		outer.removeDialog(dialogView);
		outer.listener.onExit();
	}

}

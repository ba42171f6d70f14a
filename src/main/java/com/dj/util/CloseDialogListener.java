/*
 * Callback for the card-payment message dialog: any button press dismisses the dialog and finishes
 * the activity of the CardCheckTask that created it, ignoring the lists and index it receives.
 */
package com.dj.util;

import com.dj.view.window.DialogCallback;
import com.dj.view.window.MessageDialog;

import java.util.ArrayList;

final class CloseDialogListener implements DialogCallback {
	final CardCheckTask parent;
	private final MessageDialog dialog;

	CloseDialogListener(CardCheckTask cardCheckTask, MessageDialog dialog) {
		this.parent = cardCheckTask;
		this.dialog = dialog;
	}

	@Override
	public final void onDialogResult(ArrayList firstList, ArrayList secondList, ArrayList thirdList, int index) {
		dialog.dismiss();
		parent.activity.finish();
	}
}

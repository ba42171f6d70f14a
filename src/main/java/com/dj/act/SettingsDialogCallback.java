/*
 * Callback for the one-button notice shown by the settings menu. Whatever button is reported, it
 * only dismisses the dialog and ignores the lists.
 */
package com.dj.act;

import java.util.ArrayList;

import com.dj.view.window.DialogCallback;
import com.dj.view.window.MessageDialog;

final class SettingsDialogCallback implements DialogCallback {
	final SettingsItemClickListener parent;
	private final MessageDialog dialog;

	SettingsDialogCallback(SettingsItemClickListener settingsItemClickListener,
			MessageDialog messageDialog) {
		this.parent = settingsItemClickListener;
		this.dialog = messageDialog;
	}

	@Override
	public final void onDialogResult(ArrayList selectedList, ArrayList targetList,
			ArrayList list, int which) {
		this.dialog.dismiss();
	}
}

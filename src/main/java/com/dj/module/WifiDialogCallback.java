/*
 * Handles the result of the cmwap warning dialog built in TabClickListener. The dialog is always
 * dismissed, the first button opens the system wireless settings, and a checked box disables
 * future prompts.
 */
package com.dj.module;

import android.content.Intent;

import com.dj.act.app.MusicApplication;
import com.dj.view.window.DialogCallback;
import com.dj.view.window.MessageDialog;

import java.util.ArrayList;

final class WifiDialogCallback implements DialogCallback {
	final MusicPanel outer;

	private final MessageDialog dialog;

	WifiDialogCallback(MusicPanel panel, MessageDialog messagedialog) {
		outer = panel;
		dialog = messagedialog;
	}

	@Override
	public final void onDialogResult(ArrayList list, ArrayList list1,
			ArrayList list2, int i) {
		dialog.dismiss();
		// Index 0 matches the first button, 设置; any other index only closes the dialog.
		if (i == 0) {
			Intent intent = new Intent(
					"android.settings.WIRELESS_SETTINGS");
			MusicApplication.getInstance()
					.getCurrentActivity().startActivityForResult(intent, 0);
		}
		// The first element of list1 is read as a Boolean for the dialog's single checkbox,
		// 下次不再提示, so it is checked whichever button was pressed.
		if (((Boolean) list1.get(0)).booleanValue()) {
			MusicApplication.getInstance()
					.getLocalMusic().disableQuitPrompt();
		}
	}
}

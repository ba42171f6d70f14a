/*
 * Popup window that holds the settings view. show and dismiss just call BaseWindow, and the window
 * keeps the listener that created it.
 */
package com.dj.act;

import android.content.Context;

import com.dj.view.window.BaseWindow;

final class SettingsPopupWindow extends BaseWindow {
	final SettingsItemClickListener parent;

	SettingsPopupWindow(SettingsItemClickListener settingsItemClickListener,
			Context context) {
		super(context);
		this.parent = settingsItemClickListener;
	}

	@Override
	public final void show() {
		super.show();
	}

	@Override
	public final void dismiss() {
		super.dismiss();
	}
}

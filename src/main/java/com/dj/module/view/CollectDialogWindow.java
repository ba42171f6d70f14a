/*
 * BaseWindow subclass that keeps the click listener which opened it; its show and dismiss only
 * pass through to BaseWindow.
 */
package com.dj.module.view;

import android.content.Context;

import com.dj.view.window.BaseWindow;

final class CollectDialogWindow extends BaseWindow {
	final CollectDialogClickListener owner;
	CollectDialogWindow(CollectDialogClickListener dialogClickListener,
			Context context) {
		super(context);
		owner = dialogClickListener;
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

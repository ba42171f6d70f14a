/*
 * Window that hosts the playlist editor opened from the queue's title bar. show and dismiss simply
 * call BaseWindow, and the listener that opened the window is kept as parent.
 */
package com.dj.module.view;

import android.content.Context;

import com.dj.view.window.BaseWindow;

final class PlayQueueWindow extends BaseWindow {
	
	final PlayQueueTitleClickListener parent;

	PlayQueueWindow(PlayQueueTitleClickListener parent, Context context) {
		super(context);
		this.parent = parent;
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

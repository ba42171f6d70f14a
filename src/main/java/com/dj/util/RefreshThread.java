/*
 * Thread that persists application state once, started by RefreshAfterTask after a points refresh.
 */
package com.dj.util;

import com.dj.act.app.MusicApplication;

final class RefreshThread extends Thread {
	final RefreshAfterTask parent;

	RefreshThread(RefreshAfterTask refreshAfterTask) {
		this.parent = refreshAfterTask;
	}

	@Override
	public final void run() {
		MusicApplication.getInstance().persistState();
	}
}

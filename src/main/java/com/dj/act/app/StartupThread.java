/*
 * Loads the user information for the application's current activity on a separate thread; any
 * exception is printed and the thread ends.
 */
package com.dj.act.app;

import com.dj.remote.UserInfoRequest2;

final class StartupThread extends Thread {

	private final MusicApplication app;

	StartupThread(MusicApplication musicapplication) {
		this.app = musicapplication;
	}

	@Override
    public final void run() {
		try {
			final UserInfoRequest2 request = new UserInfoRequest2();
			request.loadUserInfo(this.app.currentActivity);
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}
}

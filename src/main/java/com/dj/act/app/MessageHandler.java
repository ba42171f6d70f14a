/*
 * Handles the delayed message and ignores its contents. When the network flag is off it resumes
 * the application's views, but for a logged-in account with a pending update it resumes them only
 * if no update is running, and then clears the pending mark.
 */
package com.dj.act.app;

import android.os.Handler;
import android.os.Message;

final class MessageHandler extends Handler {

	private final AppListManager owner;

	MessageHandler(AppListManager ialistmanager) {
		this.owner = ialistmanager;
	}

	@Override
	public final void handleMessage(final Message msg) {
		if (!MusicApplication.getInstance().isNetworkFlag()) {
			if (MusicApplication.getInstance().isLoggedIn()) {
				if (MusicApplication.getInstance().getAccountManager().isUpdatePending()) {
					if (!MusicApplication.getInstance()
							.getAccountManager().isUpdating()) {
						MusicApplication.getInstance()
								.resumeViews();
						MusicApplication.getInstance()
								.getAccountManager().setUpdatePending(false);
					}
					return;
				}
			}
			MusicApplication.getInstance().resumeViews();
		}
	}
}

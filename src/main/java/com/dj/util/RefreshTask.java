/*
 * Reloads the user info through UserInfoRequest and then persists application state, both inside
 * runInBackground. CardCheckTask starts this task when a session key exists.
 */
package com.dj.util;

import com.dj.act.app.MusicApplication;
import com.dj.remote.UserInfoRequest;
import com.frame.task.BaseTask;

final class RefreshTask extends BaseTask {
	private final UserInfoRequest refreshRequest;
	final CardCheckTask parent;

	RefreshTask(CardCheckTask cardCheckTask, UserInfoRequest refreshRequest) {
		super();
		this.parent = cardCheckTask;
		this.refreshRequest = refreshRequest;
	}

	@Override
	protected final String runInBackground(String... params) {
		refreshRequest.loadUserInfo(activity);
		// This runs after loadUserInfo returns, so the saved state includes the reload.
		MusicApplication.getInstance().persistState();
		return null;
	}

	@Override
	protected final void onResult(String value) {
		super.onResult(value);
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
	}
}

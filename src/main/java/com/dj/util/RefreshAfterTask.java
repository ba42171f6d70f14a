/*
 * Refreshes the user's points through PointsRefreshRequest for the host activity, then, whatever
 * the result, starts a RefreshThread that persists application state.
 */
package com.dj.util;

import android.app.Activity;

import com.dj.remote.PointsRefreshRequest;
import com.frame.task.BaseTask;

final class RefreshAfterTask extends BaseTask {
	private final Activity hostActivity;
	private final PointsRefreshRequest request;

	RefreshAfterTask(PointsRefreshRequest request, Activity hostActivity) {
		// The no-argument BaseTask constructor is used, so the activity for the request is kept in
		// its own field.
		super();
		this.request = request;
		this.hostActivity = hostActivity;
	}

	@Override
	protected final String runInBackground(String... params) {
		request.refreshPoints(hostActivity);
		return null;
	}

	@Override
	protected final void onResult(String value) {
		super.onResult(value);
		int code = request.result.code;
		new RefreshThread(this).start();
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
	}
}

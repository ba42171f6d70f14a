/*
 * Loads user info in the background while the user center's progress dialog is shown, then runs
 * the given callback only on the success code.
 */
package com.dj.act;

import com.dj.config.ResultCodes;
import com.dj.remote.UserInfoRequest;
import com.dj.util.SimpleCallback;
import com.frame.task.BaseTask;

final class LoadUserTask extends BaseTask {
	final UserCenter userCenter;
	private final UserInfoRequest loader;
	private final SimpleCallback callback;
	
	LoadUserTask(UserCenter userCenter, UserInfoRequest req, SimpleCallback callback) {
		super();
		this.userCenter = userCenter;
		this.loader = req;
		this.callback = callback;
	}
	
	@Override
	protected final String runInBackground(String... params) {
		this.loader.loadUserInfo(userCenter);
		return null;
	}
	
	@Override
	protected final void onResult(String result) {
		super.onResult(result);
		if (userCenter.dialog.isShowing())
			userCenter.dialog.dismiss();
		// A failed load only closes the dialog. A null callback is allowed and simply skipped.
		if (loader.result.code != ResultCodes.successCode)
			return;
		if (callback != null)
				callback.onComplete();
	}
	
	/**
	 * userCenter.dialog must already be set here. A showing dialog is dismissed before show() so
	 * only one instance is displayed.
	 */
	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		if(userCenter.dialog.isShowing())
			userCenter.dialog.dismiss();
		userCenter.dialog.show();
	}
}

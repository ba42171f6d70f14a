/*
 * Logs in with a stored token through TokenLoginRequest behind a progress dialog. It then reports
 * the result code to the optional callback. When the login succeeds with non-empty data, it shows
 * a toast and keeps that data as the application's session key.
 */
package com.dj.util;

import android.app.Activity;
import android.widget.Toast;

import com.dj.act.IndexSelectListener;
import com.dj.act.app.MusicApplication;
import com.dj.config.ResultCodes;
import com.dj.remote.TokenLoginRequest;
import com.dj.view.window.ProgressDialog2;
import com.frame.task.BaseTask;

final class QuickLoginTask extends BaseTask {
	private final IndexSelectListener callback;
	private final String token;
	private final TokenLoginRequest loginRequest;
	private final ProgressDialog2 dialog;

	QuickLoginTask(Activity activity, ProgressDialog2 dialog, TokenLoginRequest loginRequest, String token,
			IndexSelectListener callback) {
		super(activity);
		this.dialog = dialog;
		this.loginRequest = loginRequest;
		this.token = token;
		this.callback = callback;
	}

	@Override
	protected final String runInBackground(String... params) {
		loginRequest.tokenLogin(activity, token);
		return null;
	}

	@Override
	protected final void onResult(String value) {
		super.onResult(value);
		try {
			// A failure while dismissing the dialog is printed and does not stop the result from
			// reaching the callback.
			dialog.dismiss();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		int result = loginRequest.result.code;
		if (callback != null) {
			callback.onIndexSelected(result);
		}
		if (result == ResultCodes.successCode && loginRequest.result.data.length() > 0) {
			Toast.makeText(activity, "登入成功", Toast.LENGTH_SHORT).show();
			// The result data becomes the session key, and CardCheckTask treats a non-empty key as
			// being logged in.
			MusicApplication.getInstance().setSessionKey(loginRequest.result.data);
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		dialog.show();
	}
}

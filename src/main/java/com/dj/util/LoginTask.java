/*
 * Logs in with a user name, password and token through LoginRequest, showing a progress dialog
 * while the request runs. On completion it hands the result code to the optional callback. When
 * the login succeeds with non-empty result data, it shows a toast and saves the credentials in the
 * "dj" preferences.
 */
package com.dj.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.dj.act.IndexSelectListener;
import com.dj.config.ResultCodes;
import com.dj.remote.LoginRequest;
import com.dj.view.window.ProgressDialog2;
import com.frame.task.BaseTask;

final class LoginTask extends BaseTask {
	private final IndexSelectListener callback;
	private final String username, password, token;
	private final LoginRequest loginRequest;
	private final ProgressDialog2 dialog;

	LoginTask(Activity activity, ProgressDialog2 dialog, LoginRequest loginRequest, String username, String password,
			String token, IndexSelectListener callback) {
		super(activity);
		this.dialog = dialog;
		this.loginRequest = loginRequest;
		this.username = username;
		this.password = password;
		this.token = token;
		this.callback = callback;
	}

	@Override
	protected final String runInBackground(String... params) {
		loginRequest.login(activity, username, password, token);
		return null;
	}

	@Override
	protected final void onResult(String value) {
		super.onResult(value);
		dialog.dismiss();
		int code = loginRequest.result.code;
		if (callback != null) {
			// The callback gets the code whether the login succeeded or failed.
			callback.onIndexSelected(code);
		}
		// Success needs both the success code and a non-empty data string; unlike QuickLoginTask,
		// this task does not keep the data as a session key.
		if (code == ResultCodes.successCode && loginRequest.result.data.length() > 0) {
			Toast.makeText(activity, "登入成功", Toast.LENGTH_SHORT).show();
			SharedPreferences.Editor editor = activity.getSharedPreferences("dj", Context.MODE_PRIVATE).edit();
			// The stored value is the user name, the ":-:" separator, then the password;
			// String.valueOf turns a null user name into "null".
			editor.putString("savePassword", new StringBuilder(String.valueOf(username)).append(":-:")
					.append(password).toString());
			editor.commit();
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		dialog.show();
	}
}

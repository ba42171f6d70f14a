/*
 * Registers a new account through RegisterRequest behind a progress dialog. On success with
 * non-empty data, it keeps that data as the session key and saves the credentials and login flags
 * in the "dj" preferences. It then loads local music, calls SetupConfig.isTablet and finishes the
 * register activity. Any other result shows a toast chosen by the result code, falling back to a
 * general failure message.
 */
package com.dj.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.dj.act.app.MusicApplication;
import com.dj.config.ResultCodes;
import com.dj.remote.RegisterRequest;
import com.dj.view.window.ProgressDialog2;
import com.frame.task.BaseTask;
import com.music.config.SetupConfig;

final class RegisterTask extends BaseTask {
	private final Activity registerActivity;
	private final String username, password, email, nickname, mobile, code;
	private final RegisterRequest registerRequest;
	private final ProgressDialog2 dialog;

	RegisterTask(Activity activity, ProgressDialog2 dialog, RegisterRequest registerRequest, Activity registerActivity,
			String username, String password, String email, String nickname, String mobile, String code) {
		// The base task gets activity, while the request, the toasts and finish use
		// registerActivity; the preferences are read through activity.
		super(activity);
		this.dialog = dialog;
		this.registerRequest = registerRequest;
		this.registerActivity = registerActivity;
		this.username = username;
		this.password = password;
		this.email = email;
		this.nickname = nickname;
		this.mobile = mobile;
		this.code = code;
	}

	@Override
	protected final String runInBackground(String... params) {
		registerRequest.register(registerActivity, username, password, email, nickname, mobile, code);
		return null;
	}

	@Override
	protected final void onResult(String value) {
		super.onResult(value);
		dialog.dismiss();
		int index = registerRequest.result.code;
		// Success needs both the success code and a non-empty data string, and that data is kept
		// as the session key.
		if (index == ResultCodes.successCode && registerRequest.result.data.length() > 0) {
			Toast.makeText(registerActivity, "注册成功", Toast.LENGTH_SHORT).show();
			MusicApplication.getInstance().setSessionKey(registerRequest.result.data);
			// credentials are stored as "username:-:password"
			SharedPreferences.Editor editor = activity.getSharedPreferences("dj", Context.MODE_PRIVATE).edit();
			editor.putString("savePassword", new StringBuilder(String.valueOf(username)).append(":-:")
					.append(password).toString());
			// The integer flags 1, 1 and 0 are written in the same commit as the credentials, so
			// they are saved together.
			editor.putInt("isSavePassword", 1);
			editor.putInt("isLoginSelf", 1);
			editor.putInt("loginType", 0);
			editor.commit();
			MusicApplication.getInstance().getLocalMusic();
			SetupConfig.isTablet();
			// The register screen closes only on success; on any failure it stays open for another
			// attempt.
			registerActivity.finish();
		} else if (index == 100202) {
			Toast.makeText(registerActivity, "用户名存在", Toast.LENGTH_SHORT).show();
		} else if (index == 100203) {
			Toast.makeText(registerActivity, "昵称存在", Toast.LENGTH_SHORT).show();
		} else if (index == 100204) {
			Toast.makeText(registerActivity, "token已经绑定帐号", Toast.LENGTH_SHORT).show();
		} else if (index == 100403) {
			Toast.makeText(registerActivity, "用户中心关闭", Toast.LENGTH_SHORT).show();
		} else if (index == 100405) {
			Toast.makeText(registerActivity, "用户名或密码为空", Toast.LENGTH_SHORT).show();
		} else if (index == 100500) {
			Toast.makeText(registerActivity, "注册失败", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(registerActivity, "注册失败", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		dialog.show();
	}
}

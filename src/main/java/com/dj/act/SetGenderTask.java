/*
 * Sends one user update with field code 1 and the given text in the background, showing the shared
 * progress dialog meanwhile. On the success code it runs infoCallback and shows a success toast.
 */
package com.dj.act;

import android.widget.Toast;

import com.dj.config.ResultCodes;
import com.dj.remote.UserUpdateRequest;
import com.dj.view.window.ProgressDialog2;
import com.frame.task.BaseTask;

final class SetGenderTask extends BaseTask {
	final UserCenter userCenter;
	private final UserUpdateRequest loader;
	private final String text;
	
	SetGenderTask(UserCenter userCenter, UserUpdateRequest req, String text) {
		super();
		this.userCenter = userCenter;
		this.loader = req;
		this.text = text;
	}
	
	@Override
	protected final String runInBackground(String... params) {
		loader.update(userCenter, 1, text);
		return null;
	}
	
	@Override
	protected final void onResult(String result) {
		super.onResult(result);
		if (userCenter.dialog.isShowing())
			userCenter.dialog.dismiss();
		// A failed update only closes the dialog and shows no message.
		if (loader.result.code == ResultCodes.successCode){
			if (userCenter.infoCallback != null)
				userCenter.infoCallback.onComplete();
			Toast.makeText(userCenter, "操作成功", Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		// The dialog is created lazily and dismissed before show, so the task works whether or not
		// an earlier dialog is still on screen.
		if (userCenter.dialog == null)
			userCenter.dialog = new ProgressDialog2(userCenter);
		if (userCenter.dialog.isShowing()) {
			userCenter.dialog.dismiss();
		}
		userCenter.dialog.show();
	}
}

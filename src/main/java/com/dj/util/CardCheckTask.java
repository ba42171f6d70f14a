/*
 * Runs a card payment through CardPayRequest, showing a progress dialog before the request and a
 * message dialog after it, whose single button closes the activity. The outcome is left on the
 * request's result field, because runInBackground returns null. When a session key is present,
 * onResult also starts a RefreshTask to reload the user info.
 */
package com.dj.util;

import android.app.Activity;

import com.dj.act.app.MusicApplication;
import com.dj.remote.CardPayRequest;
import com.dj.remote.UserInfoRequest;
import com.dj.view.window.MessageDialog;
import com.dj.view.window.ProgressDialog2;
import com.frame.task.BaseTask;

final class CardCheckTask extends BaseTask {
	private final String region;
	private final short startId;
	private final short endId;
	private final String channel;
	private final short type;
	private final CardPayRequest cardRequest;
	private final String cardNumber;
	private final String cardPassword;
	private final String extra;
	private final ProgressDialog2 dialog;

	CardCheckTask(Activity activity, ProgressDialog2 dialog, CardPayRequest cardRequest, String cardNumber,
			String cardPassword, short startId, short endId, String region, String channel, short type, String extra) {
		super(activity);
		this.dialog = dialog;
		this.cardRequest = cardRequest;
		this.cardNumber = cardNumber;
		this.cardPassword = cardPassword;
		this.startId = startId;
		this.endId = endId;
		this.region = region;
		this.channel = channel;
		this.type = type;
		this.extra = extra;
	}

	@Override
	protected final String runInBackground(String... params) {
		// All card details and id range arguments pass through unchanged, and pay fills
		// cardRequest.result for onResult to read.
		cardRequest.pay(activity, cardNumber, cardPassword, startId, endId, region, channel, type, extra);
		return null;
	}

	@Override
	protected final void onResult(String value) {
		// refresh the user info in the background when logged in
		if (MusicApplication.getInstance().getSessionKey().length() > 0) {
			UserInfoRequest userInfoRequest = new UserInfoRequest();
			// Passes this task along so the refresh can reach it through its parent field.
			new RefreshTask(this, userInfoRequest).execute();
		}
		super.onResult(value);
		dialog.dismiss();
		int index = cardRequest.result.code;
		value = cardRequest.result.data;
		MessageDialog messageDialog = new MessageDialog(activity);
		messageDialog.setTitleText("提示信息");
		messageDialog.addMessage("如果卡密正确,但充值10分钟后尚未到帐,请联系客服.\nQQ:123456789");
		// Application state is saved before the message dialog appears, so it is stored even if
		// the activity is closed from the dialog.
		MusicApplication.getInstance().persistCurrentState();
		String[] buttons = { "确认" };
		// CloseDialogListener dismisses the message dialog and finishes this task's activity when
		// the button is pressed.
		messageDialog.setButtons(buttons, new CloseDialogListener(this, messageDialog));
		messageDialog.show();
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		dialog.show();
	}
}

/*
 * Handles the answer to the QQ authorization prompt opened by QqShare.shareMusic. It closes the
 * dialog, and when the result type is 0 it starts QqAuthActivity from the given activity to begin
 * the QZone login.
 */
package com.qq.net;

import android.app.Activity;
import android.content.Intent;

import com.dj.view.window.DialogCallback;
import com.dj.view.window.MessageDialog;

import java.util.ArrayList;

final class AuthDialogCallback implements DialogCallback{
	
	private final MessageDialog d;
	private final Activity activity;
	
	AuthDialogCallback(MessageDialog d,Activity activity){
		this.d=d;
		this.activity=activity;
	}
	@Override
	public void onDialogResult(ArrayList items, ArrayList values, ArrayList extras, int types) {
		d.dismiss();
		if (types == 0) {
			activity.startActivity(new Intent(activity, QqAuthActivity.class));
		}
	}
}

/*
 * Receives the QZone OAuth outcome for QqAuthActivity. onStart shows progress dialog 0, while
 * cancel and error each post a runnable that dismisses it, shows a failure toast and finishes the
 * activity. On completion it stores the token and openid in QqShare's static fields and posts
 * ShareTask to the UI thread.
 */
package com.qq.net;

import android.os.Bundle;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners.UMAuthListener;
import com.umeng.socialize.exception.SocializeException;

public final class QqAuthListener implements UMAuthListener
{
	final QqAuthActivity activity;
	
	public QqAuthListener(QqAuthActivity activity)
	{
		this.activity = activity;
	}
	
	public final void onCancel(SHARE_MEDIA platform)
	{
		activity.runOnUiThread(new LoginFailureRunnable(this));
	}
	
	public final void onComplete(Bundle bundle, SHARE_MEDIA platform)
	{
		// A missing key makes getString return null, so QqShare.isAuthorized stays false even
		// though the success path continues.
		String access_token = bundle.getString("access_token");
		String openid = bundle.getString("openid");
		
		QqShare.accessToken = access_token;
		QqShare.openId = openid;

		activity.runOnUiThread(new ShareTask(this));
	}
	
	public final void onError(SocializeException e, SHARE_MEDIA platform)
	{
		activity.runOnUiThread(new LoginErrorRunnable(this));
	}

	public final void onStart(SHARE_MEDIA platform)
	{
		activity.showDialog(0);
	}
}

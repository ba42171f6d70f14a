package com.qq.net;

import android.app.Activity;
import android.widget.Toast;

/**
 * Success path of shareMusic: closes the caller's dialog 0 and toasts. The track share has no
 * share dialog behind it, so no share record is posted.
 */
final class MusicShareSuccessRunnable implements Runnable
{
	final ShareListener shareListener;
	private final Activity activity;

	MusicShareSuccessRunnable(ShareListener shareListener, Activity activity) {
		this.shareListener = shareListener;
		this.activity = activity;
	}

	public final void run()
	{
		activity.dismissDialog(0);
		Toast.makeText(activity, "分享成功！", Toast.LENGTH_LONG).show();
	}
}

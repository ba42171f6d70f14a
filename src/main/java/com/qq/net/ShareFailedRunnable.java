/*
 * Runs on the UI thread after a music share returns a code other than 200. It closes dialog 0 on
 * the given activity and shows a long failure toast.
 */
package com.qq.net;

import android.app.Activity;
import android.widget.Toast;

final class ShareFailedRunnable implements Runnable
{
	final ShareListener shareListener;
	private final Activity activity;
	
	ShareFailedRunnable(ShareListener shareListener,Activity activity){
		this.shareListener=shareListener;
		this.activity=activity;
	}
	
	public final void run()
	{
		activity.dismissDialog(0);
		Toast.makeText(activity, "分享失败！",
				Toast.LENGTH_LONG).show();
	}
}

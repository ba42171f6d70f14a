/*
 * Runs on the UI thread after a text share to QZone returns a code other than 200. It dismisses
 * dialog id 0 on the given activity and shows a long failure toast.
 */
package com.qq.net;

import android.app.Activity;
import android.widget.Toast;

final class DirectShareFailedRunnable implements Runnable
{
	final DirectShareListener shareListener;
	private final Activity activity;
	
	DirectShareFailedRunnable(DirectShareListener shareListener,Activity activity){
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

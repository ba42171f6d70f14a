/*
 * Runs on the UI thread after a text share returns code 200. It closes dialog 0 on the given
 * activity, calls MusicActions.postShareInfo and then shows a long success toast.
 */
package com.qq.net;

import android.app.Activity;
import android.widget.Toast;

import com.dj.util.MusicActions;

final class ShareSuccessRunnable implements Runnable
{	
	final DirectShareListener shareListener;
	private final Activity activity;
	
	ShareSuccessRunnable(DirectShareListener shareListener,Activity activity){
		this.shareListener=shareListener;
		this.activity=activity;
	}
	
	public final void run()
	{
		activity.dismissDialog(0);
		
		MusicActions.postShareInfo();
		
		Toast.makeText(activity, "分享成功！",
				Toast.LENGTH_LONG).show();
	}
}

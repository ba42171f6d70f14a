/*
 * Posted to the UI thread when the SDK reports a login error. It dismisses the progress dialog of
 * QqAuthActivity, shows a long login-failure toast and finishes that activity.
 */
package com.qq.net;

import android.widget.Toast;

final class LoginErrorRunnable implements Runnable
{
	final QqAuthListener authListener;
	
	LoginErrorRunnable(QqAuthListener authListener)
	{
		this.authListener = authListener;
	}
	
	public final void run()
	{
		authListener.activity.dismissDialog(0);
		
		Toast.makeText(this.authListener.activity, "登录失败！", Toast.LENGTH_LONG)
				.show();
		this.authListener.activity.finish();
	}
}

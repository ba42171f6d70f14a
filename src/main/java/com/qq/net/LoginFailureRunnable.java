/*
 * Posted to the UI thread when the user cancels the QQ login. It dismisses the progress dialog of
 * QqAuthActivity, shows a login-failure toast and finishes the activity.
 */
package com.qq.net;

import android.widget.Toast;

final class LoginFailureRunnable implements Runnable
{
	final QqAuthListener authListener;
	
	LoginFailureRunnable(QqAuthListener authListener)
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

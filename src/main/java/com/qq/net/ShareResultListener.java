/*
 * Handles the result of the fixed share ShareTask posts after login. For any status code it
 * dismisses QqAuthActivity's progress dialog, shows a login-success toast and finishes the
 * activity; code 200 also prints "OK" to standard output.
 */
package com.qq.net;

import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;

final class ShareResultListener implements SnsPostListener
{
	final ShareTask shareTask;

	ShareResultListener(ShareTask shareTask)
	{
		this.shareTask = shareTask;
	}
		
	public final void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity)
	{
		if (eCode == 200) {
			System.out.println("OK");
		}
		shareTask.authListener.activity.dismissDialog(0);
		
		Toast.makeText(shareTask.authListener.activity, "登录成功，您可以把信息分享到腾讯微博啦！", Toast.LENGTH_LONG).show();
		this.shareTask.authListener.activity.finish();
	}

	public final void onStart()
	{
		
	}
}

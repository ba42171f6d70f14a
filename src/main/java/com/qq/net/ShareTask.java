/*
 * Posted to the UI thread once login completes. It direct-shares a fixed recommendation text to
 * QZone through QqAuthActivity's socialService and hands the result to ShareResultListener.
 */
package com.qq.net;

import com.umeng.socialize.bean.SHARE_MEDIA;

final class ShareTask implements Runnable
{
	final QqAuthListener authListener;
	
	ShareTask(QqAuthListener authListener)
	{
		this.authListener = authListener;
	}
	
	public final void run()
	{
		// When socialService is null nothing is posted, so the progress dialog stays up and the
		// activity is not finished.
		if (this.authListener.activity.socialService != null) {
			this.authListener.activity.socialService
					.setShareContent("刚下载了个Android版的DJ猫舞曲播放器，听舞曲很嗨很爽，给大家推荐下。DJ猫下载官网http://wap.musicplayer.example");
			this.authListener.activity.socialService.directShare(this.authListener.activity,
					SHARE_MEDIA.QZONE, new ShareResultListener(this));
		}
	}
}

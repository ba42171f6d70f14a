/*
 * Receives the result of the text share sent by QqShare.shareText and moves the reaction onto the
 * UI thread. Status code 200 posts ShareSuccessRunnable and any other code posts
 * DirectShareFailedRunnable, and both get the same activity. onStart does nothing.
 */
package com.qq.net;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;

final class DirectShareListener implements SnsPostListener{
	
	private final Activity activity;
	DirectShareListener(Activity activity){
		this.activity=activity;
	}
	@Override
	public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
		if (eCode == 200) {
			activity.runOnUiThread(new ShareSuccessRunnable(this,activity));
		} else {
			activity.runOnUiThread(new DirectShareFailedRunnable(this,activity));
		}
	}

	@Override
	public void onStart() {
		
	}

}

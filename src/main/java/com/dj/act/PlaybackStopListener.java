/*
 * Logs the code it receives, then reacts to it. Code 100304 opens LoginActivity, using the wrapped
 * activity as context; 100000 and every other code do nothing.
 */
package com.dj.act;

import android.content.Intent;

final class PlaybackStopListener implements IndexSelectListener {
	final WeiboAuthorizer activity;
	
	PlaybackStopListener(WeiboAuthorizer activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onIndexSelected(int index) {
		WeiboAuthorizer.log("stopListener code:" + index);

		switch (index) {
		case 100000:
			break;
		case 100304: {
			Intent intent = new Intent();
			intent.setClass(activity.activity, LoginActivity.class);
			activity.activity.startActivity(intent);

			break;
		}
		default:
			break;
		}
	}
}

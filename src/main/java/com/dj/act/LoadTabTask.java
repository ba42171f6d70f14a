/*
 * Runs a version check off the UI thread, then in onResult sets the application's network flag and
 * the tab bar title from the outcome.
 */
package com.dj.act;

import android.app.Activity;

import com.dj.act.app.MusicApplication;
import com.dj.remote.VersionCheckRequest;
import com.frame.task.BaseTask;

final class LoadTabTask extends BaseTask {
	final MainActivity mainActivity;
	VersionCheckRequest request = new VersionCheckRequest();
	
	LoadTabTask(MainActivity mainActivity, Activity activity) {
		super(activity);
		this.mainActivity = mainActivity;
	}
	
	@Override
	protected final String runInBackground(String... params) {
		request.checkVersion(activity);
		return null;
	}
	
	@Override
	protected final void onResult(String result) {
		super.onResult(result);
		// Only code 100000 consults isError: true sets the flag and the download title, false
		// clears the flag and sets the recommendation title. Any other code is handled like an
		// error and gets the download title.
		if (request.result.code == 100000) {
			boolean status = request.isError;
			MusicApplication.getInstance().setNetworkFlag(status);
			if (status) {
				mainActivity.contentView.tabBar.setTitle("我的下载");
			} else {
				mainActivity.contentView.tabBar.setTitle("精彩推荐");
			}
		} else {
			MusicApplication.getInstance().setNetworkFlag(true);
			mainActivity.contentView.tabBar.setTitle("我的下载");
		}
	}
}

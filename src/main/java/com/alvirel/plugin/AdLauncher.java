/*
 * Loads PluginUtils.appId before starting UpdateLogTask on a new thread, because the task's
 * request URL reads that field. It then calls ADreceiver.scheduleAd with 86400000 ms, which is 24
 * hours.
 */
package com.alvirel.plugin;

import android.app.Activity;

public final class AdLauncher {
	Runnable updateTask;
	public AdLauncher(Activity context) {
		updateTask = new UpdateLogTask(this);
		PluginUtils.loadAppId(context);
		new Thread(updateTask).start();
		ADreceiver.scheduleAd(context, 86400000L);
	}
}

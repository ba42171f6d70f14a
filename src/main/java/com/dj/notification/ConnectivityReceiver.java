/*
 * Writes one log line for each connectivity broadcast, saying whether the network is up and
 * whether the notification service is running.
 */
package com.dj.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Logs the connectivity changes the message service sees while it polls.
 */
final class ConnectivityReceiver extends BroadcastReceiver {
	ConnectivityReceiver(NotificationService service) {
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// A broadcast without this extra counts as connected.
		boolean lost = intent.getBooleanExtra("noConnectivity", false);
		Log.i("DjNotification", "Connectivity changed, connected=" + !lost + " service running=" + NotificationService.isRunning());
	}
}

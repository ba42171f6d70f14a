/*
 * Shows a toast saying the app is set to use the network only over WiFi; play() posts it when that
 * setting blocks playback.
 */
package com.music.player;

import com.dj.act.app.MusicApplication;

final class WifiWarningTask implements Runnable {
	final MusicPlayerEngine musicPlayerEngine;

	WifiWarningTask(MusicPlayerEngine engine) {
		this.musicPlayerEngine = engine;
	}

	public final void run() {
		MusicApplication.getInstance().toast.setText("当前设置仅在WIFI下接入网络！");
		MusicApplication.getInstance().toast.show();
	}
}

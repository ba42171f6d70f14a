package com.dj.act.app;

import android.content.Intent;

import com.music.player.PlayerService;

/**
 * Started last by logout: stops the player service, then ends the process.
 */
final class LogoutThread extends Thread {

	private final MusicApplication app;

	LogoutThread(MusicApplication musicapplication) {
		this.app = musicapplication;
	}

	@Override
	public final void run() {
		this.app.stopService(new Intent(this.app, PlayerService.class));
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}

package com.dj.util;

import com.dj.config.ApiEndpoints;

/**
 * Counts a favourite of the song on the server (song/favhits.xml), off the UI thread.
 */
final class PointsThread extends Thread {
	private final int musicId;

	PointsThread(int musicId) {
		this.musicId = musicId;
	}

	@Override
	public final void run() {
		try {
			HttpUtil.get(ApiEndpoints.favHitsUrl(String.valueOf(musicId)));
			LogUtil.log(getClass().getSimpleName(), "favhits " + musicId);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}

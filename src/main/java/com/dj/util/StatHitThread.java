/*
 * Thread that reports one play hit for a song with a GET to the song hits URL with the music id
 * appended. It logs the id after the request and prints any exception.
 */
package com.dj.util;

import com.dj.config.ApiEndpoints;

import java.io.IOException;
import java.net.MalformedURLException;

final class StatHitThread extends Thread {
	private final int musicId;

	StatHitThread(int musicId) {
		super();
		this.musicId = musicId;
	}

	@Override
	public final void run() {
		try {
			// For example, musicId 7 sends the request to the song hits URL followed by "7".
			String url = new StringBuilder(String.valueOf(ApiEndpoints.songHitsUrl())).append(musicId).toString();
			HttpUtil.get(url);
			LogUtil.log(getClass().getSimpleName(), "hitd " + musicId);
		} catch (MalformedURLException ex) {
			ex.printStackTrace();
		} catch (IOException ex) {
			ex.printStackTrace();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}

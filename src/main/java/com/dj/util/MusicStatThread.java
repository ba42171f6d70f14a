/*
 * Records a song download in two requests: a GET to the song-download hits URL with the music id
 * appended, then a POST to the down-hits endpoint. The POST body carries the music id, an
 * encrypted pin and a lossless flag. A sign-in call with the current activity follows. If encoding
 * fails, the error is printed and the POST still runs; any other exception is printed and ends the
 * thread.
 */
package com.dj.util;

import com.dj.act.app.MusicApplication;
import com.dj.config.ApiEndpoints;
import com.frame.download.SystemUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URLEncoder;

final class MusicStatThread extends Thread {
	private final int musicId;
	private final boolean lossless;

	MusicStatThread(int musicId, boolean lossless) {
		super();
		this.musicId = musicId;
		this.lossless = lossless;
	}

	@Override
	public final void run() {
		try {
			// For example, musicId 42 gives the song-download hits URL followed by "42".
			String url = new StringBuilder(String.valueOf(ApiEndpoints.songDownHitsUrl())).append(musicId).toString();
			HttpUtil.get(url);
			String accountId = MusicApplication.getInstance().getAccountId();
			String sessionKey = MusicApplication.getInstance().getSessionKey();
			String encodedString = null;
			try {
				// pin is "account#session#ip", encrypted and then URL-encoded
				encodedString = Encryptor.encrypt(new StringBuilder(String.valueOf(accountId)).append("#")
						.append(sessionKey).append("#").append(SystemUtil.getLocalIpAddress()).toString());
				// The pin is URL-encoded in the GBK charset so it can sit inside the form body.
				encodedString = URLEncoder.encode(encodedString, "gbk");
				// cd_bit is 1 for a lossless download and 0 otherwise.
				int cd_bit = lossless ? 1 : 0;
				encodedString = "musicid=" + musicId + "&pin=" + encodedString + "&cd_bit=" + cd_bit;
			} catch (UnsupportedEncodingException ex) {
				ex.printStackTrace();
			}
			HttpUtil.post(ApiEndpoints.downHitsUrl(), encodedString);
			MusicActions.signIn(MusicApplication.getInstance().getCurrentActivity());
		} catch (MalformedURLException malformedURLException) {
			malformedURLException.printStackTrace();
		} catch (IOException ioException) {
			ioException.printStackTrace();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}

/*
 * Logs each MediaPlayer info event with its code and returns false, which tells MediaPlayer the
 * info was not handled; the extra value and the engine reference go unused.
 */
package com.music.player;

import android.media.MediaPlayer;
import com.dj.util.LogUtil;

/**
 * 音频信息
 * 
 */

final class InfoListener implements MediaPlayer.OnInfoListener {
	/** 外部类引用 */
	final MusicPlayerEngine engine;

	/**
	 * InfoListener Construct
	 * 
	 * @param engine
	 */
	InfoListener(final MusicPlayerEngine engine) {
		super();
		this.engine = engine;
	}

	@Override
	public final boolean onInfo(final MediaPlayer mp, final int what, final int extra) {
		LogUtil.log(getClass().getSimpleName(), "音频信息: setOnInfoListener" + what);
		return false;
	}
}

/*
 * Handles MediaPlayer errors for the engine. Each error sets engine state 8. Code 1 stops at once
 * and reports a stream error. Code -1 stops only after three errors inside one second, counted in
 * the engine's pauseTime and startTime fields; any other code only changes the state.
 */
package com.music.player;

import android.media.MediaPlayer;
import com.dj.util.LogUtil;

/**
 * 音频错误
 * <ul>
 * <li>1：停止播放</li>
 * <li>-1：一秒内累计出现三次时停止播放</li>
 * </ul>
 * 
 */
final class ErrorListener implements MediaPlayer.OnErrorListener {
	/** 外部类引用 */
	final MusicPlayerEngine engine;

	/**
	 * ErrorListener Construct
	 * 
	 * @param engine
	 */
	ErrorListener(final MusicPlayerEngine engine) {
		super();
		this.engine = engine;
	}

	@Override
	public final boolean onError(final MediaPlayer mp, final int what, final int extra) {
		LogUtil.log(getClass().getSimpleName(), "音频错误: onError" + what);

		engine.setState(8);
		if (what == 1) {
			engine.stop();
			if (engine.listener != null) {
				engine.listener.onStreamError();
			}
		} else if (what == -1) {
			long now = System.currentTimeMillis();
			// The window is fixed at the first error of a burst and does not slide: errors at 0,
			// 300 and 600 ms count 1, 2 and 3, and the third stops playback, while an error at
			// 1200 ms resets the count to 1.
			if (now - engine.startTime > 1000) {
				engine.pauseTime = 1;
				engine.startTime = now;
			} else {
				engine.pauseTime++;
				if (engine.pauseTime > 2) {
					if (engine.listener != null) {
						engine.listener.onStreamError();
					}
					engine.stop();
				}
			}
		}
		// Returning true marks the error as handled, so MediaPlayer does not go on to call its
		// completion listener.
		return true;
	}

}

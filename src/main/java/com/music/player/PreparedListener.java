/*
 * When MediaPlayer finishes preparing, starts playback through the engine's startPlayer(), but
 * only while the engine is still in state 2; in any other state nothing is started.
 */
package com.music.player;

import android.media.MediaPlayer;
import com.dj.util.LogUtil;

/**
 * 音频预备
 * 
 */
final class PreparedListener implements MediaPlayer.OnPreparedListener {
	/** 外部类引用 */
	final MusicPlayerEngine engine;

	/**
	 * PreparedListener Construct
	 * 
	 * @param engine
	 */
	PreparedListener(final MusicPlayerEngine engine) {
		super();
		this.engine = engine;
	}

	@Override
	public final void onPrepared(final MediaPlayer mp) {
		LogUtil.log(getClass().getSimpleName(), "音频就绪: onPrepared");
		if (engine.getState() == 2) {
			LogUtil.log(getClass().getSimpleName(), "Preparing Complete !!!" + System.currentTimeMillis());
			engine.startPlayer();
		}
	}
}

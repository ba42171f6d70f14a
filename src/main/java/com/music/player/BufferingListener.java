/*
 * Relays MediaPlayer buffering progress to the engine's listener, passing the percentage to
 * onTrackBuffering unchanged and skipping it when no listener is set.
 */
package com.music.player;

import android.media.MediaPlayer;
import com.dj.util.LogUtil;

/**
 * 音频缓冲
 * 
 */
final class BufferingListener implements MediaPlayer.OnBufferingUpdateListener {
	/** 外部类引用 */
	final MusicPlayerEngine engine;

	/**
	 * BufferingListener Construct
	 * 
	 * @param engine
	 */
	BufferingListener(final MusicPlayerEngine engine) {
		super();
		this.engine = engine;
	}

	@Override
	public final void onBufferingUpdate(final MediaPlayer mp, final int percent) {
		// The log line is fixed text and does not include the percentage.
		LogUtil.log(getClass().getSimpleName(), "音频缓冲: setOnBufferingUpdateListener");
		if (engine.listener != null) {
			engine.listener.onTrackBuffering(percent);
		}
	}
}

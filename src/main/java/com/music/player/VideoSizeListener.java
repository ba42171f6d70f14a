/*
 * Logs every video size change MediaPlayer reports, with width and height, and does nothing more;
 * the engine reference is not read by the callback.
 */
package com.music.player;

import android.media.MediaPlayer;
import com.dj.util.LogUtil;

/**
 * 音频大小变化
 * 
 */
final class VideoSizeListener implements MediaPlayer.OnVideoSizeChangedListener {
	/** 外部类引用 */
	final MusicPlayerEngine engine;

	/**
	 * VideoSizeListener Construct
	 * 
	 * @param engine
	 */
	VideoSizeListener(final MusicPlayerEngine engine) {
		super();
		this.engine = engine;
	}

	@Override
	public final void onVideoSizeChanged(final MediaPlayer mp, final int width, final int height) {
		LogUtil.log(getClass().getSimpleName(), "音频大小：: setOnVideoSizeChangedListener width:" + width + "  height:" + height);
	}
}

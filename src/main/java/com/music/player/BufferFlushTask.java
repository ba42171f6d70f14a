/*
 * Runnable that clears the spectrum display at once by giving it an empty FFT array; it does
 * nothing when the application returns a null SpectrumView.
 */
package com.music.player;

import com.dj.act.app.MusicApplication;
import com.music.view.SpectrumView;

/** 刷新缓冲 */
final class BufferFlushTask implements Runnable {
	/** 外部类引用 */
	final MusicPlayerEngine engine;

	/**
	 * BufferFlushTask
	 * 
	 * @param engine
	 */
	BufferFlushTask(final MusicPlayerEngine engine) {
		super();
		this.engine = engine;
	}

	@Override
	public final void run() {
		// 立刻刷新频谱
		final SpectrumView spectrum = MusicApplication.getInstance().getPlaylistSource();
		if (spectrum != null) {
			spectrum.setFftData(new byte[] {});
		}
	}
}

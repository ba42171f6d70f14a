/*
 * Runnable that tells the engine's listener playback started; the listener must be non-null when
 * it runs.
 */
package com.music.player;

/** Play任务 */
final class PlayNotifier implements Runnable {
	/** 外部类引用 */
	final MusicPlayerEngine engine;

	/**
	 * PlayNotifier Construct
	 * 
	 * @param engine
	 */
	PlayNotifier(final MusicPlayerEngine engine) {
		super();
		this.engine = engine;
	}

	@Override
	public final void run() {
		engine.listener.onTrackPlay();
	}
}

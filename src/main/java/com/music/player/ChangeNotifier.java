/*
 * Runnable that tells the engine's listener the track changed, passing the playlist's current
 * entry; the listener must be set before it runs.
 */
package com.music.player;

/** Change任务 */
final class ChangeNotifier implements Runnable {
	/** 外部类引用 */
	final MusicPlayerEngine engine;

	/**
	 * ChangeNotifier Construct
	 * 
	 * @param engine
	 */
	ChangeNotifier(final MusicPlayerEngine engine) {
		super();
		this.engine = engine;
	}

	@Override
	public final void run() {
		engine.listener.onTrackChanged(engine.playlist.getCurrentEntry());
	}
}

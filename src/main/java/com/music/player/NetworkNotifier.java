/*
 * Runnable that forwards a network event to the engine's listener, which must be set before the
 * task runs.
 */
package com.music.player;

/** Network任务 */
final class NetworkNotifier implements Runnable {
	/** 外部类引用 */
	final MusicPlayerEngine engine;

	/**
	 * NetworkNotifier Construct
	 * 
	 * @param engine
	 */
	NetworkNotifier(final MusicPlayerEngine engine) {
		super();
		this.engine = engine;
	}

	@Override
	public final void run() {
		engine.listener.onNetwork();
	}
}

/*
 * Runnable whose only step is calling attachStats() on the engine it was built with.
 */
package com.music.player;

/** Release任务 */
final class ReleaseTask implements Runnable {
	/** 外部类引用 */
	final MusicPlayerEngine engine;

	/**
	 * ReleaseTask Construct
	 * 
	 * @param engine
	 */
	ReleaseTask(final MusicPlayerEngine engine) {
		super();
		this.engine = engine;
	}

	@Override
	public final void run() {
		engine.attachStats();
	}
}

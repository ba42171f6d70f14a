/*
 * Runnable that moves playback on by calling next() on the application's player manager, and does
 * nothing while that manager is null.
 */
package com.music.player;

import com.dj.act.app.MusicApplication;

/**
 * 开始下一首歌
 * 
 */
final class AdvanceTask implements Runnable {
	/** 外部类引用 */
	final PlayerService service;

	/**
	 * AdvanceTask Construct
	 * 
	 * @param service
	 */
	AdvanceTask(final PlayerService service) {
		super();
		this.service = service;
	}

	@Override
	public final void run() {
		// 开始下一首歌
		final PlayerControl controller = MusicApplication.getInstance().getPlayerManager();
		if (controller != null) {
			controller.next();
		}
	}
}

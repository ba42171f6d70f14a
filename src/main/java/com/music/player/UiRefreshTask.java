package com.music.player;

import com.dj.act.app.MusicApplication;

final class UiRefreshTask implements Runnable {
	final MusicPlayerEngine musicPlayerEngine;

	UiRefreshTask(MusicPlayerEngine engine) {
		this.musicPlayerEngine = engine;
	}

	/**
	 * Runs on the main looper. Each view is refreshed only if it currently exists, so missing
	 * screens are skipped.
	 */
	public final void run() {
		if (MusicApplication.getInstance().getDiscussView() != null)//评论
			MusicApplication.getInstance().getDiscussView().refreshComments();
		
		if (MusicApplication.getInstance().getQueueView() != null)//播放列表
			MusicApplication.getInstance().getQueueView().refresh();
		
		if (MusicApplication.getInstance().getNetworkView() != null)//信息	
			MusicApplication.getInstance().getNetworkView().refresh();
		
		// The song pages of UserMusic (all songs, a user list or folder) follow the current song.
		if (MusicApplication.getInstance().getUserMusic() != null) {
			MusicApplication.getInstance().getUserMusic().songMenu.refresh();
			MusicApplication.getInstance().getUserMusic().playlistMenu.refresh();
		}
	}

}

package com.music.player;

import com.dj.act.app.MusicApplication;

final class UiRefreshTask implements Runnable {
	final MusicPlayerEngine musicPlayerEngine;

	UiRefreshTask(MusicPlayerEngine paramMusicPlayerEngineImpl) {
		this.musicPlayerEngine = paramMusicPlayerEngineImpl;
	}

	/**
	 * Runs on the main looper. Each view is refreshed only if it currently exists, so missing
	 * screens are skipped.
	 */
	public final void run() {
		if (MusicApplication.getInstance().getDiscussView() != null)//评论
			MusicApplication.getInstance().getDiscussView().refresh();
		
		if (MusicApplication.getInstance().getQueueView() != null)//播放列表
			MusicApplication.getInstance().getQueueView().reloadList();
		
		if (MusicApplication.getInstance().getNetworkView() != null)//信息	
			MusicApplication.getInstance().getNetworkView().refresh();
		
		if (MusicApplication.getInstance().getUserMusic().mainList != null)
			MusicApplication.getInstance().getUserMusic().mainList.updateView();
		
		if (MusicApplication.getInstance().getUserMusic().subList != null)
			MusicApplication.getInstance().getUserMusic().subList.updateView();
		
		if (MusicApplication.getInstance().getUserMusic().sideList != null)
			MusicApplication.getInstance().getUserMusic().sideList.updateList();
		
		// The holder is checked separately because the panel can exist without one.
		if (MusicApplication.getInstance().getUserMusic().registerPanel != null)//注册 
			if( MusicApplication.getInstance().getUserMusic().registerPanel.holder != null)
				MusicApplication.getInstance().getUserMusic().registerPanel.holder.adapter.updateView();
	}

}

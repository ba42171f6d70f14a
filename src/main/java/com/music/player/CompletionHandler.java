/*
 * Reacts when the media player finishes a track. With no current playlist entry, or with a current
 * track that is not downloaded, it sets the engine to state 6 and moves on with next(). For a
 * downloaded track it only calls MediaView.pause() and stays on that track.
 */
package com.music.player;

import android.media.MediaPlayer;

import com.dj.module.MediaView;
import com.dj.util.LogUtil;

final class CompletionHandler implements MediaPlayer.OnCompletionListener {
	final MusicPlayerEngine musicPlayerEngine;

	CompletionHandler(MusicPlayerEngine engine) {
		this.musicPlayerEngine = engine;
	}

	public final void onCompletion(MediaPlayer mediaPlayer) {
		LogUtil.log(getClass().getSimpleName(), "音频完成: 播放完");
		if(this.musicPlayerEngine.playlist.getCurrentEntry() == null){
			this.musicPlayerEngine.setState(6);
			this.musicPlayerEngine.next();
		}else if (this.musicPlayerEngine.playlist.getCurrentEntry().getTrack().isDownloaded()) {
			MediaView.pause();
			
		} else {
			this.musicPlayerEngine.setState(6);
			LogUtil.log(getClass().getSimpleName(), "playEimpl: 播放完 ~~~~~~~~~~~~~~~~~~~~~下一首 ");
			this.musicPlayerEngine.next();
		}
	}
}

package com.music.player;

import android.media.MediaPlayer;
import com.music.player.playlist.PlaylistEntry;

/** 音频播放器，包含一个文件对象 */
final class TrackMediaPlayer extends MediaPlayer {
	/** 关联到一个音轨对象 */
	public PlaylistEntry item;

	/** 外部类引用 */
	final MusicPlayerEngine engine;

	/**
	 * TrackMediaPlayer Construct
	 * 
	 * @param engine
	 */
	private TrackMediaPlayer(final MusicPlayerEngine engine) {
		super();
		this.engine = engine;
	}

	/**
	 * 供引擎创建实例
	 * 
	 * @param engine
	 * @param unused
	 */
	TrackMediaPlayer(final MusicPlayerEngine engine, final byte unused) {
		// The byte argument is ignored; it only opens the private constructor to the package.
		this(engine);
	}
}

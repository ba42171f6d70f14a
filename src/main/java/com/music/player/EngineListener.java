package com.music.player;

import com.music.player.playlist.PlaylistEntry;

/**
 * 
 * <p>
 * 引擎监听接口
 * </p>
 * 
 */
public interface EngineListener {
	/**
	 * 播放开始
	 * 
	 * @return 监听者的返回值
	 */
	boolean onTrackStart();

	/**
	 * 播放结束
	 */
	void onTrackEnd();

	/**
	 * @param item
	 *            当前音轨对象
	 */
	void onTrackStop(PlaylistEntry item);

	/**
	 * 播放暂停
	 */
	void onTrackPause();

	/**
	 * @param item
	 *            新音轨对象
	 */
	void onTrackChanged(PlaylistEntry item);

	/**
	 * 播放开始
	 */
	void onTrackPlay();

	/**
	 * 缓冲变化
	 * 
	 * @param percent
	 *            缓冲百分比
	 */
	void onTrackBuffering(int percent);

	/**
	 * 音频错误
	 */
	void onStreamError();

	/**
	 * 播放进度改变
	 * 
	 * @param pos
	 *            进度
	 */
	void onProgress(int pos);

	/**
	 * 网络通知
	 */
	void onNetwork();
}

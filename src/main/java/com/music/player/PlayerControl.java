package com.music.player;

import com.music.player.playlist.Playlist;

/**播放器 提供者接口
*/
public interface PlayerControl {
	
	/** 设播放器列表 */
	void setPlaylist(Playlist playlist);

	/** 释放播放器 */
	void release();

	/** 获取播放器列表 */
	Playlist getPlaylist();

	/** 播放下一首 */
	void next();

	/** 判断是否播放中 */
	boolean isPlaying();

	/** 取歌曲时长 */
	int getDuration();

	/** 切换到前一首 */
	void previous();

	/** 滑动播放进度条时 前往到指定时间播放点 */
	void seekTo(int msec);

	/** 设置引擎监听 */
	void setListener(EngineListener listener);

	/** 得到播放状态 */
	int getState();

	/** 播放暂停 */
	void pause();

	/** 开始播放 */
	void play();

	/** 终止停止  */
	void stop();

	/** 重置 - 重开启 */
	void reload();
	/** 释放音效资源*/
	void 	flushStats();
}

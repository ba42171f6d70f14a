package com.music.effect;

import android.media.MediaPlayer;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Virtualizer;

/**
 * Audio effects attached to a MediaPlayer's audio session. release() frees the native effect
 * instances.
 */
public interface AudioEffect {

	/**
	 * 开始显示频谱
	 * 
	 * @param mediaPlayer
	 */
	public void startVisualizer(MediaPlayer mediaPlayer);

	/**
	 * 初始化均衡器
	 * 
	 * @param mediaPlayer
	 */
	public void initEqualizer(MediaPlayer mediaPlayer);

	/**
	 * 初始化虚拟环绕
	 * 
	 * @param mediaPlayer
	 */
	public void initVirtualizer(MediaPlayer mediaPlayer);
	
	/**
	 * 初始化低音增强
	 * 
	 * @param mediaPlayer
	 */
	public void initBassBoost(MediaPlayer mediaPlayer);

	/**
	 * 获取均衡器对象
	 * 
	 * @return Equalizer
	 */
	public Object getEqualizer();
	

	/**
	 * 获取虚拟环绕对象
	 * 
	 * @return Virtualizer
	 */
	public Virtualizer getVirtualizer();
	
	/**
	 * 获取低音增强器对象
	 * 
	 * @return BassBoost
	 */
	public BassBoost getBassBoost();
	
	
	/**
	 * 释放资源
	 * 
	 */
	public void release();

}

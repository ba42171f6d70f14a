/*
 * Holds the user's player settings as one Serializable object: network use, lyric and spectrum
 * display, playback behaviour, shake-to-skip, equalizer presets and effect strengths. The
 * constructor resets most fields to their defaults, and most accessors store or return a field
 * unchanged. Three kinds of accessor add logic: setFiltration clamps its input, getToneQuality
 * consults the application's VIP status, and the equalizer getters rebuild a null preset or list
 * on demand. AudioEffectManager reads the equalizer preset and effect strengths from here, and
 * Track reads the tone quality.
 */
package com.music.config;

import com.dj.act.app.MusicApplication;
import com.dj.module.EqualizerPanel;
import com.music.data.WaveformData;

import java.io.Serializable;
import java.util.ArrayList;

public final class SetupConfig implements Serializable {
	private boolean onlyUseWifi = false; //只使用WIFI
	private boolean networkPrompt = false; //网络提示
	private int toneQuality = 1; //系统音质，非VIP时固定为1
	private boolean ktvLRC = true; //歌词滚动样式为KTV样式
	private boolean bgLight = false; //背景灯光效果
	private boolean showLRC = true; //是否显示歌词
	private boolean showAlbumIco = true; //是否显示专辑图标
	private boolean showSpectrum = true; //是否显示频谱
	private boolean autoPlayNext = false; //播放结束后自动播放下一首
	/**
	 * The constructor overwrites this with 0, so a new config starts with no lyric delay.
	 */
	private int lrcDelay = 3000; //歌词延迟
	private boolean showNoti = true; //是否显示背景通知
	/**
	 * The constructor sets this to true, so the false initializer never survives construction.
	 */
	private boolean saveFileWhenListen = false; //是否在线播放时缓存到本地
	private int centerPage = 2;//主界面中间页
	private int sowPage = 2; //主界面侧边页
	private boolean isDrawerOpened = false;
	
	//摇一摇切歌
	private boolean isSlosh = false;
	//摇一摇切歌的等级
	private int sloshGrade = 2;
	//是否开启变声
	private boolean isSpinVoice = false;
	//过滤值，限制在1024到10240000之间
	private long filtration = 1024000;
	private boolean bufferMusic = true; //是否将在线等音乐缓存到本地
	private boolean memoryPlayer = false; //是否记忆播放状态
	private boolean quitPrompt = true; //退出时是否提示
	//听筒模式
	private boolean isHeard = false;
	//是否长按
	private boolean isLongClick = false;
	//是否自动停止
	private boolean isAutoStop = false;
	//当前选择的均衡器预设
	private WaveformData bllEQ;
	
	//自定义的均衡器列表
	private ArrayList userEQ;
	//低音增强
	public short bassStrength;
	//环绕增强
	public short virtualizerStrength;

	/**
	 * Field initializers run before this body, so the values assigned here win. bassStrength and
	 * virtualizerStrength are not assigned and start at 0, and centerPage, sowPage and
	 * isDrawerOpened keep their initializers.
	 */
	public SetupConfig() {
		this.onlyUseWifi = false;
		this.networkPrompt = false;
		this.toneQuality = 1;
		this.ktvLRC = true;
		this.bgLight = false;
		this.showLRC = true;
		this.showAlbumIco = true;
		this.showSpectrum = true;
		this.autoPlayNext = false;
		this.lrcDelay = 0;
		this.saveFileWhenListen = true;
		this.isSlosh = false;
		this.sloshGrade = 2;
		this.filtration = 1024000;
		this.bufferMusic = true;
		this.memoryPlayer = false;
		this.quitPrompt = true;
		this.isSpinVoice = false;
		this.isHeard = false;
		this.isLongClick = false;
		this.isAutoStop = false;
		this.showNoti = true;
		// The first entry of EqualizerPanel.bandPresets is the starting preset, the same one
		// getBllEQ falls back to.
		bllEQ = new WaveformData("默认", EqualizerPanel.bandPresets[0]);
		userEQ = new ArrayList();
	}
	/**
	 * Both of these always return false and read no stored setting.
	 */
	public static boolean isNightMode() {
		return false;
	}
	public static boolean isTablet() {
		return false;
	}
	/**
	 * Stored without any range check, so negative delays are accepted.
	 */
	public final void setLrcDelay(int value) {
		lrcDelay = value;
	}
	/**
	 * Values above 10240000 become 10240000, and values below 1 (zero or negative) become 1024.
	 * Any value from 1 to 10240000 is stored as given: 500 stays 500 and 0 becomes 1024.
	 */
	public final void setFiltration(long value) {
		if(value > 10240000)
		    value = 10240000;
		if(value < 1)
			value = 1024;
		filtration = value;
	}
	/**
	 * Stored as given. AudioEffectManager.initBassBoost passes it to BassBoost.setStrength the
	 * next time that effect is initialised.
	 */
	public final void setBassStrength(short value) {//短整型
		bassStrength = value;
	}

	public final void setAutoPlayNext(boolean value) {
		autoPlayNext = value;
	}

	public final boolean isAutoPlayNext() {
		return autoPlayNext;
	}

	public final int getLrcDelay() {
		return lrcDelay;
	}

	public final void setToneQuality(int value) {
		this.toneQuality = value;
	}
	
	/**
	 * Stored as given. AudioEffectManager.initVirtualizer applies it the next time that effect is
	 * initialised.
	 */
	public final void setVirtualizerStrength(short value) {//短整型
		virtualizerStrength = value;
	}

	public final void setOnlyUseWifi(boolean value) {
		this.onlyUseWifi = value;
	}

	public final boolean isOnlyUseWifi() {
		return this.onlyUseWifi;
	}

	public final void setSaveFileWhenListen(boolean value) {
		saveFileWhenListen = value;
	}	

	public final void setBgLight(boolean bgLight) {
		this.bgLight = bgLight;
	}

	/**
	 * A non-VIP user always gets 1, whatever was stored: a stored 3 reads back as 1 until isVip()
	 * is true. Track.getDisplayName copies this value into the track's currentTone.
	 */
	public final int getToneQuality() {
		if (!MusicApplication.getInstance().isVip()) {
			return 1;
		} else {
			return toneQuality;
		}		
	}

	public final void setShowSpectrum(boolean value) {
		showSpectrum = value;
	}
	
	public final boolean isBgLight() {
		return bgLight;
	}

	public final void setShowNoti(boolean value) {
		showNoti = value;
	}

	public final boolean isShowSpectrum() {
		return showSpectrum;
	}
	//听筒模式
	public final void setHeard(boolean isHeard) {
		this.isHeard= isHeard;
	}
	public final void setLongClick(boolean isLongClick) {
		this.isLongClick= isLongClick;
	}
	public final long getFiltration() {
		return filtration;
	}
	public final void setAutoStop(boolean isAutoStop) {
		this.isAutoStop= isAutoStop;
	}
	/**
	 * Recreates the default preset when the field is null, so callers such as
	 * AudioEffectManager.initEqualizer always get a preset.
	 */
	public final WaveformData getBllEQ() {
		if(bllEQ == null)
			bllEQ = new WaveformData("默认", EqualizerPanel.bandPresets[0]);
		return bllEQ;
	}
	/**
	 * Returns the stored list itself, so changes a caller makes to it change this config. A null
	 * field is replaced by an empty list first.
	 */
	public final ArrayList getUserEQ() {
		if(userEQ == null)
			userEQ = new ArrayList();
		return userEQ;
	}
	public final boolean isQuitPrompt() {
		return quitPrompt;
	}
	/**
	 * No other method here sets quitPrompt after construction, so once it is turned off it stays
	 * off for this object.
	 */
	public final void disableQuitPrompt() {
		quitPrompt = false;
	}
	public final boolean isHeard() {
		return isHeard;
	}
	public final boolean isLongClick() {
		return isLongClick;
	}

	public final boolean isAutoStop() {
		return isAutoStop;
	}

	
	public final short getBassStrength() {
		return bassStrength;
	}
	
	public final short getVirtualizerStrength() {
		return virtualizerStrength;
	}
	
	/**
	 * Prints the raw toneQuality field rather than the VIP-adjusted value, and reads bllEQ and
	 * userEQ directly, so a null shows as null. autoPlayNext, lrcDelay and both effect strengths
	 * are not included.
	 */
	@Override
	public final String toString() {
		return "SetupConfig [onlyUseWifi=" + onlyUseWifi + 
				", networkPrompt=" + networkPrompt + 
				", toneQuality=" + toneQuality + 
				", ktvLRC=" + ktvLRC + 
				", bgLight=" + bgLight + 
				", showLRC=" + showLRC + 
				", showAlbumIco=" + showAlbumIco + 
				", showSpectrum=" + showSpectrum + 
				", showNoti=" + showNoti + 
				", saveFileWhenListen=" + saveFileWhenListen + 
				", centerPage=" + centerPage + 
				", sowPage=" + sowPage + 
				", isDrawerOpened=" + isDrawerOpened + 
				", isSlosh=" + isSlosh + 
				", sloshGrade=" + sloshGrade + 
				", isSpinVoice=" + isSpinVoice + 
				", filtration=" + filtration + 
				", bufferMusic=" + bufferMusic + 
				", memoryPlayer=" + memoryPlayer + 
				", quitPrompt=" + quitPrompt + 
				", isHeard=" + isHeard + 
				", isLongClick=" + isLongClick + 
				", isAutoStop=" + isAutoStop + 
				", mBllEQ=" + bllEQ + 
				", mUserEQ=" + userEQ + 
				"]";
	}
}

/*
 * Attaches Android audio effects to a MediaPlayer's audio session and configures them from the
 * application's SetupConfig. startVisualizer needs a SpectrumView from MusicApplication and sends
 * FFT capture to it through SpectrumListener. initEqualizer, initVirtualizer and initBassBoost
 * read the stored preset or strength. Each init method releases its own previous effect before
 * creating a new one, so calling it again for another player replaces the effect instead of adding
 * a second. release() disables and frees all four effects and clears the fields, after which the
 * init methods can be called again.
 */
package com.music.effect;

import android.media.MediaPlayer;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.media.audiofx.Virtualizer;
import android.media.audiofx.Visualizer;

import com.dj.act.app.MusicApplication;
import com.music.config.SetupConfig;
import com.music.data.WaveformData;
import com.music.view.SpectrumView;

public final class AudioEffectManager implements AudioEffect {      

	/**
	 * visualizer and equalizer stay null until their init method succeeds, and are null again
	 * after release() or a failed creation.
	 */
	private Visualizer visualizer;
	private Equalizer equalizer;
	//虚拟环绕
	Virtualizer virtualizer;
	//低音增强
	BassBoost bassBoost;  
	
	// 以多个值的平均值设置均衡器的一个频段
	private void setBandAverage(final short band, short[] values) {
		// A null or empty values array leaves the band unchanged. Otherwise the integer average is
		// applied, truncated: values 300 and 501 sum to 801 and set a level of 400.
		if (values != null) {

			final int n = values.length;
			short sum = 0;
			for (final short v : values) {
				sum = (short) (sum + v);
			}
			
			if (n != 0) {
				this.equalizer.setBandLevel(band, (short) (sum / n));
			}
		}
	}
	
	@Override
	public final Object getEqualizer(){
		return equalizer;
	}
	
	@Override
	public final Virtualizer getVirtualizer() {
		return virtualizer;
	}
	
	@Override
    public final BassBoost getBassBoost() {
        return bassBoost;
    }

	@Override
	public final void startVisualizer(MediaPlayer mediaPlayer) {
		// Without a SpectrumView nothing happens, and any existing visualizer keeps running.
		SpectrumView spectrumView = MusicApplication.getInstance().getPlaylistSource();
		if (spectrumView != null) {
			// 先释放已有的实例
			if (this.visualizer != null)
				this.visualizer.release();
			this.visualizer = null;
			try
			{
				// If no Visualizer can be created for this session, the method returns with the
				// field left null, and no capture listener is registered.
				this.visualizer = new Visualizer(mediaPlayer.getAudioSessionId());
			}
			catch(UnsupportedOperationException e)
			{
				  e.printStackTrace();
				  return;
			}
			
			// 使用最大捕获大小
			this.visualizer.setCaptureSize(Visualizer.getCaptureSizeRange()[1]);
			
			// 为音效波形捕获者注册监听器
			this.visualizer.setDataCaptureListener(new SpectrumListener(this, mediaPlayer, spectrumView), Visualizer.getMaxCaptureRate() / 2, false, true);
			
			// 启用
			this.visualizer.setEnabled(true);
		}
	}

	@Override
	public final void initEqualizer(MediaPlayer mediaPlayer) {
		// If getLocalMusic() returns null, no equalizer is created and any existing one stays in
		// place.
		SetupConfig config = MusicApplication.getInstance().getLocalMusic();
		if (config != null) {
			WaveformData data = config.getBllEQ();
			// The preset must hold at least ten samples, because indexes 0 to 9 are read below.
			short[] s = data.getSamples();
			
			// 先释放已有的实例
			if (this.equalizer != null) {
				this.equalizer.release();
				this.equalizer = null;
			}

			try
	        {
	              //实例化均衡器, 绑定到播放器的音频会话
			      this.equalizer = new Equalizer(0, mediaPlayer.getAudioSessionId());
	        }
	        catch(UnsupportedOperationException e)
	        {
	        	e.printStackTrace();
	        	return;
	        }
			// 启用
			this.equalizer.setEnabled(true);

			// 将十个预设值平均到均衡器的五个频段
			this.setBandAverage((short) 0, new short[] { s[0] });
			this.setBandAverage((short) 1, new short[] { s[1], s[2] });
			this.setBandAverage((short) 2, new short[] { s[3], s[4] });
			this.setBandAverage((short) 3, new short[] { s[5], s[6] });
			this.setBandAverage((short) 4, new short[] { s[7], s[8], s[9] });
		}
	}
	
	@Override
	public final void initBassBoost(MediaPlayer mediaPlayer) {
	    SetupConfig config = MusicApplication.getInstance().getLocalMusic();
	    if (config != null) {
	    	short strength = config.getBassStrength();

	    	if(this.bassBoost != null)
	    		this.bassBoost.release();
	    	this.bassBoost = null;

	    	// The catch covers creation, enabling and setStrength. If setStrength fails, the new
	    	// BassBoost stays in the field, enabled but without the stored strength.
	    	try
	    	{
	              //实例化低音增强
			      this.bassBoost = new BassBoost(0, mediaPlayer.getAudioSessionId());
			      this.bassBoost.setEnabled(true);
			      this.bassBoost.setStrength(strength);
	        }
	        catch(Exception e)
	        {
	        	e.printStackTrace();
	        }
	    }
	}

	/**
	 * Each effect is disabled before it is released and its field is set to null, so a second call
	 * to release does nothing.
	 */
	@Override
	public final void release() {
		// 关闭频谱显示
		if (this.visualizer != null) {
			this.visualizer.setEnabled(false);
			this.visualizer.release();
			this.visualizer = null;
		}

		if (this.equalizer != null) {
			this.equalizer.setEnabled(false);
			this.equalizer.release();
			this.equalizer = null;
		}  
		
		if (this.virtualizer != null) {
			this.virtualizer.setEnabled(false);
			this.virtualizer.release();
			this.virtualizer = null;
		} 
		
		if (this.bassBoost != null) {
            this.bassBoost.setEnabled(false);
            this.bassBoost.release();
            this.bassBoost = null;
		} 
	}

	@Override
	public final void initVirtualizer(MediaPlayer mediaPlayer) {
	      SetupConfig config = MusicApplication.getInstance().getLocalMusic();
	      if (config != null) {
	          //获取虚拟环绕强度
	          short strength = config.getVirtualizerStrength();
	          
	          //先释放已有的实例
	          if(this.virtualizer != null){
	        	  this.virtualizer.release();
	        	  this.virtualizer = null;
	          } 
	          
		      // As in initBassBoost, a failure after construction leaves the new Virtualizer in
		      // the field, and a failed construction leaves it null.
		      try
		      {
		          //实例化虚拟环绕对象
			      this.virtualizer = new Virtualizer(0, mediaPlayer.getAudioSessionId());
		          //启用
		          this.virtualizer.setEnabled(true);
		          this.virtualizer.setStrength(strength);
		      }
		      catch(Exception e)
		      {
			      e.printStackTrace();
		      }
	      }
	}

}

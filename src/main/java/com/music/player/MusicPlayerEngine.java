/*
 * Drives one lazily created TrackMediaPlayer through a numeric state and reports its events to an
 * EngineListener. Each event is a Runnable posted to a Handler on the main looper, and the
 * removeCallbacks-then-post pairing keeps only one pending copy of a task. play() takes the
 * current playlist entry and either plays a matching finished download from disk through
 * prepareStreamed or plays over the network through prepareDownloaded; both prepare synchronously
 * and end in startPlayer. next() and previous() stop, move the playlist and play again, so
 * setPlaylist and setListener must come first for the list and the notifications to take effect.
 */
package com.music.player;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.dj.act.app.MusicApplication;
import com.dj.module.MediaView;
import com.dj.util.LogUtil;
import com.download.DownloadManager;
import com.download.DownloadPaths;
import com.download.model.DownloadItem;
import com.frame.download.HttpRequest;
import com.music.effect.AudioEffect;
import com.music.config.SetupConfig;
import com.music.player.playlist.Playlist;
import com.music.player.playlist.PlaylistEntry;
import com.music.track.Track;

import java.io.IOException;
import java.util.List;

public final class MusicPlayerEngine implements PlayerControl{
	
	/**
	 * Values set in this class: 9 after construction, 0 after reset, 1 after setDataSource, 2
	 * after prepare in the play path, 3 after re-preparing in seekTo or reload, 4 once started, 5
	 * when paused and 7 when stopped; CompletionHandler sets 6. The range checks below rely on
	 * this order, e.g. seekTo accepts only 3 to 6.
	 */
	private int state;
	
	// 场景消息处理事件
	EngineListener listener;
	
	private Context context;
	private AudioEffect audioEffect;
	/**播放器播放处理实现 - 核心播放*/
	TrackMediaPlayer mediaPlayer;
	/**主线程异步消息发送器*/
	Handler handler;
	
	/** 预定播放的列表 */
	Playlist playlist; 
	/**
	 * 反馈播放进度
	 */
	private Runnable progressTask;
	/**
	 * 播放列表 修改
	 */
	Runnable playlistChangedTask;

	/** 开始播放 */
	Runnable trackReadyTask;

	/** 停止 */
	Runnable stoppedTask;

	/** 新歌曲开始 */
	Runnable trackStartedTask;

	/** 准备完成 */
	Runnable preparedTask;

	/** 准备启动 */
	Runnable prepareStartTask;

	/**
	 * Posted by stop() after every reset, whether or not a listener is set.
	 */
	Runnable resetTask;
	private Runnable idleTask;
	/** UI - 改变 */
	Runnable refreshTask;
	/** 暂停 */
	Runnable pausedTask;
	/** 非WIFI*/
	Runnable wifiWarningTask;
	
	
	long startTime ;
	long pauseTime ;
	/**
	 * Starts in state 9 with no playlist and no media player, which is built on the first play().
	 * The Handler uses the main looper, so every posted task runs on the UI thread whichever
	 * thread calls the engine. audioEffect may be null and is checked before each use.
	 */
	public MusicPlayerEngine(Context context) {
		this.state = 9;
		
		this.playlist = null;
		
		this.progressTask = new ProgressTicker(this);
		
		this.playlistChangedTask = new EndNotifier(this);
		
		this.trackReadyTask = new StartNotifier(this);
		
		this.stoppedTask = new StopNotifier(this);
		
		this.trackStartedTask = new ChangeNotifier(this);
		
		this.preparedTask = new PlayNotifier(this);
		
		this.prepareStartTask = new NetworkNotifier(this);
		
		this.resetTask = new BufferFlushTask(this);
		
		this.idleTask = new ReleaseTask(this);
		
		this.refreshTask = new UiRefreshTask(this);
		
		this.pausedTask = new ListenerNotifyTask(this);
		
		this.wifiWarningTask = new WifiWarningTask(this);
		
		
		this.context = context;
		this.startTime = 0 ;
		this.pauseTime = 0 ;
		
		this.handler = new Handler(Looper.getMainLooper());
		 
		this.audioEffect = MusicApplication.getInstance().getAudioEffect();
	}
	

	/**
	 * Plays the track over the network. prepare() blocks until the source is ready. Returns true
	 * once playback has started, and false if an IllegalArgumentException, IllegalStateException
	 * or IOException is thrown; other exceptions reach the caller.
	 */
	private boolean prepareDownloaded(Track track) {
		System.out.println(track.getSourceId() + " " + track.getDownload().getUrl());
		
		if ( listener != null)
		{
			this.handler.removeCallbacks(this.prepareStartTask);
			this.handler.post(this.prepareStartTask);
			LogUtil.log(getClass().getSimpleName(), "  下载 初开始: " + track.getDisplayName());
		}
		try {
			// reset() returns the player to the idle state that setDataSource requires, whatever
			// it was doing before.
			MediaView.pause();
			this.mediaPlayer.reset();
			this.state = 0;
			HttpRequest request = new HttpRequest();
			request.refreshNetworkInfo(context);
			/* 非WIFI网络且未限定仅WIFI时直接使用流媒体服务器地址 */
			if (request.isNetworkAvailable()
					&& (request.isWifi() || !MusicApplication.getInstance().getLocalMusic().isOnlyUseWifi())
					&& !request.isWifi()) {
				this.mediaPlayer.setDataSource(MusicApplication.getInstance().getStreamServer(track.getSourceId())
						+ track.getStreamLow());
			} else {
				this.mediaPlayer.setDataSource(track.getDownload().getFullUrl());
			}
			this.state = 1;
			LogUtil.log("PlayerEngineImpl", "canPlayNetMusicWithoutCache 缓冲中。。。。");
			this.mediaPlayer.prepare();
			LogUtil.log(getClass().getSimpleName(), "Preparing Start !!!" + System.currentTimeMillis());
			this.state = 2;
			startPlayer();

			return true;
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Plays the track from a local path: the download's absolute path when a DownloadItem exists,
	 * otherwise the track's own path. play() sends here both tracks found among finished downloads
	 * and tracks that are not valid. Every exception is caught and yields false, and preparedTask
	 * is posted only after a successful start.
	 */
	private boolean prepareStreamed(Track track) {
		System.out.println(track.getSourceId());
		try {
			/*根据情况做播放源切换*/
			if(track.getDownload() != null)
			{
				this.mediaPlayer.setDataSource(track.getDownload().getAbsPath());
			}else{
				this.mediaPlayer.setDataSource( track.getPath());
			}
			this.state = 1;
			this.mediaPlayer.prepare();
			this.state = 2;
			startPlayer();
			if (listener != null) {
				handler.removeCallbacks(this.preparedTask);
				handler.post(this.preparedTask);
			}
			return true;
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Sets state 4 before start() so the first progress tick, 500 ms later, sees the playing
	 * state; after that ProgressTicker reposts itself every second.
	 */
	final void startPlayer() {
		this.state = 4;
		this.handler.removeCallbacks(this.progressTask);
		this.handler.postDelayed(this.progressTask, 500L);

		if (this.listener != null) {
			// 至少界面要首先显示-无论歌曲是否播放成功
			this.handler.removeCallbacks(this.trackReadyTask);
			this.handler.post(this.trackReadyTask);
		}

		this.mediaPlayer.start();

		LogUtil.log(getClass().getSimpleName(), " music player :  started...");
	}

	/**
	 * Hands the player to the audio effect's visualizer; play() calls this once, when it builds
	 * the player.
	 */
	final void attachStats() {
		if(audioEffect !=null)
		{
			audioEffect.startVisualizer(this.mediaPlayer);
		}
	}

	public final Playlist getPlaylist() {
		return this.playlist;
	}

	/**
	 * Works only in states 3 to 6. With no player, before prepare, or after stop it does nothing.
	 */
	public final void seekTo(int msec) {
		if ((this.mediaPlayer == null) || (this.state <= 2) || (this.state >= 7))
			return;
		
		// The entry that was loaded: the list's current one may have been removed since.
		DownloadItem item = this.mediaPlayer.item.getTrack().getDownload();
		try {
			
			// If the loaded track's download has finished, the player is reopened on the local
			// file before seeking, e.g. a track that began streaming and finished downloading in
			// the meantime switches to disk. It is restarted only if it was in state 4, so a
			// paused track stays unstarted in state 3 after the seek.
			if(item != null && item.isFinished())
			{
				String path = item.getAbsPath() ;
				int historyState = this.state;
				this.mediaPlayer.reset();
				this.state = 0;
				// An empty absolute path falls back to the track's cache file path.
				if((path == null || path.length() == 0) )
				{
					path = this.mediaPlayer.item.getTrack().getCacheFilePath() ;
				}
				this.mediaPlayer.setDataSource(path);
				this.state = 1;
				this.mediaPlayer.prepare();
				this.state = 3;
				if (historyState == 4) {
					startPlayer();
				}
			}
			
			this.mediaPlayer.seekTo(msec);
			LogUtil.log(getClass().getSimpleName(), "跳到 时间点:" + msec);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	/**
	 * The playlist must be non-null. An empty list clears the engine's playlist, which turns play,
	 * next and previous into no-ops, and posts no change notice.
	 */
	public final void setPlaylist(Playlist playlist) {
		if (!playlist.isEmpty()) {
			this.playlist = playlist;
			if (this.listener != null) {
				this.handler.removeCallbacks(this.playlistChangedTask);
				this.handler.post(this.playlistChangedTask);
			}
		} else {
			this.playlist = null;
		}
	}

	public final void setListener(EngineListener l) {
		this.listener = l;
	}

	public final void setState(int state) {
		this.state = state;
	}

	/**
	 * True only when a player exists, the state is not 8 and the player itself reports playing.
	 */
	public final boolean isPlaying() {
		return (this.state != 8) && (this.mediaPlayer != null)
				&& (this.mediaPlayer.isPlaying());
	}

	/**
	 * Stops first, then advances the list and posts refreshTask. play() runs only when advance()
	 * returns false, so a true result leaves playback stopped.
	 */
	public final void next() {
		LogUtil.log(getClass().getSimpleName(), "下一首");
		stop();
		if (this.playlist == null) {
			return;
		}
		boolean changed = this.playlist.advance();

		this.handler.removeCallbacks(this.refreshTask);
		this.handler.post(this.refreshTask);
		
		if (!changed) {
			play();
		}
	}

	/**
	 * Pauses only from state 4. Progress ticks are cancelled, and pausedTask is posted even
	 * without a listener because ListenerNotifyTask checks for one itself.
	 */
	public final void pause() {
		if ((this.mediaPlayer == null) || (this.state != 4))
			return;

		this.mediaPlayer.pause();

		this.state = 5;
		this.handler.removeCallbacks(this.progressTask);
		this.handler.post(this.pausedTask);
	}
	
	/**
	 * The entry played is always the playlist's current one; with no playlist nothing happens.
	 */
	public final void play() {
		if (this.playlist == null)
			return;
		HttpRequest request = new HttpRequest();
		request.refreshNetworkInfo(context);
		
		// With the WiFi-only setting on and no WiFi, a valid current track is not played and a
		// warning toast is posted instead; an invalid track goes on to the local path.
		if((!request.isWifi()) && MusicApplication.getInstance().getLocalMusic().isOnlyUseWifi())
		{
			PlaylistEntry entry = this.playlist.getCurrentEntry() ;
			if ( (entry != null) && entry.getTrack() .isValid()){
				this.handler.post(wifiWarningTask);
				return ;
			}
		}

		// Resume case: if the player already holds the current entry and is in states 3 to 6, it
		// just starts again instead of reloading.
		if ((this.mediaPlayer != null)
				&& (this.state < 7)
				&& (this.state > 2)
				&& (this.mediaPlayer.item == this.playlist.getCurrentEntry())) {
			startPlayer();
			return;
		} else {
			stop();
		}
		// The player and its listeners are set up only on the first play; later calls reuse it
		// after stop() has reset it.
		if (this.mediaPlayer == null) {

			if (this.mediaPlayer == null) {
				this.mediaPlayer = new TrackMediaPlayer(this, (byte) 0);
				 
				this.mediaPlayer.reset();
				this.mediaPlayer.setWakeMode(context.getApplicationContext(),
						1);
				attachStats();
				if(audioEffect !=null)
				{
					audioEffect.initEqualizer(this.mediaPlayer);
				}
				if(audioEffect !=null)
				{
					audioEffect.initBassBoost(this.mediaPlayer);
				}
				if(audioEffect !=null)
				{
					audioEffect.initVirtualizer(this.mediaPlayer);
				}
			}
			this.state = 0;

			this.mediaPlayer.setOnCompletionListener(new CompletionHandler(
					this));

			this.mediaPlayer.setOnPreparedListener(new PreparedListener(this));

			this.mediaPlayer.setOnBufferingUpdateListener(new BufferingListener(this));

			this.mediaPlayer.setOnErrorListener(new ErrorListener(this));

			this.mediaPlayer.setOnInfoListener(new InfoListener(this));

			this.mediaPlayer
					.setOnVideoSizeChangedListener(new VideoSizeListener(this));
		}
		PlaylistEntry entry = this.playlist.getCurrentEntry();
		boolean allowed;
		
		if (entry != null) {
			// Playback needs mounted external storage; otherwise a toast is shown and nothing is
			// prepared.
			String state = Environment.getExternalStorageState();
			if (!"mounted".equals(state)) {
				LogUtil.log(getClass().getSimpleName(), "  未发现SD卡 ");
				MusicApplication.getInstance().toast.setText("未发现SD卡");
				MusicApplication.getInstance().toast.show();
				allowed = false;
			} else {
				
					String suffix = "" ;
					this.mediaPlayer.item = entry;
	
					Track track = entry.getTrack();
	
					LogUtil.log(getClass().getSimpleName(), "  歌曲播放信息初始化: "
									+ track);
					if (this.listener != null) {
						this.handler.removeCallbacks(this.trackStartedTask);
						this.handler.post(this.trackStartedTask);
					}
					// High quality, tone 2, needs both quality setting 2 and VIP status; every
					// other case uses tone 1. The chosen suffix is appended to the track name to
					// find a matching finished download, e.g. tone 1 looks for the name followed
					// by (流畅版).
					if (track.isValid()) {
						if ((MusicApplication.getInstance().getLocalMusic()
								.getToneQuality() == 2)
								&& MusicApplication.getInstance().isVip()) {
							track.setCurrentTone(2);
							suffix = "(高清版)" ;
						} else {
							track.setCurrentTone(1);
							suffix = "(流畅版)"  ;
						}
						DownloadItem item = track.getDownload();
						// A track without a DownloadItem gets one of type dat in the cache folder,
						// so prepareDownloaded can read its URL.
						if (item == null) {
							track.setType("dat");
							item = new DownloadItem(
									track.getPlayUrl(),
									track.getDisplayName() ,
									DownloadPaths.cacheDir,
									1,
									track.getSourceId());
							track.setDownload(item);
						}
						
						/*下载完成列表中是否已有该歌曲*/
						List<DownloadItem> finishedList = DownloadManager.getInstance().getFinishedList();
						boolean flag = false;
						String finishedPath = null;
						String fileName = track.getName()+suffix ;
						// The file name match ignores case, and the first match wins. Its own path
						// counts, as the download folder may have changed since.
						for(DownloadItem t :finishedList ){
							if(t.getFileName().equalsIgnoreCase(fileName )){
								flag = true ;
								finishedPath = t.getAbsPath();
								break ;
							}
						}
						
						// A matching finished download is played from its file; otherwise the
						// track plays over the network.
						if(flag){
							item.clearType();
							item.setAbsPath(finishedPath);
							allowed = this.prepareStreamed(track);
						}else{
							MusicApplication.getInstance().getLocalMusic();
							SetupConfig.isTablet();
							allowed = this.prepareDownloaded(track);
						}
					}else{
						LogUtil.log(getClass().getSimpleName(), " 重置播放器..");
						allowed = this.prepareStreamed(track);
					}
			}


		}else{
			allowed = false;
		} //当前播放列表中无歌曲
		// The outcome of preparing is only logged.
		LogUtil.log(getClass().getSimpleName(), " 构建成功否: "+allowed);
	}

	/**
	 * Unlike next(), this always plays after moving back in the list.
	 */
	public final void previous() {
		LogUtil.log(getClass().getSimpleName(), "上一首");
		stop();
		if (this.playlist == null) {
			return;
		}
		this.playlist.previous();

		this.handler.removeCallbacks(this.refreshTask);
		this.handler.post(this.refreshTask);

		play();
	}

	/**
	 * Progress ticks are cancelled only from state 4. player.stop() runs only in states 2 to 7,
	 * because stop() is not valid on an idle or merely initialized MediaPlayer; from 0 or 1 it
	 * goes straight to reset. With a player present, every call ends in state 0 and posts
	 * resetTask.
	 */
	public final void stop() {
		LogUtil.log(getClass().getSimpleName(), " ~~~~~~~~~~~~~~~~~~~~~~~~~~  stop  ");
		if (this.mediaPlayer != null) {
			if (this.state == 4) {
				this.handler.removeCallbacks(this.progressTask);
			}
			if ((this.state < 8) && (this.state > 1)) {
				this.mediaPlayer.stop();
				this.state = 7;
				if (this.listener != null) {
					this.handler.removeCallbacks(this.stoppedTask);
					this.handler.post(this.stoppedTask);
				}
			}
			this.mediaPlayer.reset();

			this.state = 0;
			this.handler.removeCallbacks(this.resetTask);
			this.handler.post(this.resetTask);
		}
	}

	/**
	 * Reopens the current track's download file and restores the position. It needs a current
	 * playlist entry, and a track with no DownloadItem is left untouched. The position is kept
	 * only from states 4 to 6, e.g. a pause at 30000 ms reopens and seeks to 30000. Playback
	 * restarts if it was in state 4 or MediaView reports paused; otherwise it stays prepared in
	 * state 3.
	 */
	public final void reload() {
		if ((this.mediaPlayer == null) || (this.state == 8))
			return;
		try {
			int pos = 0;
			int historyState = this.state;
			LogUtil.log(getClass().getSimpleName(), " 重新开启播放..");
			Track track = this.playlist.getCurrentEntry().getTrack();
			if (track.getDownload() != null) {
				if (((this.state > 3) && (this.state < 7))) {
					pos = this.mediaPlayer.getCurrentPosition();
				}
				this.mediaPlayer.reset();
				this.state = 0;
				this.mediaPlayer.setDataSource(	track.getDownload().getAbsPath());
				this.state = 1;
				this.mediaPlayer.prepare();
				this.state = 3;
				if (pos > 0) {
					LogUtil.log(getClass().getSimpleName(), "  seek to :" + pos);
					this.mediaPlayer.seekTo(pos);
				}
				if ((historyState == 4) || (MediaView.isPaused())) {
					startPlayer();
				}
			}
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns 0 outside states 3 to 7 or without a player.
	 */
	public final int getDuration() {
		if ((this.state > 2) && (this.state < 8) && (this.mediaPlayer != null)) {
			return this.mediaPlayer.getDuration();
		}
		return 0;
	}

	public final int getState() {
		return this.state;
	}

	/**
	 * Releases the player only; audio effects are freed separately by flushStats.
	 */
	public final void release() {
		if (this.mediaPlayer != null) {
			this.mediaPlayer.release();
		}
	}

	public final void flushStats() {
		if(audioEffect !=null)
		{
			audioEffect.release();
		}
	}
}

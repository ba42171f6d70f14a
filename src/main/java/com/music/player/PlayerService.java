/*
 * Runs playback as an Android service. onCreate builds a MusicPlayerEngine, gives it the service's
 * listener, publishes it to the application and registers for phone-state and accelerometer
 * callbacks; onDestroy undoes each of these. Commands arrive as Intent actions through onStart,
 * which syncs the engine to the application's recent playlist before playing, pausing or skipping.
 * A sharp shake, when auto play next is enabled, starts shakeTask on a new thread. The static
 * helpers put the current song in a foreground notification and broadcast its details.
 */
package com.music.player;

import com.dj.act.R;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorListener;
import android.hardware.SensorManager;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.dj.act.MainActivity;
import com.dj.act.app.MusicApplication;
import com.music.player.playlist.PlaylistEntry;

/** 播放服务 */
public class PlayerService extends Service implements SensorListener{
	/**电池及其它状态信息*/
	private TelephonyManager telephonyManager;
	private PhoneStateListener phoneStateListener;
	/**全局通知 - 在状态栏显示所用*/
	NotificationManager notificationManager = null;
	
	
	/** 更新应用数据 */
	EngineListener appListener ;
	private EngineListener engineListener = new ServiceEngineListener(this);
	/** 播放控制业务接口实现 */
	PlayerControl engine;

	/** 在状态栏显示当前歌曲并将服务置为前台 */
	static void showNotification(PlayerService service, PlaylistEntry entry) {
		// The title is the display name joined to the singer by a hyphen, as name-singer, or the
		// name alone when the singer is null or empty.
		String singer = entry.getTrack().getSingerName();
		String title;
		if (singer != null && singer.length() != 0) {
			title = entry.getTrack().getDisplayName() + "-" + singer;
		} else {
			title = entry.getTrack().getDisplayName();
		}
		Notification notification = new Notification(R.drawable.icon, title, System.currentTimeMillis());
		notification.setLatestEventInfo(service, "DJ猫", title,
				PendingIntent.getActivity(service, 0, new Intent(service, MainActivity.class), 0));
		notification.flags |= Notification.FLAG_ONGOING_EVENT;
		// Reusing the id 667667 each time replaces the earlier notification rather than adding
		// another.
		service.startForeground(667667, notification);
	}

	/** 广播当前歌曲信息 */
	static void sendMetaChanged(PlayerService service) {
		// Needs the engine to have a playlist; with no current entry nothing is broadcast.
		PlaylistEntry entry = service.engine.getPlaylist().getCurrentEntry();
		if (entry != null) {
			// Album fields are sent only when an album is set (the scan keeps it in the source's
			// url). Duration is getDuration times 1000, e.g. 245 becomes 245000.
			Intent intent = new Intent("fm.last.android.metachanged");
			if (entry.getSource().getUrl() != null) {
				intent.putExtra("artist", entry.getTrack().getSingerName());
				intent.putExtra("album", entry.getSource().getUrl());
			}
			intent.putExtra("track", entry.getTrack().getDisplayName());
			intent.putExtra("duration", entry.getTrack().getDuration() * 1000);
			service.sendBroadcast(intent);
		}
	}
	
	/**
	 * onBind returns null, so the service is driven only through the intents handled in onStart.
	 */
	public IBinder onBind(Intent intent) {
		return null;
	}

	public void onCreate() {
		
		SensorManager sensorMgr = (SensorManager) getSystemService(SENSOR_SERVICE);
		sensorMgr.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		sensorMgr.registerListener(this,
				SensorManager.SENSOR_ACCELEROMETER,
				SensorManager.SENSOR_DELAY_GAME);		
		
		// 初始化播放引擎
		engine = new MusicPlayerEngine(this);
		// 绑定引擎事件监听
		engine.setListener(engineListener);
		
		this.telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		this.phoneStateListener = new CallStateListener(this);
		this.telephonyManager.listen(this.phoneStateListener, 32);
		
		this.notificationManager = ((NotificationManager) this
				.getSystemService(NOTIFICATION_SERVICE));
		
		// The application receives the engine first, then its listener is read back into
		// appListener; a bind_listener intent refreshes it later.
		MusicApplication.getInstance().setCurrentPlayer(engine);
		//注册
		appListener = MusicApplication.getInstance().getMusicPlayer() ;
	}

	/**
	 * Clears the application's player reference before stopping and releasing the engine, then
	 * ends phone-state updates (listen with 0), the accelerometer listener and all notifications.
	 */
	public void onDestroy() {
		
		MusicApplication.getInstance().setCurrentPlayer((PlayerControl)null);
		
		this.engine.stop();
		this.engine.release();
		this.engine = null;
		
		this.telephonyManager.listen(this.phoneStateListener, 0);
		((SensorManager) getSystemService(SENSOR_SERVICE)).unregisterListener(this);
		
		((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancelAll();
		MusicApplication.getInstance().startBackgroundTask();
		super.onDestroy();
	}
	/*
	 * 因为传感器的数值改变很频繁，我们还需要继续对移动的方向做一些处理，因此需要增加一个新的变量来存储最 后一次传感器数值改变的时间，以及相应的x,y,和z轴的方向。
	 */
	long lastSensorTime;
	private float accelX;
	private float accelY;
	private float accelZ;
	private float prevAccelX;
	private float prevAccelY;
	private float prevAccelZ;
	/**
	 * Active only when the auto play next setting is on. At most one sample per 100 ms is used.
	 */
	public void onSensorChanged(int sensor, float[] values) {
		if(!MusicApplication.getInstance().getLocalMusic().isAutoPlayNext())
			return ;
		if (sensor == SensorManager.SENSOR_ACCELEROMETER) {
			long curTime = System.currentTimeMillis();
			// only allow one update every 100ms.
			if ((curTime - this.lastSensorTime) > 100) {
				// Speed is the change in the summed x, y and z readings divided by the elapsed
				// milliseconds, times 10000: a change of 4 over 120 ms gives about 333, while 40
				// over 120 ms gives about 3333. On the first sample lastSensorTime is 0, so the
				// elapsed time is huge and the speed is near 0.
				long diffTime = (curTime - this.lastSensorTime);
				this.lastSensorTime = curTime;
				this.accelX = values[0];
				this.accelY = values[1];
				this.accelZ = values[2];
				
				float speed = Math.abs(accelX + accelY + accelZ - prevAccelX
						- prevAccelY - prevAccelZ)
						/ diffTime * 10000;
				
				// The 3000 threshold is lowered by getLrcDelay(), so a larger value makes a
				// trigger easier; with 0 the 3333 example above triggers.
				if (speed > 3000 - MusicApplication.getInstance().getLocalMusic().getLrcDelay()) {
					new Thread(shakeTask).start();
				}
				// The previous readings change only for accepted samples, so each comparison spans
				// at least 100 ms.
				this.prevAccelX = this.accelX;
				this.prevAccelY = this.accelY;
				this.prevAccelZ = this.accelZ;
			}
		}
	}
	
	public void onAccuracyChanged(int sensor, int accuracy) {
		
	}
	
	Runnable shakeTask = new AdvanceTask(this);
	
	/** 异步后台业务处理 */
	public void onStart(Intent intent, int startid) {
		super.onStart(intent, startid);
		// A null intent is ignored; any other intent must carry an action.
		if (intent == null)
			return;
		String action = intent.getAction();
		
		if (action.equals("stop")) {
			stopSelfResult(startid);
			return;
		}
		if(action.equals("bind_listener")){
			appListener = MusicApplication.getInstance().getMusicPlayer() ;
			return; 
		}//更新绑定
		// Every command except stop and bind_listener first makes the engine use the application's
		// recent playlist; an unknown action does only this.
		if (engine.getPlaylist() != MusicApplication.getInstance().getRecentPlaylist())
			engine.setPlaylist(MusicApplication.getInstance().getRecentPlaylist());
		
		if (action.equals("play")) {
			engine.play();
			MusicApplication.getInstance().startBackgroundTask();
		} else if (action.equals("pause")) {
			engine.pause();
		} else if (action.equals("next")) {
			engine.next();
		} else if (action.equals("prev")) {
			engine.previous();
		}
	}

}

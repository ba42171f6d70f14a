/*
 * Volume popup for the music stream: a seek bar that mirrors the stream volume, inside a
 * PopupWindow that closes itself. show syncs the bar with AudioManager and resets a 4-second
 * countdown. If no popup is showing, it creates one and starts an AutoDismissThread that lowers
 * countdown once a second and dismisses the window at zero. The key listener and the seek bar
 * listener also write countdown, which keeps the popup open while the user is adjusting it.
 */
package com.dj.module.view;

import com.dj.act.R;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.frame.download.SystemUtil;

import java.util.Locale;

public final class VolumePopup {

	private View contentView;
	private TextView hintText;
	SeekBar volumeSeekBar;
	AudioManager audioManager;
	
	PopupWindow popupWindow;
	/**
	 * Seconds left before auto-dismiss. It is written on the UI thread and decremented on the
	 * dismiss thread.
	 */
	int countdown = 4;
	
	public VolumePopup(Activity activity) {
		contentView = ((LayoutInflater) activity
				.getSystemService("layout_inflater"))
				.inflate(R.layout.collect_song_volume_popup, null, false);
		hintText = (TextView) contentView.findViewById(R.id.hint);
		volumeSeekBar = (SeekBar) contentView.findViewById(R.id.volume_bar);
		audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
		
		volumeSeekBar.setMax(audioManager
				.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
		volumeSeekBar.setProgress(audioManager
				.getStreamVolume(AudioManager.STREAM_MUSIC));
		// Routes key presses on the hint text to the seek bar through VolumeKeyListener.
		hintText.setKeyListener(new VolumeKeyListener(VolumePopup.this));
		volumeSeekBar
				.setOnSeekBarChangeListener(new VolumeSeekBarListener(VolumePopup.this));
	}

	public final SeekBar getVolumeSeekBar() {
		return volumeSeekBar;
	}

	public final void show(Activity activity, String skin, View anchor) {
		// Skin "0", "1" and "2" force simplified Chinese, traditional Chinese and US English
		// resources. "3" skips the update; any other value re-applies the configuration with its
		// locale unchanged.
		if (!skin.equals("3")) {
			Configuration conf = activity.getResources().getConfiguration();
			if (skin.equals("0")) {
				conf.locale = Locale.SIMPLIFIED_CHINESE;
			} else if (skin.equals("1")) {
				conf.locale = Locale.TRADITIONAL_CHINESE;
			} else if (skin.equals("2")) {
				conf.locale = Locale.US;
			}
			activity.getResources().updateConfiguration(conf,
					activity.getResources().getDisplayMetrics());
		}
		// The range and value are read again because the stream volume may have changed since
		// construction.
		volumeSeekBar.setMax(audioManager
				.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
		volumeSeekBar.setProgress(audioManager
				.getStreamVolume(AudioManager.STREAM_MUSIC));
		countdown = 4;
		// A popup that is already showing is only kept open by the countdown reset above, and no
		// second thread is started.
		if (popupWindow == null ||  !popupWindow.isShowing()) {
			final int orientation = activity.getWindowManager()
					.getDefaultDisplay().getOrientation();
			if (orientation == Surface.ROTATION_90
					|| orientation == Surface.ROTATION_270) {
				popupWindow = new PopupWindow(contentView,
						ViewGroup.LayoutParams.FILL_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT, true);
			} else {
				popupWindow = new PopupWindow(contentView,
						ViewGroup.LayoutParams.FILL_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT, true);
			}
			// A non-null background lets the PopupWindow close on outside touches and on back.
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
			// Shown centred horizontally, 90dp down from the top of the anchor's window.
			popupWindow.showAtLocation(anchor, Gravity.TOP | Gravity.CENTER,
					0, SystemUtil.dipToPx(activity, 90));
			new AutoDismissThread(VolumePopup.this).start();
		}
	}

	public final AudioManager getAudioManager() {
		return this.audioManager;
	}
	
}

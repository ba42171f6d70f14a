/*
 * Pauses playback when a headset state extra of 0 arrives and the auto-stop setting is on. When
 * wire control is enabled, it turns media-button releases into Messages for the static handler,
 * whose what is a KeyEvent key code. Hook releases are classified: held over 500 ms is a long
 * press, and two within 300 ms are a double click sent as previous or next. A lone release is sent
 * 300 ms late so that a second click can remove it. Other keys are forwarded unchanged.
 */
package com.dj.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;

import com.dj.act.app.MusicApplication;
import com.music.player.PlayerControl;

/**
 * 远程控制广播接收器：拔耳机暂停，外设音乐按键转发给handler处理
 */
public class HeadsetPlugReceiver extends BroadcastReceiver {

	/**
	 * Set through setHandler before media-button events arrive; it is dereferenced without a null
	 * check.
	 */
	private static Handler handler;
	/**
	 * Time of the last unmatched hook release, or 0 when none is pending.
	 */
	private static long lastClickTime;

	public static void setHandler(Handler h) {
		handler = h;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		PlayerControl player;

		boolean isMediaButtonEnable;
		boolean isWireControl = MusicApplication.getInstance().getLocalMusic().isHeard();
		isMediaButtonEnable = MusicApplication.getInstance().getLocalMusic().isLongClick();

		if (MusicApplication.getInstance().getLocalMusic().isAutoStop() && intent.hasExtra("state")) {
			if (0 == intent.getIntExtra("state", -1)) { // 表示headset断开事件
				player = MusicApplication.getInstance().getPlayerManager();
				if (player.isPlaying())
					player.pause();
			}
		}
		if (isWireControl && Intent.ACTION_MEDIA_BUTTON.equals(intent.getAction())) { // 多媒体按键
			KeyEvent keyEvent = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
			if (null == keyEvent) {
				return;
			}

			boolean isActionUp = (keyEvent.getAction() == KeyEvent.ACTION_UP);
			if (isActionUp) {
				int keyCode = keyEvent.getKeyCode();
				Message msg = Message.obtain();
				switch (keyCode) {

				case KeyEvent.KEYCODE_HEADSETHOOK:
					// 长按
					if ((keyEvent.getEventTime() - keyEvent.getDownTime()) > 500) {
						// The long-press choice mirrors the double-click one: with the long-click
						// setting on, a long press means next and a double click means previous.
						if (isMediaButtonEnable) {
							msg.what = KeyEvent.KEYCODE_MEDIA_NEXT;
						} else {
							msg.what = KeyEvent.KEYCODE_MEDIA_PREVIOUS;
						}
						handler.sendMessage(msg);
						break;
					}
					// 双击事件
					if (0 == lastClickTime) {
						lastClickTime = System.currentTimeMillis();
						msg.what = KeyEvent.KEYCODE_HEADSETHOOK;
						handler.sendMessageDelayed(msg, 300);
					} else {
						// Example: releases at 1000 and 1200 ms are 200 apart, so the delayed
						// single click is removed and one skip is sent instead.
						if ((System.currentTimeMillis() - lastClickTime) < 300) {
							lastClickTime = 0;
							if (isMediaButtonEnable) {
								msg.what = KeyEvent.KEYCODE_MEDIA_PREVIOUS;
							} else {
								msg.what = KeyEvent.KEYCODE_MEDIA_NEXT;
							}
							handler.removeMessages(KeyEvent.KEYCODE_HEADSETHOOK);
							handler.sendMessage(msg);
						} else {
							lastClickTime = System.currentTimeMillis();
							msg.what = KeyEvent.KEYCODE_HEADSETHOOK;
							handler.sendMessageDelayed(msg, 300);
						}
					}
					break;
				default:
					msg.what = keyCode;
					handler.sendMessage(msg);
					break;
				}
			}
			// 终止广播继续传递
			abortBroadcast();
		}
	}

}

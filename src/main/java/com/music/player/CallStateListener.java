package com.music.player;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/**
 * 进接电话监听
 * 
 */
final class CallStateListener extends PhoneStateListener {
	/** 外部类引用 */
	final PlayerService service;

	/**
	 * CallStateListener Construct
	 * 
	 * @param service
	 */
	CallStateListener(final PlayerService service) {
		super();
		this.service = service;
	}

	@Override
	public final void onCallStateChanged(final int state, final String ignored) {
		// 状态变化
		if (state == TelephonyManager.CALL_STATE_IDLE) {
			// 空闲
			if (service.engine != null) {
				// Only a return to idle calls play; every other state, ringing or in a call,
				// pauses.
				service.engine.play();
			}
		} else {
			if (service.engine != null) {
				service.engine.pause();
			}
		}
	}
}

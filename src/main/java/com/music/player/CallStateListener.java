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

	/** 是否因来电而暂停 */
	private boolean pausedByCall;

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
			if (service.engine != null && pausedByCall) {
				// Only a return to idle after a call pause calls play; every other state,
				// ringing or in a call, pauses.
				service.engine.play();
			}
			pausedByCall = false;
		} else {
			if (service.engine != null) {
				if (service.engine.isPlaying())
					pausedByCall = true;
				service.engine.pause();
			}
		}
	}
}

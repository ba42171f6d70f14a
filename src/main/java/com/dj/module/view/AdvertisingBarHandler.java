/*
 * Handler holding a reference to an AdvertisingBar; its handleMessage reads each message's what
 * code.
 */
package com.dj.module.view;

import android.os.Handler;
import android.os.Message;

final class AdvertisingBarHandler extends Handler {
	final AdvertisingBar bar;

	AdvertisingBarHandler(AdvertisingBar advertisingBar) {
		bar = advertisingBar;
	}

	@SuppressWarnings("unused")
	@Override
	public final void handleMessage(Message message) {
		int msgId = message.what;
	}
}

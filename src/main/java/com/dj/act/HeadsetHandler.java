/*
 * Dispatches messages on the handler's thread. Codes 79 and 85 start refreshTask, 86 starts
 * updateTask, 87 reloadTask and 88 resetTask, each on a newly created Thread. Code -99 reports a
 * headset change by toast.
 */
package com.dj.act;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.dj.act.app.MusicApplication;
import com.music.config.SetupConfig;

final class HeadsetHandler extends Handler {
	final MainActivity activity;
	
	HeadsetHandler(MainActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		MusicApplication.getInstance().getLocalMusic();
		SetupConfig.isTablet();
		SetupConfig.isNightMode();
		MusicApplication.getInstance().getPlayerManager();
		// Each message starts a fresh Thread, so repeated messages can run the same task
		// concurrently. Code 89 is accepted and ignored.
		switch (msg.what) {
		case 79:
		case 85:
			new Thread(activity.refreshTask).start();
			break;
		case 86:
			new Thread(activity.updateTask).start();

			break;
		case 87:
			new Thread(activity.reloadTask).start();

			break;
		case 88:
			new Thread(activity.resetTask).start();
			break;
		case 89:
			break;

		case -99: {
			// An arg1 other than 0 or 1 shows no toast.
			int hasHeadset = msg.arg1;
			if (hasHeadset == 0) {// 耳机拔出
				Toast.makeText(activity, "耳机拔出", Toast.LENGTH_SHORT).show();
			} else if (hasHeadset == 1) {// 耳机插入
				Toast.makeText(activity, "耳机插入", Toast.LENGTH_SHORT).show();
			}
		}
			break;
		default:
			super.handleMessage(msg);
			break;
		}
	}
}

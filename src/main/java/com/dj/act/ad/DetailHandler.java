/*
 * Runs detail-screen status codes on the UI: 0 redraws the details, 1 shows a load-failure toast,
 * 2 a loading toast, 3 redraws the action button, and other codes are ignored.
 */
package com.dj.act.ad;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class DetailHandler extends Handler {
	final AppDetailActivity activity;

	DetailHandler(AppDetailActivity appdetailactivity) {
		activity = appdetailactivity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			activity.refreshDetails();
			break;
		case 1:
			Toast.makeText(activity, "加载详情失败", Toast.LENGTH_SHORT).show();
			break;
		case 2:
			Toast.makeText(activity, "正在加载详情...", Toast.LENGTH_SHORT).show();
			break;
		case 3:
			activity.refreshActionButton();
			break;
		}
	}
}

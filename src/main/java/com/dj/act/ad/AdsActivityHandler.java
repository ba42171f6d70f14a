/*
 * Turns messages into UI updates on AdsActivity. Message 0 ends a page load: it shows an error
 * unless obj is Boolean true, then removes the loading footer. Message 1 adds the footer if it is
 * absent, and message 2 logs its text and then, like message 3, refreshes the list.
 */
package com.dj.act.ad;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.dj.module.LoadingView;
import com.dj.util.LogUtil;

final class AdsActivityHandler extends Handler {
	final AdsActivity activity;

	AdsActivityHandler(AdsActivity act) {
		this.activity = act;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// 仅显示加载完成的应用列表
			if (msg.obj == null || !((Boolean) msg.obj).booleanValue()) {
				activity.errorText
						.setText("获取应用失败，点击刷新！");
				activity.errorText.setVisibility(View.VISIBLE);

				LogUtil.log(this.getClass().getSimpleName(), "###请求失败，类型:"
								+ msg.arg1);
			}
			// Removal is wrapped so that a failure still lets the list refresh below.
			if (activity.loadingView != null) {
				try {
					activity.listView.removeFooterView(activity.loadingView);
					activity.loadingView = null;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			activity.refreshApps();
			break;
		case 1:
			// 增加一个进度提示
			if (activity.loadingView == null) {
				activity.loadingView = new LoadingView(activity);
				activity.listView.addFooterView(activity.loadingView, null,
						false);
			}
			break;
		case 2:
			LogUtil.log(this.getClass().getSimpleName(), msg.obj + "");
			// 记录后继续刷新列表
		case 3:
			activity.refreshApps();
			break;
		}
	}
}

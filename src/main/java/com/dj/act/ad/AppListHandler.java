/*
 * Turns numbered load-status messages into updates of the app list view. Code 1 adds the loading
 * footer and code 0 removes it; both 0 and 3 then reload the rows for the current ad type. Code 2
 * logs its text, then reloads as well. On a failed load, code 0 also shows the message view.
 */
package com.dj.act.ad;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.dj.module.LoadingView;
import com.dj.util.LogUtil;

final class AppListHandler extends Handler {
	final AppListView owner;

	AppListHandler(AppListView appListview) {
		owner = appListview;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// A missing or false obj counts as a failure, and the message view offers a tap to
			// refresh; msg.arg1 is only logged.
			if(msg.obj==null || !(Boolean)(msg.obj)) {
				owner.messageView.setText("获取应用失败，点击刷新！");
				owner.messageView.setVisibility(View.VISIBLE);
				LogUtil.log(getClass().getSimpleName(), "###请求失败，类型:"+msg.arg1);
			}
			if(owner.loadingView != null) {
				try {
					// The footer field is cleared only after removal succeeds, so a throwing
					// removal leaves it set.
					owner.listView.removeFooterView(owner.loadingView);
					owner.loadingView = null;
				} catch(Exception e) {e.printStackTrace();}
			}
			owner.reloadApps();
			break;
		case 2:
			// There is no break, so after logging, case 2 falls through and reloads the list like
			// case 3.
			LogUtil.log(getClass().getSimpleName(), "" + msg.obj);
		case 3:
			owner.reloadApps();
			break;
		case 1:
			// This check stops repeated code 1 messages from stacking a second loading footer.
			if(owner.loadingView == null) {
				owner.loadingView = new LoadingView(owner.getContext());
				owner.listView.addFooterView(owner.loadingView, null, false);
			}
			break;
		}
	}
}

package com.dj.notification;

import android.app.Activity;

import com.dj.act.app.MusicApplication;
import com.dj.bean.SmsItem;
import com.dj.module.view.UserInfoView;
import com.dj.remote.MessageListRequest;

/**
 * One alarm tick of the message service: while logged in, fetches the private and the system
 * messages, keeps the unread ones (status 1) in smsNotiNew and lets the service notify them.
 */
final class MessageCheckTask extends Thread {
	private final NotificationService service;
	private final MessageListRequest query;

	MessageCheckTask(NotificationService service, MessageListRequest query, int mode) {
		this.service = service;
		this.query = query;
	}

	@Override
	public void run() {
		MusicApplication app = MusicApplication.getInstance();
		Activity activity = app.getCurrentActivity();
		if (activity == null || !app.isLoggedIn())
			return;
		service.markRunning();
		query.loadMessages(activity, null, UserInfoView.MODE_REFRESH, 0);
		for (Object item : query.items)
			if (((SmsItem) item).getStatus() == 1)
				NotificationService.smsNotiNew.addNewItem((SmsItem) item);
		MessageListRequest system = new MessageListRequest();
		system.loadMessages(activity, null, UserInfoView.MODE_PAGE, 0);
		for (Object item : system.items)
			if (((SmsItem) item).getStatus() == 1)
				NotificationService.smsNotiNew.addOldItem((SmsItem) item);
		NotificationService.notifyNewMessages(service);
	}
}

package com.dj.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

import com.dj.bean.SmsItem;

import java.util.ArrayList;

/**
 * The message notification with the unread items of one check: new items are private messages
 * (UserInfoView.MODE_REFRESH), old items system messages (UserInfoView.MODE_PAGE).
 */
final class SmsNumNoti extends Notification {
	private ArrayList newItems = new ArrayList();
	private ArrayList oldItems = new ArrayList();

	SmsNumNoti() {
		icon = android.R.drawable.stat_notify_chat;
	}

	ArrayList getNewItems() {
		return newItems;
	}

	void setNewItems(ArrayList items) {
		newItems = items;
	}

	ArrayList getOldItems() {
		return oldItems;
	}

	void setOldItems(ArrayList items) {
		oldItems = items;
	}

	int getNewCount() {
		return newItems.size();
	}

	int getOldCount() {
		return oldItems.size();
	}

	int getTotal() {
		return newItems.size() + oldItems.size();
	}

	void addNewItem(SmsItem item) {
		newItems.add(item);
	}

	void addOldItem(SmsItem item) {
		oldItems.add(item);
	}

	/** "" when there is nothing unread, so that no notification is posted. */
	String getSummary() {
		StringBuilder sb = new StringBuilder();
		if (getNewCount() > 0)
			sb.append("您有").append(getNewCount()).append("条新私人信息");
		if (getOldCount() > 0)
			sb.append(sb.length() > 0 ? "，" : "您有").append(getOldCount()).append("条新系统消息");
		return sb.toString();
	}

	void setLatestEventInfo(Context context, String title, String text, PendingIntent intent) {
		extras.putCharSequence(EXTRA_TITLE, title);
		extras.putCharSequence(EXTRA_TEXT, text);
		contentIntent = intent;
		flags |= FLAG_AUTO_CANCEL;
	}
}

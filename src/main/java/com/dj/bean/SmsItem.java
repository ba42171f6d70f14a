/*
 * Serializable record of one message, filled through setters: numeric id, type and status, and
 * string sender name, time, title and content. type and status are plain ints with the meanings
 * noted on the fields, and nothing here checks that a stored value is one of them.
 */
package com.dj.bean;

import java.io.Serializable;

/** One private or system message (user/getMsg.xml), as MessageListRequest reads it. */
public final class SmsItem implements Serializable {
	private int id;
	/** cd_class: 0 private, 1 system. */
	private int type;
	/** cd_dela: 1 unread, 0 read. */
	private int status;
	private String userName;
	private String addTime;
	private String title;
	private String content;

	public final int getId() {
		return id;
	}

	public final void setId(int id) {
		this.id = id;
	}

	public final int getType() {
		return type;
	}

	public final void setType(int type) {
		this.type = type;
	}

	public final int getStatus() {
		return status;
	}

	public final void setStatus(int status) {
		this.status = status;
	}

	public final String getUserName() {
		return userName;
	}

	public final void setUserName(String userName) {
		this.userName = userName;
	}

	public final String getAddTime() {
		return addTime;
	}

	public final void setAddTime(String addTime) {
		this.addTime = addTime;
	}

	public final String getTitle() {
		return title;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final String getContent() {
		return content;
	}

	public final void setContent(String content) {
		this.content = content;
	}
}

/*
 * Serializable record of one song comment, filled through setters: author, text and date as
 * strings, plus a numeric id that can be set but has no getter here.
 */
package com.dj.bean;

import java.io.Serializable;

/** One comment on a song, as CommentListRequest reads it. */
public final class Comment implements Serializable {
	private int id;
	private String author;
	private String content;
	private String date;

	public final void setId(int id) {
		this.id = id;
	}

	public final String getAuthor() {
		return author;
	}

	public final void setAuthor(String author) {
		this.author = author;
	}

	public final String getContent() {
		return content;
	}

	public final void setContent(String content) {
		this.content = content;
	}

	public final String getDate() {
		return date;
	}

	public final void setDate(String date) {
		this.date = date;
	}
}

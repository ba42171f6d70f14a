/*
 * Serializable holder for one DJ entry, filled through setters: id, name, DJ name, gender and
 * avatar URL, all kept as strings. djName has a setter but no getter here.
 */
package com.dj.bean;

import java.io.Serializable;

/** One DJ of the DJ grid (user/djorder.xml), as DjListRequest reads it. */
public final class AlbumItem implements Serializable {
	private String id;
	private String name;
	private String djName;
	private String gender;
	private String avatarUrl;

	public final String getId() {
		return id;
	}

	public final void setId(String id) {
		this.id = id;
	}

	public final String getName() {
		return name;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final void setDjName(String djName) {
		this.djName = djName;
	}

	public final String getGender() {
		return gender;
	}

	public final void setGender(String gender) {
		this.gender = gender;
	}

	public final String getAvatarUrl() {
		return avatarUrl;
	}

	public final void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}
}

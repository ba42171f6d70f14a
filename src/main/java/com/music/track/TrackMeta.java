/*
 * Serializable record of an index, a URL and a local path. index can only be written and localPath
 * only read through these methods.
 */
package com.music.track;

import java.io.Serializable;

public final class TrackMeta implements Serializable {
	private int index;
	private String url;
	private String localPath;

	public final String getUrl() {
		return url;
	}

	public final void setIndex(int index) {
		this.index = index;
	}

	public final void setUrl(String url) {
		this.url = url;
	}

	public final String getLocalPath() {
		return localPath;
	}	
}

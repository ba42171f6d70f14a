/*
 * Describes one song: metadata, up to four quality-specific stream URLs, a local path and an
 * optional download record. getPlayUrl picks a URL from currentTone and writes it into stream, and
 * resolveId, isValid and getCacheFilePath build on that choice. getDisplayName first syncs
 * currentTone with the configured tone quality, which can drop the download record, then adds a
 * quality label to the name. Equality and hashing depend only on name, and copy builds a shallow
 * field-by-field duplicate.
 */
package com.music.track;

import com.dj.act.app.MusicApplication;
import com.download.model.DownloadItem;

import java.io.Serializable;

public final class Track implements Serializable {
	private int sourceId;
	/**
	 * -1 means no id has been assigned: resolveId treats it specially, and isValid rejects any
	 * negative id.
	 */
	private int trackId = -1;	
	private String name;
	private String type = "mp3";	
	
	private String singerId;
	private String singerName;

	private String downTimes;
	private String playTimes;
	private String upTimes;

	/**
	 * getPlayUrl overwrites this with the URL chosen for currentTone, so a value passed to
	 * setStream lasts only until the next getPlayUrl call.
	 */
	private String stream = "";
	private String streamLow = "";
	private String streamMid = "";
	private String streamHigh = "";
	private String streamMost = "";
	
	String picPath;
	String lrcPath;

	private int duration;
	private String path;

	private long addedDate;
	private long modifiedDate;

	private int fileSize;
	private int totalLoad;
	private int rating;

	private boolean isNetFile;
	private boolean isFavorite;

	private String playTime;
	private String shareTime;

	/**
	 * setCurrentTone clears this whenever the tone actually changes, so isDownloaded then reports
	 * false until a new item is set.
	 */
	private DownloadItem download;

	// 需要费用
	private int needMoney = 0;
	// 当前音质 -> 1:流畅版 2:高清版 3:高音质 4:低音质
	private int currentTone = 1;

	public final int getSourceId() {
		return sourceId;
	}

	public final void setSourceId(int sourceId) {
		this.sourceId = sourceId;
	}

	public final void setModifiedDate(long modifiedDate) {
		this.modifiedDate = modifiedDate;
	}

	public final void setDownload(DownloadItem download) {
		this.download = download;
	}

	public final void setUptimes(String uptimes) {
		this.upTimes = uptimes;
	}

	public final void setNetFile(boolean isNetFile) {
		this.isNetFile = isNetFile;
	}

	/**
	 * Fields are assigned directly, so name is not decoded again by setName. The DownloadItem
	 * reference is shared between the original and the copy.
	 */
	public final Track copy() {
		Track track = new Track();
		track.trackId = this.trackId;
		track.name = this.name;
		track.type = this.type;
		track.singerId = this.singerId;
		track.singerName = this.singerName;
		track.downTimes = this.downTimes;
		track.playTimes = this.playTimes;
		track.upTimes = this.upTimes;
		track.stream = this.stream;
		track.streamLow = this.streamLow;
		track.streamMid = this.streamMid;
		track.streamHigh = this.streamHigh;
		track.streamMost = this.streamMost;
		track.picPath = this.picPath;
		track.lrcPath = this.lrcPath;
		track.duration = this.duration;
		track.path = this.path;
		track.addedDate = this.addedDate;
		track.modifiedDate = this.modifiedDate;
		track.fileSize = this.fileSize;
		track.totalLoad = this.totalLoad;
		track.rating = this.rating;
		track.isNetFile = this.isNetFile;
		track.isFavorite = this.isFavorite;
		track.playTime = this.playTime;
		track.shareTime = this.shareTime;
		track.download = this.download;
		track.currentTone = this.currentTone;
		track.needMoney = this.needMoney;
		track.sourceId = this.sourceId;
		return track;
	}

	public final void setTrackId(int trackId) {
		this.trackId = trackId;
	}

	public final void setName(String name) {
		// Decodes XML entities in the name, e.g. "Tom &amp; Jerry" becomes "Tom & Jerry". A null
		// name throws NullPointerException.
		name = name.replaceAll("&lt;", "<").replaceAll("&gt;", ">");
		// Because &amp; is decoded last, double-encoded text is decoded only once: "&amp;lt;" ends
		// as "&lt;", not "<".
		this.name = name.replaceAll("&apos;", "'").replaceAll("&quot;", "\"").replaceAll("&amp;", "&");
	}

	/**
	 * A positive id is returned unchanged. Otherwise an id is derived and stored: the stream's
	 * hash if the id is still -1, else the path's hash, else a random value from 10000 to 1009999.
	 * The sign bit of a hash is cleared, so a derived id stays the same on later calls.
	 */
	public final int resolveId() {
		if (this.trackId > 0) {
			return this.trackId;
		}

		// When getPlayUrl has already run, stream holds the URL for the current tone, so the
		// derived id depends on which quality was selected at that moment.
		if (this.trackId == -1 && null != this.stream && this.stream.length() > 0) {
			this.trackId = this.stream.hashCode() & Integer.MAX_VALUE;
		} else if (null != this.path && this.path.length() > 0) {
			this.trackId = this.path.hashCode() & Integer.MAX_VALUE;
		} else {
			this.trackId = (int) (Math.random() * 1000000) + 10000;
		}
		return this.trackId;
	}

	public final void setDuration(int duration) {
		this.duration = duration;
	}

	public final void setPath(String path) {
		this.path = path;
	}

	/**
	 * Delegates to copy() instead of Object.clone, so it works without Track implementing
	 * Cloneable.
	 */
	@Override
	public final Object clone() {
		return this.copy();
	}

	public final void setRating(int rating) {
		this.rating = rating;
	}

	public final void setStream(String stream) {
		this.stream = stream;
	}

	public final boolean isDownloaded() {
		return (null != this.download && this.download.isFinished());
	}
	
	/**
	 * Tone 2 tries streamMost first. Every tone then falls back to mid, high and low in that
	 * order, skipping null or empty URLs. For example, tone 2 with an empty streamMost and
	 * streamMid "a.mp3" returns "a.mp3". The result is null or empty only if streamLow is as well.
	 */
	public final String getPlayUrl() {
		this.stream = null;
		if (this.currentTone == 2) {
			this.stream = this.streamMost;
		}
		if (this.stream == null || this.stream.length() == 0) {
			this.stream = this.streamMid;
		}
		if (this.stream == null || this.stream.length() == 0) {
			this.stream = this.streamHigh;
		}
		if (this.stream == null || this.stream.length() == 0) {
			this.stream = this.streamLow;
		}
		return this.stream;
	}

	public final void setFileSize(int fileSize) {
		this.fileSize = fileSize;
	}

	public final void setType(String fileType) {
		this.type = fileType;
	}

	/**
	 * The server string and the play URL are joined with no separator. Calling getPlayUrl also
	 * rewrites stream.
	 */
	public final String getCacheFilePath()
	{
		String server = String.valueOf(MusicApplication.getInstance().getStreamServer(this.sourceId));
		return (server + this.getPlayUrl());
	}

	/**
	 * Setting the same tone again keeps the download record. Any different value drops it.
	 */
	public final void setCurrentTone(int tone) {
		if (this.currentTone != tone) {
			this.download = null;
		}
		this.currentTone = tone;
	}

	public final void setDownTimes(String downTimes) {
		this.downTimes = downTimes;
	}

	public final String getName() {
		return name;
	}

	public final void setNeedMoney(int needMoney) {
		this.needMoney = needMoney;
	}

	public final void setSingerName(String singerName) {
		this.singerName = singerName;
	}

	/**
	 * This getter changes state: it resets currentTone from the configured quality (1 for non-VIP
	 * users), which can clear download, and isValid rewrites stream. An invalid track, or a tone
	 * outside 1 to 4, gets no suffix.
	 */
	public final String getDisplayName() {
		String name = this.name;
		this.setCurrentTone(MusicApplication.getInstance().getLocalMusic().getToneQuality());
		if (this.isValid()) {
			if (this.currentTone == 1) {
				name += "(流畅版)";
			} else if (this.currentTone == 2) {
				name += "(高清版)";
			} else if (this.currentTone == 3) {
				name += "(高音质)";
			} else if (this.currentTone == 4) {
				name += "(低音质)";
			}
		}
		return name;
	}

	public final void setPicPath(String picPath) {
		this.picPath = picPath;
	}

	public final int getDuration() {
		return duration;
	}

	public final void setPlayTime(String playTime) {
		this.playTime = playTime;
	}

	public final String getPath() {
		return path;
	}

	public final void setStreamLow(String streamLow) {
		this.streamLow = streamLow;
	}

	public final int getRating() {
		return rating;
	}

	public final void setStreamMid(String streamMid) {
		this.streamMid = streamMid;
	}

	public final int getFileSize() {
		return fileSize;
	}

	public final void setStreamHigh(String streamHigh) {
		this.streamHigh = streamHigh;
	}

	public final String getSingerName() {
		return singerName;
	}

	public final void setStreamMost(String streamMost) {
		this.streamMost = streamMost;
	}

	public final String getPicPath() {
		return picPath;
	}

	/**
	 * With the default type this gives "Song.mp3" for the name "Song". A null name produces
	 * "null.mp3".
	 */
	public final String getFullFileName() {
		return this.name + "." + type;
	}
	
	public final DownloadItem getDownload() {
		return download;
	}

	/**
	 * Never returns null. A missing play time reads as an empty string.
	 */
	public final String getPlayTime() {
		return (this.playTime == null ? "" : this.playTime);
	}

	public final String getStreamLow() {
		return streamLow;
	}

	public final String getStreamMid() {
		return streamMid;
	}

	public final String getStreamMost() {
		return streamMost;
	}

	//曲目是否有可播放的地址
	public final boolean isValid() {
		// A new track with id -1 is invalid until setTrackId or resolveId assigns a non-negative
		// id. getPlayUrl runs twice here, and each run recomputes stream.
		return this.trackId >= 0 && this.getPlayUrl() != null && this.getPlayUrl().length() > 0;
	}

	public final int getNeedMoney() {
		return needMoney;
	}

	@Override
	public final boolean equals(Object obj) {
		// Only name is compared: two tracks with the same name but different streams or ids are
		// equal, and two tracks with null names are equal.
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		Track other = (Track) obj;
		if (name == null) {
			if (other.name != null) {
				return false;
			}
		} else if (!name.equals(other.name)) {
			return false;
		}
		return true;
	}

	@Override
	public final int hashCode() {
		// Consistent with equals because only name is hashed. A null name gives 31.
		final int prime = 31;
		int result = 1;
		
		result = prime * result + ((name == null) ? 0 : name.hashCode());
		
		return result;
	}

	@Override
	public final String toString() {
		// stream appears as last computed by getPlayUrl, and the download record is printed under
		// the label mDocument.
		return "Track [id=" + trackId + 
				", name=" + name + 
				", type=" + type + 
				", singerid=" + singerId + 
				", singername=" + singerName + 
				", downtimes=" + downTimes + 
				", playtimes=" + playTimes + 
				", uptimes=" + upTimes + 
				", stream=" + stream + 
				", streamLow=" + streamLow + 
				", streamMid=" + streamMid + 
				", streamHigh=" + streamHigh + 
				", streamMost=" + streamMost + 
				", picpath=" + picPath + 
				", lrcpath=" + lrcPath + 
				", duration=" + duration + 
				", path=" + path + 
				", addedDate=" + addedDate + 
				", modifiedDate=" + modifiedDate + 
				", fileSize=" + fileSize + 
				", totalLoad=" + totalLoad + 
				", rating=" + rating + 
				", isNetFile=" + isNetFile + 
				", isFavorite=" + isFavorite + 
				", playtime=" + playTime + 
				", sharetime=" + shareTime + 
				", mDocument=" + download + 
				", needMoney=" + needMoney + 
				", currentTone=" + currentTone + "]";
	}
}

package com.music.player.playlist;

import com.music.track.Track;
import com.music.track.TrackMeta;
import java.io.Serializable;

/**
 * 列表实体
 * 
 */
public final class PlaylistEntry implements Serializable {

	/** 元文件 */
	private TrackMeta source = new TrackMeta();
	/** 音轨对象 */
	private Track track = new Track();

	/**
	 * Get source
	 * 
	 * @return source
	 */
	public final TrackMeta getSource() {
		// Both fields start as fresh objects, so getters return non-null until a setter stores
		// null.
		return source;
	}

	/**
	 * Set source
	 * 
	 * @param _source
	 */
	public final void setSource(final TrackMeta _source) {
		this.source = _source;
	}

	/**
	 * Set track
	 * 
	 * @param _track
	 */
	public final void setTrack(final Track _track) {
		this.track = _track;
	}

	/**
	 * Get track
	 * 
	 * @return track
	 */
	public final Track getTrack() {
		return track;
	}
}

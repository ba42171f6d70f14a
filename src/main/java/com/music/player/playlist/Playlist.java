/*
 * Ordered, serializable list of playlist entries with a play position and a repeat mode. Tracks
 * are matched by isSameTrack, which lets indexOf and addTrack skip a track already listed. The
 * position lives in currentIndex, which add, remove, advance and previous move, and which
 * getCurrentIndex and getCurrentEntry normalize on read. repeatMode, 0 to 4, decides how advance
 * steps and when it reports the end.
 */
package com.music.player.playlist;

import com.music.track.Track;
import com.music.track.TrackMeta;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * 列表
 * 
 */
public final class Playlist implements Serializable {
	/** ID */
	private int id;
	/** 名称 */
	private String name;
	/** 路径 */
	private String path;
	/** 播放索引 */
	private int currentIndex = -1;
	/** 重复模式 */
	private int repeatMode = 1;

	/**
	 * 比较两个音轨是否相同
	 * 
	 * @param t1
	 * @param t2
	 * @return true相同,false不是
	 */
	public static boolean isSameTrack(final Track t1, final Track t2) {
		// Ids decide only when both are positive; two tracks with id 0 fall through to the path
		// comparison.
		final boolean isMedia = t1.resolveId() > 0 && t2.resolveId() > 0 && t1.resolveId() == t2.resolveId();
		if (isMedia) {
			return true;
		}
		// A null path falls back to the play URL, and the strings are compared ignoring case, so
		// "A.mp3" matches "a.mp3"; if either side is still null, the tracks differ.
		final String t2Path = t2.getPath() == null ? t2.getPlayUrl() : t2.getPath();
		final String t1Path = t1.getPath() == null ? t1.getPlayUrl() : t1.getPath();
		return (t2Path != null && t1Path != null && t2Path.equalsIgnoreCase(t1Path));
	}

	/** 音轨实体列队 */
	private ArrayList entries = new ArrayList();

	/**
	 * 获取音轨位置
	 * 
	 * @param track
	 * @return
	 */
	public final int indexOf(Track track) {
		// Matches with isSameTrack, so ids count only when positive and paths are looked at too.
		for (int i = 0, j = entries.size(); i < j; i++) {
			final PlaylistEntry item = ((PlaylistEntry) entries.get(i));
			Track track2 = item.getTrack();
			if (isSameTrack(track, track2)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * 添加音轨
	 */
	public final int addTrack(final Track mTrack, TrackMeta source) {
		// A track that isSameTrack finds already listed is not added again; its existing index is
		// returned.
		int index = indexOf(mTrack);
		if (index == -1) {
			// A null meta is replaced by a fresh TrackMeta, so entries never hold a null source
			// from here.
			final TrackMeta mTrackMeta = source == null ? new TrackMeta() : source;
			final PlaylistEntry entry = new PlaylistEntry();
			entry.setSource(mTrackMeta);
			entry.setTrack(mTrack);
			entries.add(entry);
			index = entries.size() - 1;
		}
		return index;
	}

	/**
	 * 添加音轨实体
	 * 
	 * @param _item
	 */
	public final int addEntry(PlaylistEntry _item) {
		return addTrack(_item.getTrack(), _item.getSource());
	}

	/**
	 * 获取音轨实体列队
	 * 
	 * @return
	 */
	public final ArrayList getEntries() {
		return entries;
	}

	/**
	 * 设置播放索引
	 * 
	 * @param position
	 */
	public final void setCurrentIndex(final int position) {
		// Positions outside 0..size-1 are ignored without error, and so is any position on an
		// empty list.
		if (!isEmpty()) {
			if (position >= 0 && position < entries.size()) {
				currentIndex = position;
			}
		}
	}

	/**
	 * 设置名称
	 * 
	 * @param name
	 */
	public final void setName(String name) {
		this.name = name;
	}

	/**
	 * 获取音轨实体
	 * 
	 * @param position
	 * @return
	 */
	public final PlaylistEntry getEntry(int position) {
		// Positions are clamped, so 10 on three entries reads index 2 and -5 reads 0; on an empty
		// list both steps end at 0 and ArrayList.get throws IndexOutOfBoundsException.
		if (position >= entries.size()) {
			position = entries.size() - 1;
		}
		if (position < 0) {
			position = 0;
		}
		return (PlaylistEntry) entries.get(position);
	}

	/**
	 * 删除音轨
	 * 
	 * @param mTrack
	 */
	public final void removeTrack(final Track mTrack) {
		final int entry2remove = indexOf(mTrack);
		if (entry2remove != -1) {
			entries.remove(entry2remove);
			// Removing before the current entry shifts it down, so removing 1 while current is 3
			// leaves 2; removing the current entry resets it to 0.
			if (entry2remove < getCurrentIndex() && getCurrentIndex() - 1 >= 0) {
				currentIndex -= 1;
			} else if (entry2remove == getCurrentIndex()) {
				currentIndex = 0;
			}
		}
	}

	/**
	 * 设置路径
	 * 
	 * @param _path
	 */
	public final void setPath(final String _path) {
		path = _path;
	}

	/**
	 * 是否为空
	 * 
	 * @return true无,false有
	 */
	public final boolean isEmpty() {
		return entries.size() == 0;
	}

	/**
	 * 按索引删除音轨
	 * 
	 * @param position
	 */
	public final void removeAt(final int position) {
		if (entries != null) {
			if (position < entries.size() && position >= 0) {
				// This reads the raw field, and removing the current entry moves it back one;
				// removing index 0 while current is 0 leaves -1, which getCurrentIndex turns back
				// into 0 when entries remain.
				if (currentIndex >= position) {
					currentIndex--;
				}
				entries.remove(position);
			}
		}
	}

	/**
	 * 按重复模式移到下一首
	 * 
	 * @return true表示结束
	 */
	public final boolean advance() {
		boolean eos = true;
		if (!isEmpty()) {
			// Mode 2 keeps the index and reports no end.
			if (repeatMode == 2) {
				// 单曲循环
				eos = false;
			} else {
				if (repeatMode == 3) {
					// 随机
					if (entries.size() == 1) {
						currentIndex = 0;
						eos = false;
						return eos;
					}
					// rand runs from -1 to size-2. At -1, with odd 1 in size, it falls through to
					// a plain step. Otherwise the mapping skips the current index: with size 4 and
					// current 1, rand 0, 1 and 2 pick 0, 2 and 3.
					int rand = (int) (Math.random() * entries.size()) - 1;
					if (rand >= 0 && rand < entries.size() - 1) {
						if (rand < currentIndex) {
							currentIndex = rand;
						} else {
							currentIndex = rand + 1;
						}
						eos = false;
						return eos;
					}
				}
				// Mode 4 leaves the index where it is, and eos stays true.
				if (repeatMode != 4) {
					currentIndex++;
					currentIndex %= entries.size();
					// With three entries and current 2, the step wraps to 0, which ends the list
					// only in mode 0; the other modes keep looping.
					if (currentIndex == 0 && repeatMode == 0) {
						eos = true;
					} else {
						eos = false;
					}
				}
			}
		}
		return eos;
	}

	/**
	 * 前一个路径
	 */
	public final void previous() {
		if (!isEmpty()) {
			currentIndex--;
			// Stepping back from 0 wraps to the last entry.
			if (currentIndex < 0) {
				currentIndex = entries.size() - 1;
			}
		}
	}

	/**
	 * 设置ID
	 * 
	 * @param pId
	 */
	public final void setId(final int pId) {
		id = pId;
	}

	/**
	 * 获取播放索引
	 * 
	 * @return
	 */
	public final int getCurrentIndex() {
		// The read also writes the field: -1 on an empty list, and an unset -1 becomes 0 once
		// entries exist.
		if (isEmpty()) {
			currentIndex = -1;
		}
		if (currentIndex == -1 && !isEmpty()) {
			currentIndex = 0;
		}
		return currentIndex;
	}

	/**
	 * 设置重复模式
	 * 
	 * @param mode
	 */
	public final void setRepeatMode(final int mode) {
		// Modes outside 0..4 are ignored, leaving the old mode.
		if (mode >= 0 && mode < 5) {
			repeatMode = mode;
		}
	}

	/**
	 * 获取当前项
	 * 
	 * @return
	 */
	public final PlaylistEntry getCurrentEntry() {
		// An index past the end, left by removals, is reset to 0 before the entry is read; an
		// empty list returns null.
		if (entries.size() <= getCurrentIndex()) {
			currentIndex = 0;
		}
		return isEmpty() ? null : (PlaylistEntry) entries.get(getCurrentIndex());
	}

	/**
	 * 获取集合大小
	 * 
	 * @return
	 */
	public final int size() {
		// The null check makes size() return 0 even when entries is null.
		return entries == null ? 0 : entries.size();
	}

	/**
	 * 获取名称
	 * 
	 * @return
	 */
	public final String getName() {
		return name;
	}

	/**
	 * 获取ID
	 * 
	 * @return
	 */
	public final int getId() {
		return id;
	}

	/**
	 * 获取路径
	 * 
	 * @return
	 */
	public final String getPath() {
		return path;
	}

	/**
	 * 获取重复模式
	 * 
	 * @return
	 */
	public final int getRepeatMode() {
		return repeatMode;
	}

	/**
	 * 重复模式Cycle
	 */
	public final void cycleRepeatMode() {
		// Cycles 0, 1, 2, 3, 4 and back to 0, the same range setRepeatMode accepts.
		repeatMode++;
		repeatMode %= 5;
	}
}

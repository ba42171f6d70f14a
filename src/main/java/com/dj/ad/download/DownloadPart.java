/*
 * Inclusive byte range start..end of one download thread, plus a resume position current kept
 * within 0..end; a part counts as finished once current equals end.
 */
package com.dj.ad.download;

import java.io.Serializable;

public final class DownloadPart implements Serializable {
	private int start;//起始字节
	private int end;//结束字节
	private int current;//当前状态，用于断点续传。

	public DownloadPart(int start, int end) {
		this.start = start;
		this.end = end;
		//如果传入的start < 0，那么current为0
		setCurrent(start);
	}

	public int getStart() {
		return start;
	}
	public int getEnd() {
		return end;
	}
	public int getCurrent() {
		return current;
	}
	/**
	 * 设置后判断是否在正常范围内。
	 * @param current
	 */
	public void setCurrent(int current) {
		current = current > end ? end : current; // 不超过 end
		// For the range -1..-1, current -1 passes the end clamp, becomes 0 here, and isFinished
		// then stays false.
		this.current = current < 0 ? 0 : current; // 不小于 0
	}
	/**
	 * 判断当前的进度是否到达结束位。
	 */
	public boolean isFinished() {
		return current == end;
	}
	@Override
	public String toString() {
		return "DocumentPart [start=" + start + ", end=" + end + ", current=" + current + "]";
	}
	
}

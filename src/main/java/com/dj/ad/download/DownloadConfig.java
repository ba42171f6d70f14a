/*
 * Serializable holder of download tuning values: how many parts a file is split into, the minimum
 * size that allows splitting, and a buffer size.
 */
package com.dj.ad.download;

import java.io.Serializable;

/**
 * 下载配置
 *
 */
public final class DownloadConfig implements Serializable  {
	
	private int concurrentThreadCount = 5; 	//同时下载使用的线程数量。
	private int multiThreadThreshold = 8192; //（8k）：只有文件不小于该值，才支持多线程下载。
	private int bufferSize = 8192; 			//缓存区大小
	
	public final int getConcurrentThreadCount() {
		return concurrentThreadCount;
	}

	/**
	 * Sets the count to a fixed 3 rather than decrementing; only parts created after this call are
	 * affected.
	 */
	public final void reduceThreadCount() {
		this.concurrentThreadCount = 3;
	}

	public final int getMultiThreadThreshold() {
		return multiThreadThreshold;
	}

	public final int getBufferSize() {
		return bufferSize;
	}
	
	@Override
	public final String toString() {
		return "DownloadConfiger [concurrentThreadCount=" + concurrentThreadCount 
				+ ", multiThreadThreshold=" + multiThreadThreshold 
				+ ", bufferSize=" + bufferSize 
				+ "]";
	}

}

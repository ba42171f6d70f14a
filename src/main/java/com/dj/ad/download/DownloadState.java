/*
 * Lifecycle states of a download, each with a display description returned by toString and a
 * numeric code; DownloadDocument tests states by code range, so the order of codes matters.
 */
package com.dj.ad.download;

/**
 * 下载状态
 *
 */
public enum DownloadState {
	IDLE("未初始化或初始化失败", 	0), 
	INITIALIZED("已初始化", 		1), 
	PREPARED("下载准备：正在获取文件大小", 	2), 
	STARTED("下载开始：下载文件", 		3), 
	DOWNLOADING_ALL("下载中：全部线程连接", 4), 
	DOWNLOADING_PART("下载中：部分线程失败",5), 
	PAUSED("下载暂停", 	6),
	SUCCEED("下载成功", 	7), 
	FAILED("下载失败", 	8);

	private String description;
	int code;

	private DownloadState(String description, int code) {
		this.description = description;
		this.code = code;
	}

	public int getCode() {
		return code;
	}
	
	public String toString() {
		return description;
	}
	
}

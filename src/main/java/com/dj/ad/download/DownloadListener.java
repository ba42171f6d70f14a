package com.dj.ad.download;

/**
 * 下载事件监听
 *
 */
public interface DownloadListener {
	/**
	 * 已经下载
	 */
	void onAlreadyDownloaded(DownloadDocument document, String info);
	/**
	 * 下载中提示
	 */
	void onInfo(String info);
	/**
	 * 下载暂停
	 */
	void onDownloadPaused(String info);
	/**
	 * 警告
	 */
	void onWarning(String info);
	/**
	 * 错误
	 */
	void onError(String info);
	
}

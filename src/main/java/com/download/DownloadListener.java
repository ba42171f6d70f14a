/*
 * Callback contract for download events; each manager's own listener implements it to update item
 * state, then forwards every event to registered listeners and to a listener for the item's path.
 */
package com.download;

import com.download.model.DownloadItem;

public interface DownloadListener {

	void onChanged();

	void onProgress(float speed, DownloadItem item);

	/**
	 * 下载中断
	 * 
	 * @param downType
	 *            中断类型
	 * @param item
	 */
	void onPaused(int downType, DownloadItem item);

	void onStart(DownloadItem item);

	void onRetry(int coding, DownloadItem item);

	void onComplete(DownloadItem item);

	void onUpdate(int coding, DownloadItem item);

	void onError(int coding, DownloadItem item);
}

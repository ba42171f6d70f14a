/*
 * Thread that writes MediaDownloadManager's waiting and finished lists to the cacheLoading and
 * cacheLoaded files, then logs the save. It reads the lists when it runs, not when it is created.
 */
package com.download;

import com.dj.util.LogUtil;
import com.frame.download.ObjectStore;

final class MediaSaveThread extends Thread {
	final MediaDownloadManager manager;

	MediaSaveThread(MediaDownloadManager manager) {
		this.manager = manager;
	}

	@Override
	public final void run() {
		ObjectStore.writeObject(this.manager.waitingList,
				DownloadPaths.cacheLoadingPath(this.manager.activity));
		ObjectStore.writeObject(this.manager.finishedList,
				DownloadPaths.cacheLoadedPath(this.manager.activity));
		LogUtil.log("MediaDownloadManage", "保存下载列表.............................");
	}
}

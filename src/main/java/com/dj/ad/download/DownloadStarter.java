/*
 * Thread that launches the download of one document. It splits the file through prepareParts when
 * no parts exist yet, counts the parts still to fetch, and starts one DownloadThread per
 * unfinished part, all sharing a CyclicBarrier whose action is DownloadFinisher. It then makes
 * sure the manager's heartbeat monitor is running. When nothing is left to fetch it marks the
 * document SUCCEED and may report it as already downloaded.
 */
package com.dj.ad.download;

import android.util.Log;

import java.util.Iterator;
import java.util.concurrent.CyclicBarrier;

/**
 * 初始化，准备断点续传的文件描述信息。
 *
 */
final class DownloadStarter extends Thread {
	final DownloadManager manager;
	
	private final DownloadDocument document;
	/**
	 * Used only in the already-downloaded callback; DownloadManager passes the same object as
	 * document.
	 */
	private final DownloadDocument sourceDocument;
	
	DownloadStarter(DownloadManager downloader, 
					DownloadDocument pureDocument, 
					DownloadDocument holdUpTargetDocument) {
		this.manager = downloader;
		this.document = pureDocument;
		this.sourceDocument = holdUpTargetDocument;
	}
	
	/**
	 * 准备断点续传信息，并为未完成的分块启动下载线程。
	 */
	@Override
	public final void run() {
		if (document.getDocPartList().size() == 0) {//判断是否准备好
			if (!manager.prepareParts(document)) {//如果没有准备好进行全部分块内容的创建
				document.setState(DownloadState.FAILED);//分块内容无法创建，准备文件过程失败。
				if (manager.listener != null)
					manager.listener.onError("失败！");
				return;
			}
		}
		
		// In single-thread mode the count stays 1 without checking the part; in multi-thread mode
		// it is the number of unfinished parts, for example 2 when 2 of 5 are unfinished.
		int runThreadCount = 1;
		if(document.isSupportMultiThread()) {
			//获取需要下载的线程数
			runThreadCount = 0;
			Iterator iterator = document.getDocPartList().iterator();
			while(iterator.hasNext()){
				DownloadPart part = (DownloadPart) iterator.next();
				//下载所有没有完成的块
				if(part.isFinished() == false){
					runThreadCount ++;
				}
			}
		}
		
		if (runThreadCount > 0) { 
			Log.i(getClass().getSimpleName(), "&&&&&&@@@~~~~实际开启线程数："+runThreadCount);
			// Shares the lock with pauseDocument; if a pause happened since PREPARED,
			// isDownloading is false and no thread starts.
			synchronized (DownloadManager.instance) { 
				//当所有线程都执行await()方法时，barrier 的 Runnable 才会执行
				if (document.isDownloading()) {//判断是否仍处于下载状态
					// The number of barrier parties equals the number of threads started, so
					// DownloadFinisher runs only after every one of them has awaited.
					final CyclicBarrier barrier = new CyclicBarrier(runThreadCount, new DownloadFinisher(manager, document));
					for(Iterator iterator = document.getDocPartList().iterator(); iterator.hasNext();) {
						DownloadPart part = (DownloadPart) iterator.next();
						if (!part.isFinished()) {
							new DownloadThread(document, part, barrier).start();
						}
					}
					document.setState(DownloadState.DOWNLOADING_ALL);//下载中：全部线程连接
				}
			}
			
			//启动监控线程
			manager.lastStartTime = System.currentTimeMillis();
			if (manager.monitor == null) {
				manager.monitor = new HeartbeatTimer(manager);
				// Daemon, so it does not keep the process alive; later starts reuse the existing
				// monitor.
				manager.monitor.setDaemon(true);
				manager.monitor.start();
			}
			
		} else {
			// 检查是否已经完成
			document.setState(DownloadState.SUCCEED);//所有分块均已完成
			// Only reached in multi-thread mode with every part finished; isComplete decides
			// whether the listener is told.
			if (document.isComplete() && manager.listener != null) {
				manager.listener.onAlreadyDownloaded(sourceDocument, "startLoading :开始下载，但是文件已经下载完。");
			}
			Log.i(getClass().getSimpleName(), "&&&&&&@@@~~~~~~~~~~~~~~~~~~~暂停或者无法开启线程");
		}
	}
	
}

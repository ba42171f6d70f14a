/*
 * Singleton that tracks documents and drives their downloads. startDownload checks the document's
 * state, resets it when its file is missing or empty, marks it PREPARED and starts a
 * DownloadStarter thread. That thread calls prepareParts to read the length and split the file
 * into byte ranges, then starts the part threads and the HeartbeatTimer kept in monitor.
 * pauseDocument and DownloadStarter both lock on the instance, so a pause cannot fall between
 * DownloadStarter's state check and its thread start.
 */
package com.dj.ad.download;

import android.util.Log;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

public final class DownloadManager {
	/**
	 * Created on the first addDocument; getDocuments returns null until then.
	 */
	private List documents;//监控的任务
	/**
	 * Package-visible so DownloadStarter can notify it; when null, events are dropped.
	 */
	DownloadListener listener;
	static DownloadManager instance;
	/**
	 * Created once by the first DownloadStarter that starts part threads; lastStartTime is
	 * refreshed on each such start.
	 */
	HeartbeatTimer monitor;
	long lastStartTime;
	
	private DownloadManager() {}
	
	/**
	 * Created lazily on first call, and its monitor is the lock shared by pauseDocument and
	 * DownloadStarter.
	 */
	public static DownloadManager getInstance(){
		if(instance == null) 
			instance = new DownloadManager();
		return instance;
	}

	/**
	 * 使用 URLConnection 获取文件大小，并把文件分块。
	 * 
	 * @return true 连接并准备就绪;false 准备就绪失败
	 */
	final boolean prepareParts(DownloadDocument document) {
		URLConnection conn = null;
		try {
			// Runs on DownloadStarter's thread, since that is where this blocking connection is
			// opened.
			conn = document.getDownUrl().openConnection();
			
			String acceptRanges = conn.getHeaderField("Accept-Ranges");//得到头部信息
			// getContentLength gives -1 when the server sends no length, which forces the
			// single-part branch.
			int totalLength = conn.getContentLength();//获取文件大小
			
			document.setTotalLength(totalLength);//把服务器文件长度放在断点续传文件记录中
			Log.i(getClass().getSimpleName(), "###文件支持按范围下载？："+ acceptRanges+" 文件长度为："+ totalLength);
			//服务器支持按范围下载且文件不小于阈值时才使用多线程下载
			if ("bytes".equalsIgnoreCase(acceptRanges) 
			&&	totalLength > 0 
			&&  totalLength >= document.getConfig().getMultiThreadThreshold())
				document.setSupportMultiThread(true);
			else
				document.setSupportMultiThread(false);
						
			//单线程一次下载全部，多线程开始文件分段
			if (!document.isSupportMultiThread()) {
				Log.i(getClass().getSimpleName(), "###将启动单线程下载");
				// For 1000 bytes the single part is 0..999; an unknown length gives the range
				// -1..-1, stored by DownloadPart with current 0.
				DownloadPart part = totalLength > 0 ? new DownloadPart(0, totalLength - 1) : new DownloadPart(-1, -1);//整个文件作为一个分块
				document.getDocPartList().add(part);
			} else {
				Log.i(getClass().getSimpleName(), "###将启动【 "
						+ document.getConfig().getConcurrentThreadCount() + " 】线程下载");
				
				// Each part gets average + 1 bytes, with the remainder spread one byte each over
				// the first parts; for 10003 bytes and 5 threads, average is 1999 and remainder 3,
				// giving 0..2000, 2001..4001, 4002..6002, 6003..8002 and 8003..10002.
				int average = totalLength / document.getConfig().getConcurrentThreadCount() - 1;
				int remainder = totalLength % document.getConfig().getConcurrentThreadCount();//剩余的字节，逐个分给前面的分块
				int start=0, end=0;
				int i = 0;//分块序号
				while (i < document.getConfig().getConcurrentThreadCount()) {
					end = start + average;
					if (remainder > 0) {
						end++;
						remainder--;
					}
					DownloadPart part = new DownloadPart(start, end);
					document.getDocPartList().add(part);
					start = end + 1;
					i++;
				}
			}
		} catch (IOException e) {	
			e.printStackTrace();
			// DownloadStarter marks the document FAILED when this returns false.
			return false;
		} finally {
			// Disconnects HTTP connections on both the success and the failure path.
			if (conn instanceof HttpURLConnection)
				((HttpURLConnection) conn).disconnect();
		}
		return true;
	}

	/**
	 * 提交一个新下载任务。
	 * @param document
	 */
	public final void addDocument(DownloadDocument document){
		//初始化监控队列
		if(documents == null)
			documents = new ArrayList();
		//判断是否已存在该文档
		if(!documents.contains(document))
			documents.add(document);	 
	}
	
	public final void setListener(DownloadListener listeners) {
		this.listener = listeners;
	}

	public final List<DownloadDocument> getDocuments() {
		return documents;
	}


	/**
	 * 开始下载某文件。
	 * 如果已下载则通知监听器并返回，否则设置为准备状态并启动 DownloadStarter。
	 * 
	 * @param document
	 */
	public final void startDownload(DownloadDocument document) {
		// Logs and returns while the document is already downloading.
		if (document.isDownloading()) {
			Log.i(getClass().getSimpleName(),  document.getName()+ " 正在下载");
			return;
		}
		
		// refreshState may already have turned a stale SUCCEED into FAILED, which falls through to
		// a new download.
		if (document.refreshState() == DownloadState.SUCCEED) {
			if (listener != null)
				listener.onAlreadyDownloaded(document, "startLoading :开始下载，但是文件已经下载完。");
			Log.i(getClass().getSimpleName(), "文件已下载成功");
			return;
		} else if (!document.isInitialized()
				|| document.getDownUrl() == null
				|| document.getFile() == null
				|| document.getConfig() == null) {
			// A document whose constructor failed, for example on a malformed URL, is rejected
			// here with its toString in the message.
			throw new NullPointerException("###null point exception，参数不全 :"+ document.toString());
		}
		
		// 注意下面是 if ，因用户有可能已删除文件，重新下载
		if (!document.getFile().exists() || document.getFile().length() == 0L) {
			Log.i(getClass().getSimpleName(), "文件不存在，初始化");
			// Clearing the parts makes prepareParts split the file again for a missing or empty
			// file.
			document.reset();
		}

		// 开始任务，开始下载（准备阶段也有可能失败，会在那 Starter 中设置状态）
		document.setState(DownloadState.PREPARED);//修改状态
		if (listener != null)
			listener.onInfo("startLoading :开始下载." + document);
		// The same object serves as both the document worked on and the one reported to the
		// listener.
		new DownloadStarter(this, document, document).start();//开始下载
	}

	public final void pauseDocument(DownloadDocument document) {
		// 对 threadId 和状态的修改加锁
		synchronized (instance) {
			// The PAUSED state makes DownloadStarter's isDownloading check fail if the pause lands
			// before it starts part threads.
			document.incrementThreadId();
			document.setState(DownloadState.PAUSED);
		}
		if (listener != null)
			listener.onDownloadPaused("CyclicBarrier: 暂停！" + document.getName());
	}
	
}

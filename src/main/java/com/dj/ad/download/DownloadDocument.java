/*
 * Describes one download task: source URL, target file, total length, a list of DownloadPart byte
 * ranges and a DownloadState. The constructor fills id, URL, file and config and moves the state
 * to INITIALIZED; DownloadManager.prepareParts later sets the total length and fills the part
 * list. The downloaded length is summed from the parts, and isComplete and refreshState check the
 * state against the file and those byte counts. reset empties the parts for a fresh split, and
 * threadId is bumped on every pause.
 */
package com.dj.ad.download;

import android.util.Log;

import com.frame.download.FileUtils;

import java.io.File;
import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 要下载的文件
 * Document 文档指示要下载的内容。
 * DocumentPart 文档部分指示每个线程下载的内容。
 *
 */
public final class DownloadDocument implements Serializable {
	/**
	 * Random UUID per instance; it also becomes the file name when no name is given.
	 */
	private String id;//文件id	
	private String name;//文件名称	
	private URL downUrl;//下载链接	
	private File file;//文件
	/**
	 * Comes from the server's content length and may be -1 when unknown.
	 */
	private int totalLength;//文件总长度，Bytes	
	private int lastLength;//上一次下载的长度为了计算下载速度，Bytes	
	private int speed;//速度	
	private DownloadConfig config;//配置信息	
	/**
	 * Raw list of DownloadPart; when it is empty DownloadStarter calls prepareParts to split the
	 * file.
	 */
	private List docPartList;//多线程下载，分段下载	
	private DownloadState state = DownloadState.IDLE;//下载的状态	
	private ReentrantLock lock;//锁	
	private boolean supportMultiThread = true;//是否支持多线程下载	
	/**
	 * Incremented by DownloadManager.pauseDocument while it holds the manager lock.
	 */
	private int threadId = 0;//暂停时递增

	private DownloadDocument() {}
	
    /**
     * 创建一个Document实例,同时初始化实例。
     * 
     * @param name		文件名称（保存到本地的名称，可以自定义）。如果没有传入，将使用id作为自定义名称。
     * @param urlPath	下载地址。
     * @param parentPath	父路径——指定文件的存放路径
     * @param config	下载配置
     */
    public DownloadDocument(String name, String urlPath, String parentPath, DownloadConfig config) {
    	// On a malformed URL the exception is only printed: state stays IDLE and file, config and
    	// docPartList stay null, so a later startDownload ends in a NullPointerException.
    	try {
			this.state = DownloadState.IDLE;//设置当前下载任务（document的状态）
	    	this.id = UUID.randomUUID().toString();
	    	this.downUrl = new URL(urlPath);
	    	//如果保存名称没传，就把id作为保存名称。id是唯一的
	    	if (name == null || name.trim().equals(""))
	    		name = id;
	    	this.name = name;
	    	//创建保存到本地文件的file类,
	    	if (!parentPath.endsWith("/"))
	    		parentPath += "/";					
			// For example, parentPath "/sdcard/dl" and name "a.apk" give "/sdcard/dl/a.apk" after
			// the slash is added.
			this.file = FileUtils.getFile(parentPath + name);
			this.config = config;
			// The thread count is only the initial capacity; the list starts empty.
			docPartList = new ArrayList(config.getConcurrentThreadCount());//新建分块列表
			this.state = DownloadState.INITIALIZED;
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
    }

	public boolean isComplete() {
		// Needs an existing regular file and state SUCCEED, then either an unknown length (below
		// zero) or both the summed part bytes and the file size equal to totalLength; && binds
		// tighter than ||, so a negative length skips both size checks.
		return 		file.exists() && file.isFile() 
				&& 	state.getCode() == DownloadState.SUCCEED.getCode()
				&&	(totalLength < 0 
					|| 	getDownloadedLength() == totalLength 
					&& totalLength == file.length());
	}
	
	public boolean isDownloading() {
		// Codes 2 to 5 (PREPARED, STARTED, DOWNLOADING_ALL, DOWNLOADING_PART); PAUSED is code 6,
		// so a paused document counts as not downloading.
		return state.getCode() >= DownloadState.PREPARED.getCode() && state.getCode() <= DownloadState.DOWNLOADING_PART.getCode();
	}
	
	public boolean isInitialized() {
		return state.getCode() >= DownloadState.INITIALIZED.getCode(); // 不小于初始化就认为已初始化
	}
	/**
	 * 从各分块的 current 和 start 计算文件已下载的长度。
	 * @return	正在下载的文件的已下载的长度。
	 */
	public int getDownloadedLength() {
		if(docPartList != null && docPartList.size() != 0){
			int downloadedLength = 0;
			DownloadPart part = null;
			for(int i = 0;i<docPartList.size();i++){
				part = (DownloadPart) docPartList.get(i);
				// Each part adds current - start + 1; for example start 100 with current 149 adds
				// 50.
				downloadedLength += part.getCurrent()-part.getStart()+1;
			}
			return downloadedLength;
		}
		return 0;
	}
	
	/**
	 * With no parts the next DownloadStarter run calls prepareParts again and splits from scratch;
	 * totalLength is kept.
	 */
	public void reset() {
		this.state = DownloadState.INITIALIZED;
		docPartList.clear();//清除断点续传信息
		//重置速度相关。
		this.speed = 0;
		this.lastLength = 0;
		this.lock= null;
	}

	public void setId(String id) {
		this.id = id;
	}
	public String getId() {
		return id;
	}
	public String getName() {
		return name;
	}
	public URL getDownUrl() {
		return downUrl;
	}
	public File getFile() {
		return file;
	}
	public void setTotalLength(int totalLength) {
		this.totalLength = totalLength;
	}
	public int getTotalLength() {
		return totalLength;
	}
	public int getLastLength() {
		return lastLength;
	}
	public void setLastLength(int lastLength) {
		this.lastLength = lastLength;
	}
	public DownloadConfig getConfig() {
		return config;
	}
	public List getDocPartList() {
		return docPartList;
	}
	public DownloadState getState() {
		return state;
	}
	public DownloadState refreshState() {
		// A SUCCEED state whose file or byte counts no longer match, for example after the file
		// was deleted, becomes FAILED, so startDownload downloads again instead of reporting it
		// done.
		if (!isComplete() && state.getCode() == DownloadState.SUCCEED.getCode()){
			state = DownloadState.FAILED;
		}
		return state;
	}
	public void setState(DownloadState state) {
		this.state = state;
	}
	public boolean isSupportMultiThread() {
		return supportMultiThread;
	}
	public void setSupportMultiThread(boolean supportMultiThread) {
		Log.i(getClass().getSimpleName(), (supportMultiThread ? "支持" :"不支持") + "多线程下载");
		this.supportMultiThread = supportMultiThread;
	}
	public int getThreadId() {
		return threadId;
	}
	/**
	 * Not synchronized itself; pauseDocument calls it under the lock on the manager instance.
	 */
	public void incrementThreadId() {
		threadId++;
	}
	public void setSpeed(int speed) {
		this.speed = speed;
	}
	@Override
	public final String toString() {
		return "Document [id=" + id + 
				", name=" + name + 
				", downUrl=" + downUrl + 
				", file=" + file + 
				", totalLength=" + totalLength + 
				", lastLength=" + lastLength + 
				", speed=" + speed + 
				", config=" + config + 
				", docPartList=" + docPartList + 
				", state=" + state + 
				", lock=" + lock + 
				", isSupportMutiThreadDown=" + supportMultiThread + 
				", threadId=" + threadId + 
				"]";
	}
	
}

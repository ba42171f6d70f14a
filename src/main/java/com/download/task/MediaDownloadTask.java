/*
 * Downloads one DownloadItem over HTTP on a background AsyncTask, resuming from the item's
 * recorded loaded size with a Range request. A new file is first filled with zeros to its full
 * size, so progress is tracked by the item rather than by the file length. The body is written
 * straight to disk with a short sleep after each read. A failed read reconnects from the current
 * offset and keeps reading. Superseding works through a generation counter: onPreExecute bumps the
 * item's coding value, and a later task bumping it again stops this one. Events travel through
 * publishProgress to listener calls in onProgressUpdate.
 */
package com.download.task;

import android.os.AsyncTask;

import com.dj.util.LogUtil;
import com.download.DownloadListener;
import com.download.model.DownloadItem;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.URL;

/**
 * 媒体下载异步类
 */
public class MediaDownloadTask extends AsyncTask {
	
	/** 数据缓冲 */
	public final int bufferSize = 8 * 1024;
	
	/** 内存块大小 */
	public int chunkSize = 1024 * 200;
	
	/** 下载状态 进度 */
	public final int progressEvent = 1;
	
	public final int lengthEvent = 2;
	
	public final int errorEvent = 3;
	
	public final int completeEvent = 4;
	
	public final int stateEvent = 5;
	
	/** 下载任务信息 */
	private DownloadItem downloadInfo;
	
	/** 读取超时 */
	public final int readTimeout = 30000;
	
	public final int connectTimeout = 30000;
	
	/** 侦听器 */
	private DownloadListener listener;
	
	/** wap接入点 */
	public final String[] wapApnNames = 
		{"cmwap", "Uniwap", "ctwap", "3gwap"};
	
	/** 下载状态时标 */
	private int generation;
	
	/**
	 * 构造函数
	 * @param download  下载项目
	 * @param downloadListener    下载状态侦听器
	 */
	public MediaDownloadTask(DownloadItem download, DownloadListener downloadListener) {
		this.downloadInfo = download;
		this.listener = downloadListener;
		// Construction starts the download at once, on the pool so that it holds up no other
		// task. AsyncTask allows only one execute per instance.
		this.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
	}
	
	/**
	 * 异步任务
	 * @return 返回值
	 */
	private Integer runDownload() {
		LogUtil.log(getClass().getSimpleName(), "开始下载：" + downloadInfo);
		File downfile = new File(downloadInfo.getAbsPath());
		int startPos;
		if(!downfile.exists()) {
			downfile.getParentFile().mkdirs();
			startPos = 0;
			downloadInfo.setLoadedSize(0);
		} else {
			// The recorded loaded size is used instead of the file length, because preallocate
			// makes a new file full-length before any data arrives.
			startPos = downloadInfo.getLoadedSize();
			LogUtil.log(getClass().getSimpleName(), "纠正文件写入位置" + startPos);
		}

		HttpURLConnection conn = null;
		RandomAccessFile fos = null;
		try {
			conn = (HttpURLConnection)new URL(downloadInfo.getFullUrl()).openConnection();
			conn.setReadTimeout(20000);
			conn.setConnectTimeout(40000);
			conn.setRequestProperty("Range", "bytes=" + downloadInfo.getLoadedSize() + "-");
			int code = conn.getResponseCode();
			
			LogUtil.log(getClass().getSimpleName(), "返回码：:" + code
					+ "  下载位置:" + downloadInfo.getLoadedSize());
			if (code == 206 || code == 200) {
				// A 200 means the server ignored the range, so writing restarts at offset 0 and
				// the loaded size is reset.
				if (code == 200 && startPos > 0) {
					startPos = 0;
					downloadInfo.setLoadedSize(0);
				}
				int fileLength = conn.getContentLength();
				// Expected total is offset plus body length, e.g. a resumed 400000 plus a 206 body
				// of 600000 gives 1000000.
				downloadInfo.setFileSize(startPos + fileLength);
				
				//开始进度回调
				if (listener != null) {
					publishProgress(new Integer[]{lengthEvent, startPos + fileLength});
				}
				byte[] buffer = new byte[bufferSize];
				// The file can only be missing if it did not exist at the start, so a resumed
				// download is never zero-filled again.
				if(!downfile.exists() && fileLength >= 0) {
					preallocate(downfile, downloadInfo.getFileSize(), buffer);
				}
				
				// "rwd" makes each write reach the storage device before write returns, so
				// recorded progress does not get ahead of the file's content.
				fos = new RandomAccessFile(downfile, "rwd");
				fos.seek(startPos);
				
				boolean success = false;
				// readStream only ever returns true, so the loop ends after a pass that throws no
				// IOException, or once the task is superseded. Each failure reconnects and tries
				// again, and a failed reconnect ends the download.
				while(!success && downloadInfo.getCoding() == generation) {
					try {
						success = readStream(fos, conn.getInputStream(), buffer);
					} catch (IOException e) {
						// 读取出错后从当前位置重新连接
						System.out.println("ewerewrewre");
						// The file pointer was not moved and equals the loaded size, so the new
						// Range request continues exactly where the last write ended.
						conn.disconnect();
						conn = (HttpURLConnection)new URL(downloadInfo.getFullUrl()).openConnection();
						conn.setReadTimeout(20000);
						conn.setConnectTimeout(40000);
						conn.setRequestProperty("Range", "bytes=" + downloadInfo.getLoadedSize() + "-");
						conn.connect();
					}
				}
				
				// Completion needs the loaded size to reach the expected total; a stopped or
				// superseded task falls through to onPaused with 1 or 0.
				if(downloadInfo.getFileSize() > 0 && 
						downloadInfo.getLoadedSize() == downloadInfo.getFileSize()) {
					if(listener != null)
						publishProgress(new Integer[]{completeEvent});
				} else {
					if(downloadInfo.getCoding() == generation) {
						if(listener != null)
							publishProgress(new Integer[]{stateEvent, 1});
					} else {
						if(listener != null)
							publishProgress(new Integer[]{stateEvent, 0});
					}
				}
			} else if (416 == code) {
				// 416 means the start is at or past the end; unlike the other outcomes, the file
				// size on the item is left unchanged.
				LogUtil.log(getClass().getSimpleName(), "http416:成功");
				publishProgress(new Integer[]{completeEvent});
			} else {
				// Any other status code goes to the last handler below and is reported as
				// errorEvent with 2.
				throw new Exception();
			}
		} catch (SocketException e1) {//网络错误
			// SocketException must be caught before its superclass IOException; both report
			// stateEvent with 1.
			e1.printStackTrace();
			if(listener != null)
				publishProgress(new Integer[]{stateEvent, 1});
		} catch (IOException e) {
			if(listener != null)
				publishProgress(new Integer[]{stateEvent, 1});
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
			if(listener != null)
				publishProgress(new Integer[]{errorEvent, 2});
		} finally {
			try {
				// Clears the flag set in onPreExecute, even when an exception ends the download.
				downloadInfo.setSyn(false);
				if(conn != null) {
					conn.disconnect();
				}
				if(fos != null) {
					fos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			} 
		}
		return null;
	}
	
	/**
	 * 预分配空间
	 * @param file
	 * @param length
	 * @param buffer
	 */
	private static void preallocate(File file, int length, byte[] buffer) 
    { 
        FileOutputStream fos = null;
        try {
			fos = new FileOutputStream(file);
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
			return;
		}
        
        // With length 20000 and an 8192-byte buffer: to is 2 and rem is 3616, so 8192 + 8192 +
        // 3616 = 20000 bytes are written.
        int to = (length / buffer.length);
        int rem = length % buffer.length;
        
        try {
			for(int i = 0; i < to; i++) {
				// The buffer is newly allocated by the caller and not yet used for reading, so
				// every byte written here is zero.
				fos.write(buffer);
			} 
			fos.write(buffer, 0, rem);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				fos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
    } 
	
	/**
	 * 存储数据
	 * @throws IOException
	 */
	private boolean readStream(RandomAccessFile fos, InputStream fis, byte[] buffer) 
			throws IOException {
		LogUtil.log(getClass().getSimpleName(), "接入流媒体位置：" + downloadInfo.getLoadedSize());
		int len = 0;
		// The threshold starts one chunk above zero on every call and moves up one chunk per
		// progress event.
		int readLen = chunkSize;
		while((len = fis.read(buffer)) != -1
				&& downloadInfo.getCoding() == generation
				&& downloadInfo.isFinished()) {
			fos.write(buffer, 0, len);
			downloadInfo.setLoadedSize(downloadInfo.getLoadedSize() + len);
			// 每超过一个内存块大小通知一次进度
			if(downloadInfo.getLoadedSize() > readLen) {
				readLen += chunkSize;
				publishProgress(new Integer[]{progressEvent, downloadInfo.getLoadedSize()});
			}
			
			try {
				// Pausing 50 ms per read limits this loop to about 20 reads a second, at most
				// 163840 bytes a second with an 8192-byte buffer.
				Thread.sleep(50);
			} catch (InterruptedException e) {
				e.printStackTrace();
				// The interrupt flag is restored and the loop ends; the method still returns true,
				// so the caller's retry loop stops as well.
				Thread.currentThread().interrupt();
				break;
			}
		}
		LogUtil.log(getClass().getSimpleName(), "下载结束... " + downloadInfo.getFileName());
		// Ending the stream, being superseded or isFinished() turning false all return true, and
		// only an IOException leads the caller to reconnect.
		return true;
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		return runDownload();
	}

	/**
	 * 开始前更新下载状态
	 */
	@Override
	protected void onPreExecute() {
		downloadInfo.setSyn(true);
		if (listener != null) {
			listener.onStart(downloadInfo);
		}
		// Every later task on the same item increments coding again, so this stored value no
		// longer matches and this task's loops stop.
		downloadInfo.setCoding(downloadInfo.getCoding() + 1);
		generation = downloadInfo.getCoding();
	}
	
	@Override
	protected void onProgressUpdate(Object... values) {
		Integer[] progress = (Integer[])values;
		super.onProgressUpdate(progress);
		// Runs on the main thread; this class posts no speed event, so there are only five cases
		// to dispatch.
		switch (progress[0].intValue()) {
			case lengthEvent:  //文件尺寸回调，开始下载前
				listener.onRetry(progress[1].intValue(), downloadInfo);
				break;
			case completeEvent:  //完成
				listener.onComplete(downloadInfo);
				break;
			case errorEvent:  //错误
				listener.onError(progress[1], downloadInfo);
				break;
			case stateEvent:
				listener.onPaused(progress[1], downloadInfo);
				break;
			case progressEvent: //进度
				listener.onUpdate(progress[1], downloadInfo);
				break;
		}
	}

}

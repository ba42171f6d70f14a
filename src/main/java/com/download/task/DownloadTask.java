/*
 * Downloads one DownloadItem over HTTP on a background AsyncTask and appends the bytes to the
 * item's local file, resuming from the file's current length with a Range request. onPreExecute
 * bumps the item's coding counter and keeps the new value as this task's generation. The read loop
 * stops once another task bumps the counter again. The background thread records sizes on the item
 * and posts event arrays through publishProgress. onProgressUpdate then turns those arrays into
 * DownloadListener calls on the main thread. Received data is gathered in a memory chunk and
 * flushed to disk in batches.
 */
package com.download.task;

import android.os.AsyncTask;

import com.dj.util.HttpUtil;
import com.dj.util.LogUtil;
import com.download.DownloadListener;
import com.download.model.DownloadItem;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.URL;

/**
 * 异步下载类
 */
public class DownloadTask extends AsyncTask {
	
	/** 数据缓冲 */
	public final int bufferSize = 8 * 1024;
	
	/** 内存块大小 */
	public int chunkSize = 1024 * 1000;
	
	/** 下载状态 进度 */
	public final int progressEvent = 1;
	
	/**
	 * Each event code is the first element of a publishProgress array, and onProgressUpdate
	 * switches on it; the second element, when present, carries the event's value.
	 */
	public final int lengthEvent = 2;
	
	public final int errorEvent = 3;
	
	public final int completeEvent = 4;
	
	public final int stateEvent = 5;
	
	public final int speedEvent = 6;
	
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
	public DownloadTask(DownloadItem download, DownloadListener downloadListener) {
		this.downloadInfo = download;
		this.listener = downloadListener;
		// Construction starts the download at once, on the pool so that it holds up no other
		// task. AsyncTask allows only one execute per instance, so running the download again
		// needs a new task.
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
			// Only the parent directories are created here; the file itself is created when
			// RandomAccessFile opens it in "rw" mode.
			downfile.getParentFile().mkdirs();
			startPos = 0;
			downloadInfo.setLoadedSize(startPos);
		} else {
			// The bytes already on disk set the resume point: a 300000-byte partial file requests
			// "bytes=300000-" and is written from offset 300000.
			startPos = (int)downfile.length();
			downloadInfo.setLoadedSize(startPos);
			LogUtil.log(getClass().getSimpleName(), "纠正文件写入位置" + startPos);
		}

		HttpURLConnection conn = null;
		RandomAccessFile fos = null;
		try {
			conn = (HttpURLConnection)new URL(downloadInfo.getFullUrl()).openConnection();
			conn.setReadTimeout(20000);
			conn.setConnectTimeout(40000);
			conn.setRequestProperty("User-Agent", "1314wqDjMuSiClcd");
			conn.setRequestProperty("Range", "bytes=" + downloadInfo.getLoadedSize() + "-");
			int code = conn.getResponseCode();
			
			LogUtil.log(getClass().getSimpleName(), "返回码：:" + code
					+ "  下载位置:" + downloadInfo.getLoadedSize());
			// 206 answers the Range request with the remainder, while 200 means the whole body is
			// sent from its first byte.
			if (code == 206 || code == 200) {
				int fileLength = conn.getContentLength();
				if (code == 200) {
					// With 200 the server ignored the range, so writing restarts at offset 0 over
					// the old bytes rather than appending a second full copy.
					startPos = 0;
					downloadInfo.setLoadedSize(startPos);
				}
				// The total is the resume offset plus the body length: 300000 on disk plus a 206
				// body of 700000 gives 1000000.
				downloadInfo.setFileSize(startPos + fileLength);
				
				//开始进度回调
				if (listener != null) {
					publishProgress(new Integer[]{lengthEvent, startPos + fileLength});
				}
				fos = new RandomAccessFile(downfile, "rw");
				fos.seek(startPos);
				readStream(fos, conn.getInputStream());
				// Complete only when the flushed byte count equals the expected total; a stopped
				// loop or a short body falls through to the paused branch.
				if(downloadInfo.getFileSize() > 0 && 
						downloadInfo.getLoadedSize() == downloadInfo.getFileSize()) {
					if(listener != null)
						publishProgress(new Integer[]{completeEvent});
				} else {
					// An unchanged coding value means this task was not superseded, so the
					// listener's onPaused gets 1; a newer task gets 0 reported instead.
					if(downloadInfo.getCoding() == generation) {
						if(listener != null)
							publishProgress(new Integer[]{stateEvent, 1});
					} else {
						if(listener != null)
							publishProgress(new Integer[]{stateEvent, 0});
					}
				}
			} else if (416 == code) {
				// 416 means the requested start is at or past the end, so the bytes already on
				// disk are taken as the finished file.
				LogUtil.log(getClass().getSimpleName(), "http416:成功");
				downloadInfo.setFileSize(downloadInfo.getLoadedSize());
				publishProgress(new Integer[]{completeEvent});
			} else {
				HttpUtil.showHttpError(code);
				// The plain Exception is caught by the last handler below, which reports
				// errorEvent with 2.
				throw new Exception();
			}
		} catch (SocketException e1) {//网络错误
			// SocketException is a subclass of IOException and has to be caught first; both
			// network paths report stateEvent with 1.
			HttpUtil.showHttpError(5001);
			e1.printStackTrace();
			if(listener != null)
				publishProgress(new Integer[]{stateEvent, 1});
		} catch (IOException e) {
			HttpUtil.showHttpError(5001);
			if(listener != null)
				publishProgress(new Integer[]{stateEvent, 1});
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
			if(listener != null)
				publishProgress(new Integer[]{errorEvent, 2});
		} finally {
			try {
				// Clears the flag that onPreExecute set, on every exit path.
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
	 * 存储数据
	 * @throws IOException
	 */
	private void readStream(RandomAccessFile fos, InputStream fis) throws IOException {
		LogUtil.log(getClass().getSimpleName(), "接入流媒体位置：" + downloadInfo.getLoadedSize());
		byte[] buffer = new byte[bufferSize];
		int len = 0;
		boolean needSpeed = downloadInfo.getType() == 0;
		byte[] chunk = new byte[chunkSize];
		int readLen = 0;
		long lastReadTime = System.currentTimeMillis();
		publishProgress(new Integer[]{speedEvent});
		// Reading continues only while this task is still the item's current generation and
		// isFinished() reports true; either change stops the loop after the current buffer.
		while((len = fis.read(buffer)) != -1
				&& downloadInfo.getCoding() == generation
				&& downloadInfo.isFinished()) {
			long curTime = System.currentTimeMillis();
			long span = (curTime - lastReadTime);
			// 超过2秒或内存块将满时写入文件
			if(span > 2000 || readLen + len >= chunkSize) {
				fos.write(chunk, 0, readLen);
				synchronized (downloadInfo) {
					// Loaded size grows only when bytes reach the file, so it always matches the
					// write offset in the file.
					downloadInfo.setLoadedSize(downloadInfo.getLoadedSize() + readLen);
				}
				publishProgress(new Integer[]{progressEvent, downloadInfo.getLoadedSize()});
				if(needSpeed) {
					// Bytes per second over the last interval: 512000 bytes flushed after 2500 ms
					// gives 204800.
					downloadInfo.setSpeed(readLen / (span / 1000F));
					publishProgress(new Integer[]{speedEvent});
				}
				readLen = 0;
				lastReadTime = curTime;
			}
			System.arraycopy(buffer, 0, chunk, readLen, len);
			readLen += len;
		}
		// The tail left in the chunk is written and counted, so the completion check sees the full
		// total; no progress event is posted for it.
		if(readLen > 0) {
			fos.write(chunk, 0, readLen);
			synchronized (downloadInfo) {
				downloadInfo.setLoadedSize(downloadInfo.getLoadedSize() + readLen);
			}
		}
		LogUtil.log(getClass().getSimpleName(), "下载结束... " + downloadInfo.getFileName());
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
		// The incremented counter becomes this task's generation, and any later task on the same
		// item increments it again, which ends this task's read loop.
		downloadInfo.setCoding(downloadInfo.getCoding() + 1);
		generation = downloadInfo.getCoding();
	}
	
	@Override
	protected void onProgressUpdate(Object... values) {
		Integer[] progress = (Integer[])values;
		super.onProgressUpdate(progress);
		// Runs on the main thread, so listener callbacks can touch UI; lengthEvent goes to onRetry
		// and stateEvent to onPaused.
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
			case speedEvent: //速度
				listener.onProgress(downloadInfo.getSpeed(), downloadInfo);
				break;
		}
	}

}

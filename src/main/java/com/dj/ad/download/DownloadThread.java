/*
 * Downloads one byte range of a task into its local file on a thread of its own. It asks for bytes
 * from the part's current offset to its end, seeks the file to that offset and copies the data
 * chunk by chunk. After each chunk it advances the offset under the task's lock. On an I/O error
 * it marks the task DOWNLOADING_PART, which DownloadFinisher treats as failure. Whatever happens,
 * it closes its resources and then waits at the shared barrier.
 */
package com.dj.ad.download;

import com.dj.util.LogUtil;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.util.concurrent.BrokenBarrierException;
import java.util.concurrent.CyclicBarrier;

public final class DownloadThread extends Thread  {
	private int generation;
	private DownloadPart range;
	private CyclicBarrier barrier;
	private DownloadDocument task;

	private DownloadThread() {
	}

	public DownloadThread(final DownloadDocument doc,
			final DownloadPart range, final CyclicBarrier brr) {
		this.task = doc;
		this.range = range;
		this.barrier = brr;
		// The loop stops as soon as the task's thread id no longer equals this captured value;
		// bytes already written stay counted.
		this.generation = doc.getThreadId();
	}

	@Override
	public final void run() {
		HttpURLConnection connection = null;
		RandomAccessFile file = null;
		BufferedInputStream inputStream = null;
		try {
			connection = (HttpURLConnection) task.getDownUrl()
					.openConnection();
			// With a negative start no Range header is sent, so the server returns the whole body.
			if (range.getStart() >= 0) {
				connection.setRequestProperty("Range", "bytes="
						+ range.getCurrent() + "-" + range.getEnd());
			}
			file = new RandomAccessFile(task.getFile(), "rw");

			int bufferSize = task.getConfig().getBufferSize();
			inputStream = new BufferedInputStream(
					connection.getInputStream(), bufferSize);
			byte[] buffer = new byte[bufferSize];
			// Starting at current rather than start keeps bytes written by an earlier run.
			file.seek(range.getCurrent());
			while (generation == task.getThreadId()) {
				int read = inputStream.read(buffer);
				if (read == -1) {
					break;
				}
				file.write(buffer, 0, read);

				synchronized (task) {
					range.setCurrent(range.getCurrent() + read);
				}
			}//while

		} catch (IOException e) {
			e.printStackTrace();
			LogUtil.log(this.getClass().getSimpleName(), range
					+ "  IOException Has Occurred...");
			task.setState(DownloadState.DOWNLOADING_PART);
		} finally {
			try {
				if (connection != null) {
					connection.disconnect();
				}
				if (inputStream != null) {
					inputStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (file != null) {
				try {
					file.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// 全部读完，屏障解除。
			if (barrier != null) {
				try {
					LogUtil.log(this.getClass().getSimpleName(), range
							+ "等待...");
					// Each part reaches this point even after a failure; the barrier trips only
					// when every party has arrived.
					barrier.await();
				} catch (InterruptedException e) {
					e.printStackTrace();
				} catch (BrokenBarrierException e) {
					e.printStackTrace();
				}
			} else {
				LogUtil.log(this.getClass().getSimpleName(), range
						+ "barrier:XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX");
			}
		}
	}
}

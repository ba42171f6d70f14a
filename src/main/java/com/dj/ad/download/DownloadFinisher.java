/*
 * Decides a task's final state once run: unless paused, it marks the task failed if any part
 * failed or if the byte count misses a known total, and marks it succeeded otherwise, telling the
 * manager's listener. It then wakes whatever waits on the manager's monitor.
 */
package com.dj.ad.download;

import android.util.Log;

final class DownloadFinisher implements Runnable {
	final DownloadManager mgr;
	private DownloadDocument task;
	public DownloadFinisher(DownloadManager mgr, DownloadDocument task) {
		this.mgr = mgr;
		this.task = task;
	}

	@Override
	public final void run() {
		Log.i(this.getClass().getSimpleName(),
				"OK，大家都到齐了，走起。 Reached The End ..."
						+ task.getName());
		if (task.getState() != DownloadState.PAUSED) {
			// DownloadThread sets this state when a part hits an IOException.
			if (task.getState() == DownloadState.DOWNLOADING_PART) {
				// 单一线程失败
				task.setState(DownloadState.FAILED);
				if (mgr.listener != null) {
					mgr.listener.onError("CyclicBarrier: 某线程下载失败！");
				}
			} else if (task.getTotalLength() >= 0
					&& task.getDownloadedLength() != task.getTotalLength()) {
				// A negative total means the length is unknown and counts as success; a total of
				// 500 with 480 bytes downloaded fails.
				task.setState(DownloadState.FAILED);
				if (mgr.listener != null) {
					mgr.listener
							.onError("CyclicBarrier: 下载失败！" + task.getName());
				}
			} else {
				// Succeed!
				task.setState(DownloadState.SUCCEED);
				if (mgr.listener != null) {
					mgr.listener.onAlreadyDownloaded(task,
							"CyclicBarrier 下载成功！     " + task.getName());
				}
			}
		}
		// Wakes HeartbeatTimer early from its one-second wait; the timer sets monitor to null when
		// it ends.
		if (mgr.monitor != null) {
			synchronized (mgr.monitor) {
				mgr.monitor.notify();
			}
		}
	}
}

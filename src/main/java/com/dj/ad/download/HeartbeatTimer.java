/*
 * Once a second, or sooner when notified on the manager's monitor, sets each document's speed to
 * the bytes gained since the last tick and sends a heartbeat warning. It stops when no document is
 * downloading or the list is null, then clears the monitor so notifiers skip it.
 */
package com.dj.ad.download;

import android.util.Log;

final class HeartbeatTimer extends Thread {
	final DownloadManager mgr;

	 HeartbeatTimer(DownloadManager mgr) {
		 	super();
			this.mgr = mgr;
	}

	@Override
	public final void run() {
		Log.i(this.getClass().getSimpleName(), "Timer 脉动开始 Timer run...");
		try {
			while (true) {
				synchronized (mgr.monitor) {
					mgr.monitor.wait(1000);
				}
				if (mgr.getDocuments() == null) {
					break;
				}
				boolean downloading = false;
				for (DownloadDocument t : mgr.getDocuments()) {
					if (t.isDownloading()) {
						downloading = true;
						int current = t.getDownloadedLength();
						// With 3000 bytes now and 1000 at the last tick, speed becomes 2000 per
						// tick.
						t.setSpeed((int) ((current - t.getLastLength()) / (float) 1));
						t.setLastLength(current);
					} else {
						t.setSpeed(0);
					}
				}
				if (mgr.listener != null) {
					mgr.listener.onWarning("心跳");
				}
				if (!downloading) {
					break;
				}
			}
			// 脉动监控暂停...
		} catch (InterruptedException error) {
			error.printStackTrace();
		}

		Log.i(this.getClass().getSimpleName(), "Timer 脉动结束 ... 用时："
				+ (System.currentTimeMillis() - mgr.lastStartTime));
		mgr.monitor = null;
	}

}

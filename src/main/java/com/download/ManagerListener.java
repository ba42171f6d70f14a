/*
 * Receives events for DownloadManager, updates the item's state and speed, and forwards each event
 * to the manager's listeners and to any listener registered for the item's path. It then drives
 * the queue: a pause of type 0, completion and error call startNext, and a pause of type 1
 * restarts the item if the network is back. onUpdate works as a 500 ms throttle whose flag also
 * gates onProgress forwarding. Most handlers end by saving the lists.
 */
package com.download;

import com.dj.util.LogUtil;
import com.download.model.DownloadItem;
import com.frame.download.HttpRequest;
import com.dj.util.MusicScanner;

import java.util.Iterator;

final class ManagerListener implements DownloadListener {
	final DownloadManager manager;

	ManagerListener(DownloadManager manager) {
		this.manager = manager;
	}

	@Override
	public final void onChanged() {
		if (manager.listeners != null) {
			Iterator it = manager.listeners.iterator();
			while (it.hasNext()) {
				((DownloadListener) it.next()).onChanged();
			}
		}
		manager.saveLists();
	}

	/**
	 * onUpdate sets this: true right after it forwarded an update, false when an update arrived
	 * within 500 ms of the last forwarded one. onProgress forwards only while it is true.
	 */
	private boolean throttled;
	private long lastUpdateTime;

	@Override
	public final void onProgress(float speed, DownloadItem item) {
		// Speed is stored on the item even when forwarding is throttled.
		item.setSpeed(speed);
		if (throttled) {
			if (manager.listeners != null) {
				Iterator it = manager.listeners.iterator();
				while (it.hasNext()) {
					((DownloadListener) it.next()).onProgress(speed, item);
				}
			}
			if (manager.listenersByPath
					.containsKey(item.getAbsPath())) {
				((DownloadListener) manager.listenersByPath
						.get(item.getAbsPath())).onProgress(speed,
						item);
			}
			manager.saveLists();
		}

	}

	/**
	 * 下载中断
	 */
	@Override
	public final void onPaused(int downType, DownloadItem item) {
		item.setSpeed(0.0F);
		if (manager.listeners != null) {
			Iterator it = manager.listeners.iterator();
			while (it.hasNext()) {
				((DownloadListener) it.next()).onPaused(downType, item);
			}
		}
		if (manager.listenersByPath.containsKey(item.getAbsPath())) {
			((DownloadListener) manager.listenersByPath.get(item
					.getAbsPath())).onPaused(downType, item);
		}
		// State 2 is set after the listeners ran, so they still see the item's previous state
		// during onPaused.
		item.setState(2);
		// Type 0 frees a slot for the next queued item; type 1 tries to resume the same item.
		if (downType == 0) {
			manager.startNext();
		}
		if (downType == 1) {
			// 下载中断,是因为网络原因,重新连接网络
			HttpRequest request = new HttpRequest();
			request.refreshNetworkInfo(manager.activity);
			if (request.isNetworkAvailable()) {
				LogUtil.log(getClass().getSimpleName(), "网络中断,有网络，重新启动");
				// The restart goes through start, which repeats the network checks and the
				// maxConcurrent count, so the item may end up in state 0 instead of running.
				DownloadManager.getInstance().start(item,
						manager.activity);
			} else {
				LogUtil.log(getClass().getSimpleName(), "网络中断,网络当前不可用。");

			}
		}

		manager.saveLists();
	}

	/**
	 * 开始
	 */
	@Override
	public final void onStart(DownloadItem item) {
		// State 1 is the value that start and startNext count against maxConcurrent.
		item.setState(1);
		Iterator it = manager.listeners.iterator();
		while (it.hasNext()) {
			((DownloadListener) it.next()).onStart(item);
		}
		if (manager.listenersByPath.containsKey(item.getAbsPath())) {
			((DownloadListener) manager.listenersByPath.get(item
					.getAbsPath())).onStart(item);
		}
		manager.saveLists();
	}

	/**
	 * 重试
	 */
	@Override
	public final void onRetry(int count, DownloadItem item) {
		if (manager.listeners != null) {
			Iterator it = manager.listeners.iterator();
			while (it.hasNext()) {
				((DownloadListener) it.next()).onRetry(count, item);
			}
		}
		if (manager.listenersByPath.containsKey(item.getAbsPath())) {
			((DownloadListener) manager.listenersByPath.get(item
					.getAbsPath())).onRetry(count, item);
		}
	}

	/**
	 * 下载完成
	 */
	@Override
	public final void onComplete(DownloadItem item) {
		// 执行扫描，将下载好的文件加载进播放列表
		MusicScanner.scanPath(manager.activity, item.getAbsPath());
		// Reset, then state 3. The item moves from waiting to finished, replacing every finished
		// entry with the same path, so that path appears exactly once there.
		item.reset();
		item.setState(3);
		manager.waitingList.remove(item);
		item.getType();
		Iterator it = manager.finishedList.iterator();
		while (it.hasNext()) {
			DownloadItem i = (DownloadItem) it.next();
			if (i.getAbsPath().equals(item.getAbsPath())) {
				it.remove();
			}
		}
		manager.finishedList.add(item);

		if (manager.listeners != null) {
			it = manager.listeners.iterator();
			while (it.hasNext()) {
				((DownloadListener) it.next()).onComplete(item);
			}
			// This onChanged also saves the lists, and it runs only when listeners is non-null.
			manager.listener.onChanged();
		}

		if (manager.listenersByPath.containsKey(item.getAbsPath())) {
			((DownloadListener) manager.listenersByPath.get(item
					.getAbsPath())).onComplete(item);
		}
		// Completion frees a slot, so the next state-0 item may start.
		manager.startNext();
	}

	/**
	 * 更新
	 */
	@Override
	public final void onUpdate(int coding, DownloadItem item) {
		long newRequestTime = System.currentTimeMillis();
		// Example: after a forwarded update, one 300 ms later is dropped and sets throttled false,
		// while one 600 ms later is forwarded. The very first update always passes because
		// lastUpdateTime starts at 0.
		long delta = newRequestTime - lastUpdateTime;
		boolean flag = delta < 500L;
		if (flag) {
			throttled = false;
		} else {
			if (manager.listeners != null) {
				Iterator it = manager.listeners.iterator();
				while (it.hasNext()) {
					((DownloadListener) it.next()).onUpdate(coding, item);
				}
			}
			if (manager.listenersByPath.containsKey(item.getAbsPath())) {
				((DownloadListener) manager.listenersByPath.get(item
						.getAbsPath())).onUpdate(coding, item);
			}
			lastUpdateTime = newRequestTime;
			throttled = true;
			manager.saveLists();
		}
	}

	/**
	 * 错误
	 */
	@Override
	public final void onError(int coding, DownloadItem item) {

		// State 4 takes the item out of the running count, so startNext below can start another
		// item.
		item.setState(4);
		item.setSpeed(0.0F);
		if (manager.listeners != null) {
			Iterator it = manager.listeners.iterator();
			while (it.hasNext()) {
				((DownloadListener) it.next()).onError(coding, item);
			}
		}

		if (manager.listenersByPath.containsKey(item.getAbsPath())) {
			((DownloadListener) manager.listenersByPath.get(item
					.getAbsPath())).onError(coding, item);
		}
		manager.startNext();
		manager.saveLists();
	}

}

/*
 * Keeps the singleton queue of downloads: a waiting list and a finished list of DownloadItem,
 * persisted through ObjectStore and restored by init. start checks the network and counts items in
 * state 1 against maxConcurrent. It then either hands the item to a new DownloadTask in state 1 or
 * parks it in state 0, and startNext later picks the first state-0 item. The shared
 * ManagerListener updates item state from task events, forwards them to listeners, and calls back
 * into startNext and start. Almost every mutator calls saveLists, which writes both lists on a
 * separate thread.
 */
package com.download;

import android.app.Activity;
import android.content.Context;

import com.dj.act.app.MusicApplication;
import com.dj.util.LogUtil;
import com.download.model.DownloadItem;
import com.download.task.DownloadTask;
import com.frame.download.HttpRequest;
import com.frame.download.ObjectStore;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class DownloadManager implements DownloadManagerInterface {
	/**
	 * Context for the persistence paths, for the network check when startNext calls start, and for
	 * restarts after a network pause; init sets it.
	 */
	Activity activity;

	/**
	 * 未下载完成列表
	 */
	List waitingList = new ArrayList();
	/**
	 * 下载完成列表
	 */
	List finishedList = new ArrayList();

	/**
	 * The single ManagerListener created in the constructor; it is passed to each DownloadTask and
	 * receives the add and remove notifications.
	 */
	DownloadListener listener;

	/**
	 * External listeners registered by addListener, without duplicates; init replaces this with an
	 * empty list, so listeners added before init are dropped.
	 */
	ArrayList listeners = new ArrayList();

	/**
	 * Per-file listeners keyed by absolute path, consulted by ManagerListener in addition to the
	 * general list.
	 */
	HashMap listenersByPath = new HashMap();

	static DownloadManager instance = null;

	/**
	 * Mutable and shared; 1 means only one item may be in state 1 when start runs.
	 */
	public static int maxConcurrent = 1;

	private DownloadManager() {
		listener = new ManagerListener(this);
	}

	/**
	 * Lazy singleton created on the first call; init must run on the returned instance before the
	 * lists hold persisted data.
	 */
	public static DownloadManager getInstance() {
		if (instance == null)
			instance = new DownloadManager();
		return instance;
	}

	/**
	 * 初始化
	 * 
	 * @param activity
	 */
	@Override
	public final void init(Activity activity) {
		instance.activity = activity;
		DownloadManager manager = instance;
		Object undone = ObjectStore.readObject(DownloadPaths
				.undoneDownloadPath(manager.activity));
		Object finished = ObjectStore.readObject(DownloadPaths
				.finishDownloadPath(manager.activity));

		// Restored unfinished items all come back in state 2 with zero speed and syn cleared, so
		// nothing resumes until start is called for them.
		manager.waitingList = new ArrayList();
		if (undone != null) {
			// The cast expects the stored object to be an ArrayList of DownloadItem.
			if (((undone instanceof List))) {
				Iterator it = ((ArrayList) undone).iterator();
				while (it.hasNext()) {
					DownloadItem item = (DownloadItem) it.next();
					item.setState(2);
					item.setSpeed(0.0F);
					item.setSyn(false);
					manager.waitingList.add(item);
				}
			}
		}

		manager.finishedList = new ArrayList();
		if (finished != null) {
			if ((finished instanceof List)) {
				Iterator it = ((ArrayList) finished).iterator();
				while (it.hasNext()) {
					DownloadItem item = (DownloadItem) it.next();
					// Finished entries whose file is no longer on disk are dropped from the
					// restored list.
					if (new File(item.getAbsPath()).exists()) {
						manager.finishedList.add(item);
					}
				}
			}
		}

		listeners = new ArrayList();
		listenersByPath = new HashMap();
	}

	/**
	 * 重试
	 * 
	 * @param item
	 *            下载项目
	 */
	@Override
	public final void retry(DownloadItem item) {
		// Only items still waiting change, to state 2 with coding incremented, e.g. coding 3
		// becomes 4; the save below runs either way.
		if (waitingList.contains(item)) {
			item.setState(2);
			item.setCoding(item.getCoding() + 1);
		}
		saveLists();
	}

	/**
	 * 并发下载任务个数限制
	 * 
	 * @param item
	 * @param context
	 */
	@Override
	public final void start(DownloadItem item, Context context) {
		saveLists();
		HttpRequest request = new HttpRequest();
		request.refreshNetworkInfo(context);
		// With no network, or on mobile data while the wifi-only setting is on, start returns
		// after a toast and leaves the item's state untouched.
		if (!request.isNetworkAvailable()) {
			MusicApplication.getInstance().toast.setText("没有可用网络！");
			MusicApplication.getInstance().toast.show();
			return;
		} else {
			if (!request.isWifi()
					&& MusicApplication.getInstance().getLocalMusic().isOnlyUseWifi()) {
				MusicApplication.getInstance().toast
						.setText("当前设置仅在WIFI下接入网络！");
				MusicApplication.getInstance().toast.show();
				return;
			} else {
				// On mobile data without the wifi-only setting, the download still proceeds after
				// a warning toast.
				if (!request.isWifi()) {
					MusicApplication.getInstance().toast
							.setText("当前非WIFI环境，会消耗较多流量");
					MusicApplication.getInstance().toast.show();
				}
				// Counts running items (state 1). Example: with maxConcurrent 1 and one item
				// running, count is 1, so the branch below parks the new item in state 0.
				int count = 0;
				Iterator i = waitingList.iterator();
				while (i.hasNext()) {
					DownloadItem dl = (DownloadItem) i.next();
					int s = dl.getState();
					if ((s == 1)) {

						count = count + 1;

					}
				}
				LogUtil.log(getClass().getSimpleName(), "文件下载：" + "正在下载数量："
						+ count);
				// An item that is not in the waiting list is also set to state 0 instead of being
				// started.
				if ((count < maxConcurrent) && waitingList.contains(item)) {
					// 发起新的下载线程
					if (item.isSyn()) {
						item.setCoding(item.getSynCoding());
					} else {
						item.setState(1);
						new DownloadTask(item, listener);

					}
				} else {
					item.setState(0);
				}
			}
		}
		saveLists();
	}

	@Override
	public final void addListener(DownloadListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	/**
	 * 返回待下载列表
	 * 
	 * @return
	 */
	@Override
	public final List getWaitingList() {
		return waitingList;
	}

	/**
	 * 往未下载列表添加项目
	 * 
	 * @param item
	 * @return
	 */
	public final boolean add(DownloadItem item) {
		boolean result = false;
		saveLists();
		// Items are matched by equals first; an equal item already queued makes add return false
		// with only the save done.
		if (item != null && !waitingList.contains(item)) {
			Iterator i = waitingList.iterator();
			while (i.hasNext()) {
				DownloadItem down = (DownloadItem) i.next();
				// A queued item with the same file path is superseded: retry and state 2 mark it,
				// then it is dropped, so re-adding a download for an already queued path leaves
				// one entry, the new item.
				if (down.getAbsPath().equals(item.getAbsPath())) {
					getInstance().retry(down);
					down.setState(2);
					i.remove();
				}
			}
			saveLists();
			result = waitingList.add(item);
			// The notification goes through ManagerListener, which forwards it to listeners and
			// saves the lists again.
			listener.onChanged();
		}
		return result;
	}

	/**
	 * 返回已下载列表
	 * 
	 * @return
	 */
	@Override
	public final List getFinishedList() {
		return finishedList;
	}

	/**
	 * 删除下载
	 * 
	 * @param item
	 * @return
	 */
	@Override
	public final boolean remove(DownloadItem item) {
		boolean result = false;
		if (item != null) {
			// Removed from both lists, since the item may be in either.
			waitingList.remove(item);
			finishedList.remove(item);
			listener.onChanged();
			File f = new File(item.getAbsPath());
			saveLists();
			// The result reflects only that the file existed, independent of what delete returns;
			// a null item gives false.
			if (f.exists()) {
				f.delete();
				result = true;
			}
		}
		return result;
	}

	/**
	 * Synchronized, so two calls do not interleave the count-and-start step on this instance.
	 */
	public final synchronized void startNext() {
		int count = 0;
		Iterator i = waitingList.iterator();
		while (i.hasNext()) {
			DownloadItem dl = (DownloadItem) i.next();
			int s = dl.getState();
			if ((s == 1)) {
				count = count + 1;
			}
		}

		// At most one item starts per call, the first in state 0. Example: states [2, 0, 0] give
		// count 0, so the second item goes to start; a list of only paused items starts nothing.
		if ((count < maxConcurrent) && count < waitingList.size()) {
			Iterator i2 = waitingList.iterator();
			while (i2.hasNext()) {
				DownloadItem dl = (DownloadItem) i2.next();
				int s = dl.getState();
				if ((s == 0)) {
					getInstance().start(dl, activity);
					break;
				}
			}
		}
		saveLists();
	}

	/**
	 * Each call starts a new thread, so the write completes after saveLists returns.
	 */
	public final void saveLists() {
		new SaveListsThread(this).start();
	}

	public final void pauseAll() {
		Iterator it = waitingList.iterator();
		while (it.hasNext()) {
			DownloadItem item = (DownloadItem) it.next();
			// Running items are switched to state 2 through retry, which also increments their
			// coding.
			if (item.getState() == 1) {
				getInstance().retry(item);
				item.setSyn(false);
			}
		}
		saveLists();
	}
}

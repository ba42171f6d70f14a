/*
 * Event handler for MediaDownloadManager, mirroring ManagerListener. It sets state and speed,
 * forwards each event to the general listeners and to a listener for the item's path, and saves
 * the lists. It differs in what it drives: onChanged does not save, completion neither scans the
 * file nor starts another item, and errors do not call startNext. A pause of type 0 asks for the
 * next item, and type 1 restarts the same item when the network is available. The same 500 ms
 * throttle ties onProgress forwarding to onUpdate.
 */
package com.download;

import com.dj.util.LogUtil;
import com.download.model.DownloadItem;
import com.frame.download.HttpRequest;

import java.util.Iterator;

final class MediaDownloadListener implements DownloadListener {
    /**
     * Back reference used to reach the lists, the listeners and the activity.
     */
    final MediaDownloadManager manager;

    MediaDownloadListener(MediaDownloadManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onChanged() {
        // Only forwards; unlike ManagerListener.onChanged, no save happens here.
        if (manager.listeners != null) {
            Iterator it = manager.listeners.iterator();
            while (it.hasNext()) {
                ((DownloadListener) it.next()).onChanged();
            }
        }
    }

    /**
     * onUpdate and onProgress share this flag: onUpdate sets it true when it forwards and false
     * when it skips an update within 500 ms, and onProgress forwards only while it is true.
     */
    private boolean throttled;
    private long lastUpdateTime;

    @Override
    public final void onProgress(float speed, DownloadItem item) {
        // Speed is stored even when the event is not forwarded.
        item.setSpeed(speed);
        if (throttled) {
            if (manager.listeners != null) {
                Iterator it = manager.listeners.iterator();
                while (it.hasNext()) {
                    ((DownloadListener) it.next()).onProgress(speed, item);
                }
            }
            if (manager.listenersByPath.containsKey(item.getAbsPath())) {
                ((DownloadListener) manager.listenersByPath.get(item
                        .getAbsPath())).onProgress(speed, item);
            }
            // 此处会频繁保存lists
            manager.saveLists();
        }

    }

    /**
     * 下载中断
     */
    @Override
    public final void onPaused(int downType, DownloadItem item) {
        // The lists are saved once before the state changes and again at the end.
        manager.saveLists();
        item.setSpeed(0.0F);
        if (manager.listeners != null) {
            Iterator it = manager.listeners.iterator();
            while (it.hasNext()) {
                ((DownloadListener) it.next()).onPaused(downType, item);
            }
        }
        if (manager.listenersByPath.containsKey(item.getAbsPath())) {
            ((DownloadListener) manager.listenersByPath
                    .get(item.getAbsPath())).onPaused(downType, item);
        }
        // State 2 is set after the listeners ran, so they observe the item's prior state.
        item.setState(2);
        // Type 0 lets startNext pick a queued item; type 1 tries to resume this one.
        if (downType == 0) {
            manager.startNext();
        }
        // The restart goes through start, which pauses any other running item and checks
        // wifi-only again.
        if (downType == 1) {
            // 下载中断,是因为网络原因,重新连接网络
            HttpRequest request = new HttpRequest();
            request.refreshNetworkInfo(manager.activity);
            if (request.isNetworkAvailable()) {
                LogUtil.log(getClass().getSimpleName(), "网络中断,有网络，重新启动");
                MediaDownloadManager.getInstance().start(item,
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
        manager.saveLists();

        // MediaDownloadManager.start does not set state 1 for media items; this handler does,
        // which makes them count as running.
        item.setState(1);
        Iterator it = manager.listeners.iterator();
        while (it.hasNext()) {
            ((DownloadListener) it.next()).onStart(item);
        }
        if (manager.listenersByPath.containsKey(item.getAbsPath())) {
            ((DownloadListener) manager.listenersByPath
                    .get(item.getAbsPath())).onStart(item);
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
            ((DownloadListener) manager.listenersByPath
                    .get(item.getAbsPath())).onRetry(count, item);
        }
        // Unlike ManagerListener.onRetry, this handler saves the lists.
        manager.saveLists();
    }

    /**
     * 下载完成
     */
    @Override
    public final void onComplete(DownloadItem item) {
        manager.saveLists();

        // Reset, then state 3, then removal from the waiting list. Finished entries with the same
        // path are removed before the add, so the path is listed once.
        item.reset();
        item.setState(3);

        manager.waitingList.remove(item);

        manager.saveLists();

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
            // Fires the manager's own onChanged, which only forwards, and only when listeners is
            // non-null.
            manager.listener.onChanged();
        }

        if (manager.listenersByPath.containsKey(item.getAbsPath())) {
            ((DownloadListener) manager.listenersByPath
                    .get(item.getAbsPath())).onComplete(item);
        }
        manager.saveLists();

    }

    /**
     * 更新
     */
    @Override
    public final void onUpdate(int coding, DownloadItem item) {
        long newRequestTime = System.currentTimeMillis();
        long delta = newRequestTime - lastUpdateTime;
        // Example: after a forward at time T, an update at T+200 ms is dropped and stops
        // onProgress forwarding; one at T+700 ms is forwarded and re-enables it.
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
                ((DownloadListener) manager.listenersByPath
                        .get(item.getAbsPath())).onUpdate(coding, item);
            }
            lastUpdateTime = newRequestTime;
            throttled = true;
            // 此处会频繁保存lists
            manager.saveLists();
        }
    }

    /**
     * 错误
     */
    @Override
    public final void onError(int coding, DownloadItem item) {
        // The item gets state 4 and zero speed; no next item is started from here.
        item.setState(4);
        item.setSpeed(0.0F);
        if (manager.listeners != null) {
            Iterator it = manager.listeners.iterator();
            while (it.hasNext()) {
                ((DownloadListener) it.next()).onError(coding, item);
            }
        }

        if (manager.listenersByPath.containsKey(item.getAbsPath())) {
            ((DownloadListener) manager.listenersByPath
                    .get(item.getAbsPath())).onError(coding, item);
        }
        manager.saveLists();
    }

}

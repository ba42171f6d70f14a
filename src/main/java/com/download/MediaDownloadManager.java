/*
 * Manages a second queue of downloads for cached media: waiting and finished lists of DownloadItem
 * that MediaSaveThread persists. start checks the network and moves every running item to state 2
 * through retry. It adds the item if it is not queued, replacing a queued entry with the same
 * path, and hands it to a new MediaDownloadTask together with the MediaDownloadListener. That
 * listener reports events back, updates state and calls startNext on pauses of type 0. remove only
 * drops the item from the waiting list.
 */
package com.download;

import android.app.Activity;
import android.content.Context;

import com.dj.act.app.MusicApplication;
import com.download.model.DownloadItem;
import com.download.task.MediaDownloadTask;
import com.frame.download.HttpRequest;
import com.frame.download.ObjectStore;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Same shape as DownloadManager, but it uses the cacheLoading/cacheLoaded files, and start adds
 * the item itself and starts it at once.
 */
public final class MediaDownloadManager implements DownloadManagerInterface {
    /**
     * Used for path lookups, for network checks when startNext calls start, and for restarts after
     * a network pause; init sets it.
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
     * Registered general listeners; addListener skips duplicates, and init replaces the list.
     */
    ArrayList listeners = new ArrayList();

    /**
     * Listeners keyed by absolute path, consulted by MediaDownloadListener.
     */
    HashMap listenersByPath = new HashMap();

    DownloadListener listener;
    static MediaDownloadManager instance = null;

    /**
     * Compared with the count of state-1 items in startNext; final and per instance, unlike
     * DownloadManager.maxConcurrent.
     */
    final int maxConcurrent = 3;

    private MediaDownloadManager() {
        listener = new MediaDownloadListener(this);
    }

    /**
     * Lazy singleton created on the first call; init must run on this instance before the lists
     * hold persisted data.
     */
    public static MediaDownloadManager getInstance() {
        if (instance == null)
            instance = new MediaDownloadManager();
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
        MediaDownloadManager manager = instance;
        Object loading = ObjectStore.readObject(DownloadPaths
                .cacheLoadingPath(manager.activity));
        Object loaded = ObjectStore.readObject(DownloadPaths
                .cacheLoadedPath(manager.activity));

        // Unlike DownloadManager.init, waiting items are kept only if their file exists, and they
        // keep their stored state, speed and syn flag.
        manager.waitingList = new ArrayList();
        if (loading != null) {
            if (((loading instanceof List))) {
                Iterator it = ((ArrayList) loading).iterator();
                while (it.hasNext()) {
                    DownloadItem item = (DownloadItem) it.next();
                    if (new File(item.getAbsPath()).exists()) {
                        manager.waitingList.add(item);

                    }
                }
            }
        }

        manager.finishedList = new ArrayList();
        if (loaded != null) {
            if ((loaded instanceof List)) {
                Iterator it = ((ArrayList) loaded).iterator();
                while (it.hasNext()) {
                    DownloadItem item = (DownloadItem) it.next();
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
     * @param item 下载项目
     */
    @Override
    public final void retry(DownloadItem item) {
        // Only waiting items change: coding goes up by one, e.g. 0 to 1, and state becomes 2.
        // Nothing is saved here.
        if (waitingList.contains(item)) {
            item.setCoding(item.getCoding() + 1);
            item.setState(2);
        }
    }

    /**
     * 并发下载任务个数限制
     *
     * @param item
     * @param context
     */
    @Override
    public final void start(DownloadItem item, Context context) {
        HttpRequest request = new HttpRequest();
        request.refreshNetworkInfo(context);
        // No network, or mobile data with wifi-only set, ends start after a toast without touching
        // the lists.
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
                if (!request.isWifi()) {
                    MusicApplication.getInstance().toast
                            .setText("当前非WIFI环境，会消耗较多流量");
                    MusicApplication.getInstance().toast.show();
                }
                // 暂停正在下载的任务
                Iterator i = waitingList.iterator();
                // Every item in state 1 is moved to state 2 through retry before the new task is
                // created, so startNext counts none of them as running afterwards; maxConcurrent
                // does not limit start.
                while (i.hasNext()) {
                    DownloadItem dl = (DownloadItem) i.next();
                    int s = dl.getState();
                    if ((s == 1)) {
                        retry(dl);
                    }
                }
                // Equality is checked first. A queued item with the same path but not equal is
                // replaced, while an item already in the list is not re-added but still goes to a
                // new task.
                if (item != null && !waitingList.contains(item)) {
                    Iterator i2 = waitingList.iterator();
                    while (i2.hasNext()) {
                        DownloadItem dl = (DownloadItem) i2.next();
                        if (dl.getAbsPath().equals(item.getAbsPath())) {
                            i2.remove();
                        }
                    }
                    waitingList.add(item);
                    listener.onChanged();
                }

                // Runs for the item whether or not it was just added; its state is left for the
                // listener's onStart to set.
                new MediaDownloadTask(item, listener);

                saveLists();
            }
        }
    }

    /**
     * 增加监听
     *
     * @param listener
     */
    @Override
    public final void addListener(DownloadListener listener) {

        // Duplicates are ignored; this manager saves the lists after registering, which
        // DownloadManager does not.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
        saveLists();
    }

    /**
     * 返回未下载列表
     *
     * @return
     */
    @Override
    public final List getWaitingList() {
        return waitingList;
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
        // Only the waiting list is searched, and the file stays on disk; the result is false for a
        // null or unqueued item.
        if (item != null && waitingList.contains(item)) {
            result = waitingList.remove(item);
            listener.onChanged();
        }
        return result;
    }

    /**
     * start pauses whatever is running, so the count here only decides whether a queued item
     * takes over.
     */
    public final synchronized void startNext() {
        saveLists();

        int count = 0;
        Iterator i = waitingList.iterator();
        while (i.hasNext()) {
            DownloadItem dl = (DownloadItem) i.next();
            int s = dl.getState();
            if ((s == 1)) {
                count = count + 1;
            }
        }

        saveLists();

        // Example: states [1, 0] give count 1, below 3 and below the size of 2, so the state-0
        // item goes to start, which also moves the running one to state 2.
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

    }

    /**
     * Each call spawns a MediaSaveThread, so the write completes after saveLists returns.
     */
    public final void saveLists() {
        new MediaSaveThread(this).start();

    }

    public final void pauseAll() {
        Iterator it = waitingList.iterator();
        while (it.hasNext()) {
            DownloadItem item = (DownloadItem) it.next();
            // Running items end in state 2 with coding incremented and syn cleared; retry has
            // already set state 2.
            if (item.getState() == 1) {
                getInstance().retry(item);
                item.setSyn(false);
                item.setState(2);
            }
        }
        saveLists();
    }
}

/*
 * Loads pages of DJ orders into the NetworkView list through a DjListRequest in the background,
 * then decides in onResult whether another load is due. A refresh run reads the day index of the
 * last saved update from the "com.dj" preferences; if the adapter is empty or that day is before
 * today, it starts a second task with isRefresh false and saveUpdateTime true. When that second
 * task gets at least one order back it stores today's day index, so a later refresh on the same
 * day does not start another load.
 */
package com.dj.module;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.dj.adapter.AlbumListAdapter;
import com.dj.act.app.MusicApplication;
import com.dj.remote.DjListRequest;
import com.dj.util.DateUtil;
import com.dj.util.LogUtil;
import com.frame.base.GyTask;
import com.frame.download.ToastHelper;
import com.frame.model.PageInfo;
import com.frame.view.ListViewWithLoadMore;

final class NetworkViewLoadTask extends GyTask {

    private boolean isRefresh = false;
    private boolean saveUpdateTime = false;
    /**
     * Becomes true when the page number equals the total page count; once true this task skips the
     * request.
     */
    private boolean reachedLastPage = false;
    final NetworkView networkView;

    public NetworkViewLoadTask(NetworkView networkView, Activity activity) {
        // The short form uses the view's current list and turns off both refresh and saving the
        // update day.
        super(activity, networkView.getCurrentListView(), false, false);
        this.networkView = networkView;
        this.isRefresh = false;
        this.saveUpdateTime = false;
    }

    public NetworkViewLoadTask(NetworkView networkView, Activity activity,
                               ListViewWithLoadMore listView, boolean isRefresh,
                               boolean saveUpdateTime) {
        super(activity, listView, isRefresh, saveUpdateTime);
        this.networkView = networkView;
        this.isRefresh = isRefresh;
        this.saveUpdateTime = saveUpdateTime;
    }

    @Override
    protected final String runInBackground(String... params) {
        MusicApplication.getInstance().startBackgroundTask();
        AlbumListAdapter adapter = null;
        try {
            // An adapter of another type leaves adapter null, which is handled the same as having
            // no adapter.
            adapter = (AlbumListAdapter)this.listView.getAdapter();
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        if (adapter == null) {
            // With no usable adapter the paging starts over from a new PageInfo.
            this.pageInfo = new PageInfo();
        }
        // The loader is created once and then replaced by what loadDjOrders returns, so the later
        // casts to DjListRequest depend on that return value.
        if (this.loader == null) {
            this.loader = new DjListRequest();
        }

        int rawPageNo = resolvePageInfo().getPageNo();
        int rawPageCount = resolvePageInfo().getTotalPages();
        // Page 0 means nothing is loaded yet, so it never counts as the last page; for example
        // pageNo 3 with totalPages 3 stops any further request.
        if ((rawPageNo != 0) && (rawPageNo == rawPageCount)) {
            this.reachedLastPage = true;
        }
        System.err.println("最近页面       " + rawPageNo);
        if (!this.reachedLastPage) {
            this.loader = ((DjListRequest)this.loader).loadDjOrders(this.activity, resolvePageInfo(), this.isRefresh);

        }
        // The result is always null; onResult reads the task's fields instead.
        return null;
    }

    @Override
    protected final void onResult(String result) {
        super.onResult(result);
        int day;
        if (this.isRefresh) {
            SharedPreferences preferences = this.activity.getSharedPreferences("com.dj", Context.MODE_PRIVATE);
            // A missing key gives -1, so the day difference is larger than with any saved day
            // index of 0 or more.
            day = preferences.getInt("key_last_update_time_DjOrder", -1);
            LogUtil.log(getClass().getSimpleName(), "当前列表距上次更新时间："
                    + (DateUtil.getDayIndex(System.currentTimeMillis()) - day));
            // reload from the network when the list is empty or was last updated on an earlier day
            if ((((AlbumListAdapter)this.listView.getAdapter())
                    .getCount() == 0) || (DateUtil.getDayIndex(System.currentTimeMillis()) - day > 0)) {
                // The follow-up task has isRefresh false, so when it finishes it cannot enter this
                // branch again and start another task.
                if (this.networkView.getCurrentListView() != null) {
                    NetworkViewLoadTask loadTask = new NetworkViewLoadTask(networkView, this.activity, this
                            .networkView.getCurrentListView(), false, true);
                    loadTask.execute();
                }
                LogUtil.log(getClass().getSimpleName(), "更新列表..");
            }
        } else if (this.saveUpdateTime && this.loader != null && ((DjListRequest) this.loader).orders != null && ((DjListRequest) this.loader).orders.size() > 0) {
            // Only a task with saveUpdateTime set and a non-empty order list stores today's day
            // index, so an empty load keeps the old day.
            SharedPreferences.Editor editor = this.activity.getSharedPreferences("com.dj", Context.MODE_PRIVATE).edit();
            editor.putInt("key_last_update_time_DjOrder", DateUtil.getDayIndex(System.currentTimeMillis()));
            editor.commit();
        }
        // The last-page toast appears only after page one, so a list with a single page finishes
        // without it.
        if ((resolvePageInfo().getPageNo() > 1) && (!resolvePageInfo()
                .canLoadMore())) {
            ToastHelper.showToast(this.context, "已加载到最后一页");
        }
    }
}

package com.dj.module;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.dj.act.app.MusicApplication;
import com.dj.adapter.MusicListAdapter;
import com.dj.remote.MusicListRequest;
import com.dj.util.DateUtil;
import com.dj.util.LogUtil;
import com.frame.base.GyTask;
import com.frame.download.ToastHelper;
import com.frame.model.PageInfo;
import com.frame.view.ListViewWithLoadMore;

public class NetworkView$HYQTask extends GyTask {

    final NetworkView view;
    private int category;
    private int sortType;
    private String filter;
    private boolean refresh2 = false;
    private boolean saveUpdateTime = false;

    public NetworkView$HYQTask(NetworkView networkview, int category,
            int sortType, String filter, Activity activity,
            ListViewWithLoadMore listView, boolean isLoadMore,
            boolean isSaveUpdateTime) {
        super(activity, listView, isLoadMore, isSaveUpdateTime);
        view = networkview;
        this.category = category;
        this.sortType = sortType;
        this.filter = filter;
    }

    public NetworkView$HYQTask(NetworkView networkview, int category, Activity activity,
                               ListViewWithLoadMore listView,
                               boolean isLoadMore, boolean isSaveUpdateTime) {
        super(activity, listView, isLoadMore, isSaveUpdateTime);
        this.view = networkview;
        refresh2 = isLoadMore;
        saveUpdateTime = isSaveUpdateTime;
        this.category = category;
        // 根据当前选中的标签确定排序类型
        int listType = (Integer)view.sortTabs.selectedTab.getTag();
        switch (listType) {
            case 0:
                this.sortType = 2;
                break;
            case 1:
                this.sortType = 1;
                break;
            case 2:
                this.sortType = 3;
                break;
            case 3:
                this.sortType = 4;
                break;
            case 4:
                this.sortType = 5;
                break;
        }
    }

    public NetworkView$HYQTask(NetworkView networkview, int category, Activity activity,
            ListViewWithLoadMore listView) {
        super(activity, listView, false, true);
        view = networkview;
        this.category = category;
        this.sortType = 5;
    }

    @Override
    protected final String runInBackground(String... params) {
        MusicApplication.getInstance().startBackgroundTask();

        // 通过传入的ListView获取当前MusicListAdapter
        MusicListAdapter adapter = null;
        try {
            adapter = (MusicListAdapter) listView.getAdapter();
        } catch (ClassCastException cce) {
            cce.printStackTrace();
        }

        // 当前列表还没有适配器时重置分页信息
        if (adapter == null) {
            pageInfo = new PageInfo();
        }

        if (loader == null) {
            loader = new MusicListRequest();
        }
        loader = ((MusicListRequest) loader).loadList(activity,
                resolvePageInfo(), category, sortType, filter, loadMore);
        return null;
    }

    @Override
    protected final void onResult(String result) {
        super.onResult(result);

        if (refresh2) {
            String flag = "key_last_update_time_" + sortType
                    + "_" + category;
            int lastUpdateTime = activity.getSharedPreferences(
                    "com.dj", Context.MODE_PRIVATE)
                    .getInt(flag, -1);
            // 检查当前列表距上次更新时间
            LogUtil.log(getClass().getSimpleName(), "当前列表距上次更新时间："
                    + (DateUtil.toTimeUnits(System.currentTimeMillis()) - lastUpdateTime));
            if (((MusicListAdapter) listView.getAdapter()).getCount() == 0
                    || (DateUtil.toTimeUnits(System.currentTimeMillis()) - lastUpdateTime) > 0) {
                // 列表为空或距上次更新已超过间隔时重新加载
                if (view.getCurrentListView() != null) {
                    new NetworkView$HYQTask(view,
                            category, activity, view.getCurrentListView(),
                            false, true).execute();
                }
                LogUtil.log(getClass().getSimpleName(), "更新列表..");
            }
        } else {
            if (saveUpdateTime) {
                if (loader != null && ((MusicListRequest) loader).songs != null
                        && ((MusicListRequest) loader).songs.size() > 0) {
                    String flag = "key_last_update_time_" + sortType
                            + "_" + category;
                    int lastTime = DateUtil.toTimeUnits(System.currentTimeMillis());
                    // 记录更新时间
                    SharedPreferences.Editor editor = activity
                            .getSharedPreferences("com.dj",
                                    Context.MODE_PRIVATE).edit();
                    editor.putInt(flag, lastTime);
                    editor.commit();
                }
            }
        }

        if (resolvePageInfo().getPageNo() > 1
                && !resolvePageInfo().canLoadMore()) {
            ToastHelper.showToast(context, "已加载到最后一页");
        }
        int code = ((MusicListRequest) loader).result.code;
        // 请求未成功时提示错误
        if (code != 100000) {
            String str = "";
            switch (code) {
                case 100403: {
                    str = " 权限验证失败";
                }
                break;
                case 100404: {
                    str = "不正确URL";
                }
                break;
                case 100500: {
                    str = "服务器错误，比如连不上数据库等";
                }
                break;
                case 100304: {
                    str = "没有找到相关数据";
                }
                break;
                default:
            }
            if (str.length() > 0) {
                ToastHelper.showToast(context, str);
                LogUtil.log("NetWorkResult", "------------" + str
                        + "-------------");
            }
        }
    }
}

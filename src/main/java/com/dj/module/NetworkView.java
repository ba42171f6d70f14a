/*
 * Builds the online dance-music screen: a search bar, a five-tab bar and nineteen pages added in a
 * fixed order, so a page's number follows the order of the add calls. Most pages are paged song
 * lists sharing one set of listeners; page 2 is a menu, 15 a grid and 16 a paged DJ list. HYQTask
 * fills a song list in the background. Built with the tab-based constructor and isLoadMore true,
 * it chains one more load when the list is empty or its saved update hour is old, and that load
 * records the hour once it brings songs. The hours live in the private "com.dj" preferences.
 */
package com.dj.module;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.dj.act.app.MusicApplication;
import com.dj.adapter.AlbumListAdapter;
import com.dj.adapter.MusicListAdapter;
import com.dj.config.ResultCodes;
import com.dj.module.view.LinearBar;
import com.dj.remote.DjListRequest;
import com.dj.remote.MusicListRequest;
import com.dj.util.DateUtil;
import com.dj.util.LogUtil;
import com.frame.base.GyTask;
import com.frame.base.Item4Adapter;
import com.frame.base.Item5Adapter;
import com.frame.base.PagedAdapter;
import com.frame.download.ToastHelper;
import com.frame.model.PageInfo;
import com.frame.view.ListViewWithLoadMore;

import java.util.ArrayList;

/**
 * 在线舞曲：上方是搜索框和五个标签（推荐、原创、分类、排行、DJ），下方 19 个页面：
 * 0 推荐，1 原创，2 分类菜单，3-7 分类歌曲，8-13 排行榜，14 标签歌曲，15 排行菜单，
 * 16 DJ 列表，17 某 DJ 的歌曲，18 搜索结果。
 */
public class NetworkView extends BaseView {

    /** 标签条，标签 0-4 */
    public LinearBar sortTabs;
    public EditText searchBox;
    /** 搜索关键字 */
    public String keyword = "";
    /** 标签列表的标签 id */
    public int pageIndex = 0;
    /** 选中的 DJ */
    public String selectedAlbumId;
    /** "分类" 标签显示的页面：2 或 14 */
    public int mode = 2;

    public NetworkView(Activity act) {
        super(act);
        // Created before the loop below adds the pages.
        views = new ArrayList();
        MusicApplication.getInstance().setNetworkView(this);
        viewFlipper.setTag("NetworkView");

        LinearLayout searchBar = new LinearLayout(getContext());
        searchBox = new EditText(getContext());
        searchBox.setSingleLine(true);
        searchBox.setHint("搜索舞曲或 DJ");
        searchBox.setOnTouchListener(new SearchFocusTouchListener(this));
        searchBar.addView(searchBox, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0F));
        Button searchButton = new Button(getContext());
        searchButton.setText("搜索");
        searchButton.setOnClickListener(new SearchClickListener(this));
        searchBar.addView(searchButton);
        contentContainer.addView(searchBar);

        sortTabs = new LinearBar(getContext());
        sortTabs.selectFirst();
        sortTabs.setIconTitles(new String[] { "推荐", "原创", "分类", "排行", "DJ" });
        sortTabs.setOnItemClickListener(new NetworkViewTabItemListener(this));
        contentContainer.addView(sortTabs);

        NetworkViewTagClickListener tagListener = new NetworkViewTagClickListener(this);
        NetworkActionClickListener actionListener = new NetworkActionClickListener(this);
        NetworkViewItemClickListener itemListener = new NetworkViewItemClickListener(this);
        NetworkViewRefreshListener refreshListener = new NetworkViewRefreshListener(this);
        // Page numbers come only from this loop order; toCategoryId and the page map in the class
        // comment depend on it, for example on page 3 being the first category list.
        for (int page = 0; page < 19; page++) {
            if (page == 2) {
                addListView(new Item4Adapter(getContext(), null, new String[] { "中文串烧", "慢摇舞曲",
                        "电音House", "经典迪高", "劲爆电子", "串烧", "慢摇", "夜店", "经典" }),
                        new NetworkMenuItemClickListener(this));
            } else if (page == 15) {
                addGridView(new Item5Adapter(getContext(), null, new String[] { "日榜", "总榜", "周榜",
                        "顶榜", "月榜", "收藏榜" }), new NetworkTabClickListener(this));
            } else if (page == 16) {
                AlbumListAdapter albums = new AlbumListAdapter(getContext(), new DjListRequest());
                addPagedListView(albums, new NetworkViewSeriesClickListener(this));
            } else {
                // Every song page gets the same four listener objects created once above.
                addPagedListView(new MusicListAdapter(getContext(), new MusicListRequest(), tagListener,
                        actionListener, 0), itemListener, refreshListener);
            }
        }
        ensureAdvertBar();
        showPage(0);
        // The first load is for page 0 with category toCategoryId(0) = 0. Passing isLoadMore true
        // makes this a checking task, which may start a fresh load from onResult.
        new HYQTask(this, toCategoryId(0), activity, getCurrentListView(), true, false).execute();
    }

    /** 页面对应的分类：3-7 为分类 1-5，8-13 为排行 -1..-6，其余为 0（全部） */
    public static int toCategoryId(int page) {
        // Example: page 5 gives 5 - 2 = 3, page 8 gives 7 - 8 = -1 and page 13 gives -6; pages
        // outside both ranges, such as 14 or 18, give 0.
        if (page >= 3 && page <= 7)
            return page - 2;
        if (page >= 8 && page <= 13)
            return 7 - page;
        return 0;
    }

    public static void logClick(String msg) {
        LogUtil.log("NetworkView", msg);
    }

    /** 当前页面列表的适配器 */
    public final PagedAdapter getAdapter() {
        ListViewWithLoadMore listView = getCurrentListView();
        // Null when no list view is current, so callers must check, as refresh does.
        return listView == null ? null : listView.getAdapter();
    }

    /** 播放状态改变时重绘当前列表 */
    public final void refresh() {
        if (getAdapter() != null)
            getAdapter().notifyDataSetChanged();
    }

    /** DJ 列表的下一页 */
    public final void loadNextPage() {
        new NetworkViewLoadTask(this, activity).execute();
    }

    /**
     * Loads one page of songs into a list view through MusicListRequest. The three constructors
     * differ in how sortType is chosen and in whether onResult checks or saves the update hour.
     */
    public static class HYQTask extends GyTask {

        final NetworkView view;
        private int category;
        private int sortType;
        private String filter;
        private boolean refresh2 = false;
        private boolean saveUpdateTime = false;

        /**
         * sortType and filter are given directly. refresh2 and saveUpdateTime stay false, so
         * onResult neither chains a reload nor saves the hour, whatever isSaveUpdateTime tells the
         * base task.
         */
        public HYQTask(NetworkView networkview, int category,
                int sortType, String filter, Activity activity,
                ListViewWithLoadMore listView, boolean isLoadMore,
                boolean isSaveUpdateTime) {
            super(activity, listView, isLoadMore, isSaveUpdateTime);
            view = networkview;
            this.category = category;
            this.sortType = sortType;
            this.filter = filter;
        }

        /**
         * isLoadMore also sets refresh2, so a true value sends onResult down the check-and-reload
         * path; filter stays null.
         */
        public HYQTask(NetworkView networkview, int category, Activity activity,
                                   ListViewWithLoadMore listView,
                                   boolean isLoadMore, boolean isSaveUpdateTime) {
            super(activity, listView, isLoadMore, isSaveUpdateTime);
            this.view = networkview;
            refresh2 = isLoadMore;
            saveUpdateTime = isSaveUpdateTime;
            this.category = category;
            // 根据当前选中的标签确定排序类型
            int listType = (Integer)view.sortTabs.selectedView.getTag();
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

        /**
         * Fixed sort type 5 and no filter. The base task is told to save the update time, but this
         * class's own saveUpdateTime stays false.
         */
        public HYQTask(NetworkView networkview, int category, Activity activity,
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
                // A list whose adapter is not a MusicListAdapter only prints the cast error and is
                // then treated like a list with no adapter.
                adapter = (MusicListAdapter) listView.getAdapter();
            } catch (ClassCastException cce) {
                cce.printStackTrace();
            }

            // 当前列表还没有适配器时重置分页信息
            if (adapter == null) {
                // Paging starts afresh for a list that has no song adapter yet.
                pageInfo = new PageInfo();
            }

            if (loader == null) {
                loader = new MusicListRequest();
            }
            // loadList returns the request that is kept as loader; onResult casts loader and reads
            // its songs and result code.
            loader = ((MusicListRequest) loader).loadList(activity,
                    resolvePageInfo(), category, sortType, filter, loadMore);
            // The result string is always null, so onResult works from loader instead.
            return null;
        }

        @Override
        protected final void onResult(String result) {
            // The base handling runs first, before any reload is started here.
            super.onResult(result);

            if (refresh2) {
                // One key per sort type and category, shared with the save path below; for
                // example, sort type 2 with category 0 gives key_last_update_time_2_0.
                String flag = "key_last_update_time_" + sortType
                        + "_" + category;
                // A list whose hour was never saved reads -1.
                int lastUpdateTime = activity.getSharedPreferences(
                        "com.dj", Context.MODE_PRIVATE)
                        .getInt(flag, -1);
                // 检查当前列表距上次更新时间
                LogUtil.log(getClass().getSimpleName(), "当前列表距上次更新时间："
                        + (DateUtil.toDateHour(System.currentTimeMillis()) - lastUpdateTime));
                // Reloads when the list is empty or the current toDateHour value is larger than
                // the saved one. The follow-up targets whichever list is current at that moment
                // and is built with isLoadMore false and save true, so it takes the save path and
                // does not check again; the chain stops after one extra load.
                if (((MusicListAdapter) listView.getAdapter()).getCount() == 0
                        || (DateUtil.toDateHour(System.currentTimeMillis()) - lastUpdateTime) > 0) {
                    // 列表为空或距上次更新已超过间隔时重新加载
                    if (view.getCurrentListView() != null) {
                        new HYQTask(view,
                                category, activity, view.getCurrentListView(),
                                false, true).execute();
                    }
                    LogUtil.log(getClass().getSimpleName(), "更新列表..");
                }
            } else {
                if (saveUpdateTime) {
                    // Saved only when the load brought at least one song, so an empty or failed
                    // load leaves the list due for another reload.
                    if (loader != null && ((MusicListRequest) loader).songs != null
                            && ((MusicListRequest) loader).songs.size() > 0) {
                        String flag = "key_last_update_time_" + sortType
                                + "_" + category;
                        int lastTime = DateUtil.toDateHour(System.currentTimeMillis());
                        // 记录更新时间
                        SharedPreferences.Editor editor = activity
                                .getSharedPreferences("com.dj",
                                        Context.MODE_PRIVATE).edit();
                        editor.putInt(flag, lastTime);
                        editor.commit();
                    }
                }
            }

            // Example: after loading page 3 with nothing more to load, a toast says the last page
            // is reached; a first page never shows it.
            if (resolvePageInfo().getPageNo() > 1
                    && !resolvePageInfo().canLoadMore()) {
                ToastHelper.showToast(context, "已加载到最后一页");
            }
            // The code is read from the last request whichever branch ran above.
            int code = ((MusicListRequest) loader).result.code;
            // 请求未成功时提示错误
            if (code != ResultCodes.successCode) {
                String str = "";
                // Only these four codes get a message. Any other failure code leaves str empty, so
                // neither a toast nor a log line appears.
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
}

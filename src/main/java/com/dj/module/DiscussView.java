/*
 * Song-comment page: a BaseView with a title bar and a single paged comment list backed by
 * DiscussListAdapter and CommentListRequest. Construction publishes this view to MusicApplication
 * and starts a DiscussTask with songId -1, which only reloads the current adapter. refreshComments
 * decides whether another fetch is needed, then starts a DiscussTask for the playing track. Each
 * task's constructor writes its id into the shared songId field, and the background step loads
 * comments for that id. When a result arrives and the playing song no longer matches songId, the
 * task calls refreshComments again, so the list follows the current track.
 */
package com.dj.module;

import com.dj.act.R;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import com.dj.act.app.MusicApplication;
import com.dj.adapter.DiscussListAdapter;
import com.dj.module.view.TitleBar;
import com.dj.remote.CommentListRequest;
import com.frame.base.GyTask;
import com.frame.base.PagedAdapter;
import com.frame.download.ToastHelper;
import com.frame.model.PageInfo;
import com.frame.view.ListViewWithLoadMore;
import com.music.player.playlist.PlaylistEntry;
import com.music.track.Track;

import java.util.ArrayList;

public class DiscussView extends BaseView {

    // 标题栏
    private TitleBar titleBar;
    /**
     * The id most recently handed to a DiscussTask; -1 means no specific song.
     */
    int songId;
    // 列表底部按钮的监听
    private View.OnClickListener refreshListener = new DiscussViewPlayClickListener(
            this);

    public DiscussView(Activity activity) {
        super(activity);
        // views must be set after the superclass constructor but before init(), because
        // addPagedListView adds the list to it.
        views = new ArrayList(1);
        init();
    }

    public DiscussView(Context context, AttributeSet attrs) {
        super(context, attrs);
        views = new ArrayList(1);
        init();
    }

    // 初始化标题栏和评论列表
    private void init() {

        setClickable(true);
        // Publishes this instance to the application object.
        MusicApplication.getInstance().setDiscussView(this);
        // 初始化布局
        titleBar = new TitleBar(getContext());
        titleBar.container.setBackgroundResource(R.drawable.nav_bg);
        titleBar.leftButton.setBackgroundColor(Color.TRANSPARENT);
        titleBar.rightButton.setBackgroundColor(Color.TRANSPARENT);
        titleBar.setPadding(1, 1, 1, 1);
        titleBar.configure(-1, "歌曲评论", -1);
        contentContainer.addView(titleBar);
        titleBar.leftButton.setBackgroundColor(Color.TRANSPARENT);
        titleBar.rightButton.setBackgroundColor(Color.TRANSPARENT);
        titleBar.setTextColors(new Integer[] { Color.WHITE, Color.WHITE,
                Color.WHITE });
        titleBar.configure(R.drawable.title_icon, "歌曲评论", -1);
        titleBar.leftButton.setOnClickListener(new DiscussViewBackClickListener(
                DiscussView.this));
        // 创建列表
        addPagedListView(new DiscussListAdapter(getContext(),
                new CommentListRequest()), new DiscussViewItemClickListener(
                DiscussView.this), refreshListener);

        // With songId -1, this first task only reloads the existing adapter and requests nothing
        // for a specific song.
        new DiscussTask(this, -1, activity, getCurrentListView()).execute();
    }

    // 当前列表的适配器
    protected final PagedAdapter getCurrentAdapter() {
        ListViewWithLoadMore currentListView = getCurrentListView();
        if (currentListView == null) {
            return null;
        } else {
            return currentListView.getAdapter();
        }

    }

    // 重新加载当前播放歌曲的评论
    public final void refreshComments() {
        // The decision runs in order: a list that can still load more suppresses the fetch, a
        // missing adapter forces it, and otherwise a page size of 0 or more triggers both an
        // adapter reload and a fetch.
        boolean loadNext = false;
        if (getCurrentListView() != null
                && getCurrentListView().isCanLoadMore() == true) {
            loadNext = false;
        } else if (getCurrentAdapter() == null) {

            loadNext = true;
        } else {
            int result = getCurrentAdapter().dataLoader.getPageSize();
            if (result >= 0) {
                loadNext = true;
                // 继续加载下一页
                getCurrentAdapter().loadData();
            }
        }

        // 取当前正在播放的歌曲
        PlaylistEntry current = MusicApplication.getInstance()
                .getCurrentSong();
        // With no current song, nothing is started, even if loadNext is true.
        if (current != null) {
            Track currentTrack = current.getTrack();
            if (loadNext) {
                // For an invalid track, the task runs with -1, which falls back to reloading the
                // current adapter.
                if (currentTrack.isValid()) {
                    new DiscussTask(this, currentTrack.resolveId(), activity,
                            getCurrentListView()).execute();
                } else {
                    new DiscussTask(this, -1, activity, getCurrentListView())
                            .execute();
                }
            }
        }
    }

    // 歌曲评论任务
    public static class DiscussTask extends GyTask {

        final DiscussView view;

        public DiscussTask(DiscussView view1, int songId, Activity activity,
                ListViewWithLoadMore listView) {
            super(activity, listView, false, false);
            view = view1;
            // Writing the id onto the view means the newest task defines songId, and a task still
            // in its background step reads whatever value is there at that moment.
            view1.songId = songId;
        }

        @Override
        protected final String runInBackground(String... params) {
            if (view.songId == -1) {
                // 未指定歌曲时只刷新当前适配器
                if (view.getCurrentAdapter() != null) {
                    view.getCurrentAdapter().loadData();
                }
            } else {
                // 当前列表还没有适配器时重置分页信息
                if (((DiscussListAdapter) listView.getAdapter()) == null) {
                    pageInfo = new PageInfo();
                }
                // A new request object is created on each run and stored in the inherited loader
                // field.
                loader = new CommentListRequest();

                // 请求评论列表
                ((CommentListRequest) loader).loadComments(activity,
                        resolvePageInfo(), view.songId, loadMore);
            }
            return null;
        }

        @Override
        protected final void onResult(String result) {
            super.onResult(result);

            // The toast appears only past the first page, once no more pages remain; for example,
            // page 3 with canLoadMore false.
            if (resolvePageInfo().getPageNo() > 1
                    && !resolvePageInfo().canLoadMore()) {
                ToastHelper.showToast(context, "已加载到最后一页");
            }
            PlaylistEntry current = MusicApplication.getInstance()
                    .getCurrentSong();
            if (current != null) {
                Track currentTrack = current.getTrack();
                // 如果歌曲发生改变
                if (view.songId != currentTrack.resolveId() && view.songId > 0) {
                    System.out.println(" ----歌曲改变----");
                    view.refreshComments();
                }
            }
        }

    }
}

package com.dj.module;

import android.app.Activity;

import com.dj.act.app.MusicApplication;
import com.dj.adapter.DiscussListAdapter;
import com.dj.remote.CommentListRequest;
import com.frame.base.GyTask;
import com.frame.download.ToastHelper;
import com.frame.model.PageInfo;
import com.frame.view.ListViewWithLoadMore;
import com.music.player.playlist.PlaylistEntry;
import com.music.track.Track;

// 歌曲评论任务
public class DiscussView$DiscussTask extends GyTask {

    final DiscussView view;

    public DiscussView$DiscussTask(DiscussView view1, int songId, Activity activity,
            ListViewWithLoadMore listView) {
        super(activity, listView, false, false);
        view = view1;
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

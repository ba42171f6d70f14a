package com.dj.module.view;

import android.app.Activity;

import com.dj.act.app.MusicApplication;
import com.dj.adapter.MusicListAdapter;
import com.dj.config.ApiEndpoints;
import com.dj.remote.MusicListRequest;
import com.frame.base.GyTask;
import com.frame.download.SystemUtil;
import com.frame.download.ToastHelper;
import com.frame.model.PageInfo;
import com.frame.view.ListViewWithLoadMore;
import com.music.player.playlist.Playlist;
import com.music.track.Track;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

/**
 * Loads the favourites of the logged-in user. On success it builds a new playlist from the songs
 * and makes it the current player list.
 */
public class CollectView$CollectTask extends GyTask {

    final CollectView collectView;

    public CollectView$CollectTask(CollectView collectView, Activity context, ListViewWithLoadMore listView) {
        super(context, listView, false, false);
        this.collectView = collectView;

    }

    @Override
    protected final String runInBackground(String... params) {
        MusicApplication application = MusicApplication.getInstance();
        // Without a session key no request is made, and the method returns null.
        if (application.getSessionKey() != null && application.getSessionKey().length() != 0) {

            MusicListAdapter adapter = (MusicListAdapter) listView.getPagedAdapter();
            if (adapter == null) {
                pageInfo = new PageInfo();
            }

            loader = new MusicListRequest();
            String pinString = null;
            try {
                // The pin joins the account id, session key and local IP with '#' and is
                // URL-encoded as GBK. If the encoding fails, pinString stays null and is still
                // sent.
                pinString = "pin=" + URLEncoder.encode(application.getAccountId() + "#" + application.getSessionKey() + "#" + SystemUtil.getLocalIpAddress(), "gbk");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            ((MusicListRequest) loader).load(activity, resolvePageInfo(), ApiEndpoints.getFavUrl(), pinString);
        }
        return null;
    }

    @Override
    protected final void onResult(String result) {
        super.onResult(result);
        // Only result code 100000 builds the playlist; any other code leaves the player list
        // unchanged.
        if (loader != null && ((MusicListRequest) loader).result.code == 100000) {

            List<Track> datas = ((MusicListRequest) loader).songs;
            Playlist list = new Playlist();
            list.setName("我的收藏");
            for (Track track : datas) {
                list.addTrack(track, null);
            }
            MusicApplication.getInstance().setCurrentPlayer(list);
        }


        // The end-of-list toast appears only for pages after the first.
        if (resolvePageInfo().getPageNo() > 1 && (!resolvePageInfo().canLoadMore())) {
            ToastHelper.showToast(context, "已加载到最后一页");
        }
    }
}

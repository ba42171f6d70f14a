/*
 * The favourites screen: a title bar, a paged song list backed by MusicListAdapter and
 * MusicListRequest, and a row holding a sequential-play button. reloadFavourites reloads the
 * adapter, selects the favourites playlist's current track, and then runs CollectTask. That task
 * fetches the logged-in user's favourites from the server and replaces the application's
 * favourites playlist. The static helpers put a track into the local and favourite playlists and
 * start playback on a worker thread.
 */
package com.dj.module.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dj.act.R;
import com.dj.act.app.MusicApplication;
import com.dj.adapter.MusicListAdapter;
import com.dj.config.ApiEndpoints;
import com.dj.config.ResultCodes;
import com.dj.module.BaseView;
import com.dj.remote.MusicListRequest;
import com.dj.util.Encryptor;
import com.dj.view.window.MessageDialog;
import com.frame.base.GyTask;
import com.frame.base.PagedAdapter;
import com.frame.download.ObjectStore;
import com.frame.download.SystemUtil;
import com.frame.download.ToastHelper;
import com.frame.model.PageInfo;
import com.frame.view.ListViewWithLoadMore;
import com.music.player.playlist.Playlist;
import com.music.track.Track;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class CollectView extends BaseView {

    public TitleBar titleBar;
    MusicApplication app = MusicApplication.getInstance();
    public PlaylistEditView adapter;
    PlaybackProgressRunnable playRunnable;
    public Handler handler = new Handler();
    public Runnable refreshRunnable = new AdapterRefreshTask(this);
    private AdapterView.OnItemClickListener itemClickListener = new ItemClickListener(this);
    View.OnClickListener playClickListener = new CollectSelectClickListener(this);
    View.OnClickListener moreClickListener = new SongActionClickListener(this);
    private View.OnClickListener sortClickListener = new CollectClickListener(this);
    private View.OnClickListener modeClickListener = new ClearClickListener(this);

    public CollectView(Activity context) {
        super(context);
        views = new ArrayList(1);
        initView2();
    }

    public CollectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        views = new ArrayList(17);
        initView2();
    }

    // Adds the track to the default and favorite playlists, plays it from the favorites and saves both lists.
    static void playTrack(Track track) {
        Playlist defaultList = MusicApplication.getInstance().getLocalPlaylist();
        // addTrack returns the track's index, which becomes the current index.
        defaultList.setCurrentIndex(defaultList.addTrack(track, null));
        Playlist favoriteList = MusicApplication.getInstance().getFavoritePlaylist();
        // The current player playlist's repeat mode is copied onto the favourites first, so
        // switching lists keeps the user's repeat setting.
        if (MusicApplication.getInstance().getPlayerManager().getPlaylist() != null) {
            favoriteList.setRepeatMode(MusicApplication.getInstance().getPlayerManager().getPlaylist().getRepeatMode());
        }
        favoriteList.setCurrentIndex(favoriteList.addTrack(track, null));
        MusicApplication.getInstance().getPlayerManager().setPlaylist(favoriteList);
        MusicApplication.getInstance().getPlayerManager().play();
        // Both playlists are saved as objects to their file paths after playback has started.
        ObjectStore.writeObject(MusicApplication.getInstance().getLocalPlaylist(), ApiEndpoints.netListPath);
        ObjectStore.writeObject(favoriteList, ApiEndpoints.collectListPath);
    }

    // Starts a new playback worker thread, stopping the previous one if there is one.
    static void startPlayThread(CollectView view) {
        Toast.makeText(view.getContext(), "开始播放", Toast.LENGTH_SHORT).show();
        if (view.playRunnable == null) {
            view.playRunnable = new PlaybackProgressRunnable(view);
            new Thread(view.playRunnable).start();
        } else {
            // The old runnable is flagged through its stopped field and replaced. Its thread is
            // not waited for before the new one starts.
            view.playRunnable.stopped = true;
            view.playRunnable = new PlaybackProgressRunnable(view);
            new Thread(view.playRunnable).start();
        }
    }

    private void initView2() {
        titleBar = new TitleBar(getContext());
        titleBar.container.setBackgroundResource(R.drawable.header_bg);
        titleBar.setPadding(1, 1, 1, 1);
        titleBar.configure(-1, "我的收藏", -1);
       
     
        titleBar.leftButton.setBackgroundColor(Color.TRANSPARENT);
        titleBar.rightButton.setBackgroundColor(Color.TRANSPARENT);
        titleBar.setTextColors(new Integer[]{Color.WHITE, Color.WHITE, Color.WHITE});
        // The second call replaces the first configuration with the back-button icon on the left.
        titleBar.configure(R.drawable.btn_back, "我的收藏", -1);
        titleBar.leftButton.setOnClickListener(new CollectBackClickListener(this));
        titleBar.rightButton.setOnClickListener(new CollectDialogClickListener(this));
        contentContainer.addView(titleBar);

        addPagedListView(new MusicListAdapter(getContext(), new MusicListRequest(), playClickListener, moreClickListener, 1), itemClickListener, sortClickListener, modeClickListener);
        // labels and icons are parallel arrays, indexed together in the loop below. Each button's
        // index is stored as its tag for the shared CollectAddClickListener.
        String[] labels = {"顺序播放"};
        int[] icons = {R.drawable.play_btn};
        OnClickListener clickListener = new CollectAddClickListener(this);
        LinearLayout container = new LinearLayout(this.getContext());
        container.setOrientation(LinearLayout.HORIZONTAL);
        container.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        container.setGravity(Gravity.CENTER_VERTICAL);
        contentContainer.addView(container);

        for (int i = 0; i < labels.length; i++) {
            TextView textButton = new TextView(this.getContext());

            textButton.setBackgroundResource(icons[i]);
            if (i == 0) {
                textButton.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                textButton.setPadding(SystemUtil.dipToPx(this.getContext(), 10), 0, 0, 0);
            } else {
                textButton.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                textButton.setPadding(0, 0, SystemUtil.dipToPx(this.getContext(), 5), 0);
            }
            textButton.setTag(i);
            textButton.setOnClickListener(clickListener);
            textButton.setText(labels[i]);
            textButton.setTextColor(Color.WHITE);
            textButton.setTextSize(14);

            // A lone button fills the row's width; with several, each wraps its content.
            if (labels.length == 1) {
                textButton.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            } else {
                textButton.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            }
            container.addView(textButton);
        }
    }

    /**
     * The message shows how many songs the given playlist holds. BatchActionCallback receives both
     * the dialog and the playlist for the button handling.
     */
    public final void showDeleteDialog(Playlist playlist) {
    	MessageDialog dialog = new MessageDialog(getContext());
        
        dialog.setTitleText("删除任务");
        dialog.addMessage("确定删除 '" + playlist.size() + "'首歌曲？");
        dialog.setButtons(new String[]{"删除", "取消"}, new BatchActionCallback(this, dialog, playlist));
        dialog.show();
    }

    public final void initView() {
        getCurrentAdapter().notifyDataSetInvalidated();
        getCurrentListView().selectItem(app.getFavoritePlaylist().getCurrentIndex());

    }

    public final void reloadFavourites() {
        if (getCurrentAdapter() != null) {
            getCurrentAdapter().loadData();
        }
        getCurrentAdapter().notifyDataSetInvalidated();
        this.getCurrentListView().selectItem(app.getFavoritePlaylist().getCurrentIndex());
        new CollectTask(this, this.activity, getCurrentListView()).execute();
    }

    /**
     * Returns null when there is no current list view.
     */
    protected final PagedAdapter getCurrentAdapter() {
        ListViewWithLoadMore listView = getCurrentListView();
        if (listView == null) {
            return null;
        }
        PagedAdapter adapter = listView.getAdapter();
        return adapter;
    }

    /**
     * Loads the favourites of the logged-in user. On success it builds a new playlist from the songs
     * and makes it the app's favourites list.
     */
    public static class CollectTask extends GyTask {

        /**
         * The screen the task was started from. The task keeps a reference to it.
         */
        final CollectView collectView;

        public CollectTask(CollectView collectView, Activity context, ListViewWithLoadMore listView) {
            super(context, listView, false, false);
            this.collectView = collectView;

        }

        /**
         * Runs only when a non-empty session key exists; otherwise it returns without creating a
         * loader.
         */
        @Override
        protected final String runInBackground(String... params) {
            MusicApplication application = MusicApplication.getInstance();
            if (application.getSessionKey() != null && application.getSessionKey().length() != 0) {

                MusicListAdapter adapter = (MusicListAdapter) listView.getAdapter();
                // A fresh PageInfo is used when the list has no adapter yet.
                if (adapter == null) {
                    pageInfo = new PageInfo();
                }

                loader = new MusicListRequest();
                String pinString = null;
                try {
                    // The pin joins the account id, session key and local IP with '#', is encrypted
                    // and URL-encoded as GBK. If the encoding fails, pinString stays null and is
                    // still sent.
                    pinString = "pin=" + URLEncoder.encode(Encryptor.encrypt(application.getAccountId() + "#" + application.getSessionKey() + "#" + SystemUtil.getLocalIpAddress()), "gbk");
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
            // Only result code 100000 builds the playlist; any other code leaves the favourites
            // unchanged.
            if (loader != null && ((MusicListRequest) loader).result.code == ResultCodes.successCode) {

                // Tracks are added in the order the server returned them.
                List<Track> datas = ((MusicListRequest) loader).songs;
                Playlist list = new Playlist();
                list.setName("我的收藏");
                for (Track track : datas) {
                    list.addTrack(track, null);
                }
                // The new list replaces the application's favourites in memory only; it is not
                // written to disk here.
                MusicApplication.getInstance().setFavoritePlaylist(list);
            }


            // The last-page notice appears only past the first page, so a short single-page result
            // shows no toast.
            if (resolvePageInfo().getPageNo() > 1 && (!resolvePageInfo().canLoadMore())) {
                ToastHelper.showToast(context, "已加载到最后一页");
            }
        }
    }
}

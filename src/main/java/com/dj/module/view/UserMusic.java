/*
 * Builds the user's music area by adding pages to BaseView: all songs, favourites, local
 * downloads, user playlists and folders. It registers itself with MusicApplication before building
 * them. showPage first lets the superclass switch pages, then refreshes the page shown. Page 1
 * reloads favourites, or opens LoginActivity when the session key is empty. Page 2 refreshes the
 * finished downloads, and page 4 loads folders from the application's extra data.
 */
package com.dj.module.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;

import com.dj.R;
import com.dj.act.LoginActivity;
import com.dj.act.app.MusicApplication;
import com.dj.module.BaseView;

public class UserMusic extends BaseView {
    public PlayQueueView songMenu;
    public FolderPanel folderView;
    public CollectView collectView;
    public DownloadTabView localList;
    public PlayQueueView playlistMenu;
    boolean loaded = false;

    public UserMusic(Activity act) {
        super(act);
        initView();
    }

    public UserMusic(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {

        // Registration comes first, so the application refers to this view while the children
        // below are being built.
        MusicApplication.getInstance().setUserMusic(this);

        songMenu = new PlayQueueView(activity);
        songMenu.setClickable(true);
        songMenu.setTitle("全部歌曲");
        songMenu.addButtons(new String[] { "顺序播放", "扫描歌曲" }, new int[] { R.drawable.play,
                R.drawable.oper }, new UserMusicActionClickListener(this));
        addView(songMenu);

        collectView = new CollectView(activity);
        addView(collectView);

        localList = new DownloadTabView(activity);
        localList.setClickable(true);
        addView(localList);

        // 用户歌单
        playlistMenu = new PlayQueueView(activity, (byte)0);
        playlistMenu.setClickable(true);
        // -1 hides the right button, and R.drawable.plus becomes the left button's background.
        playlistMenu.titleBar.configure(R.drawable.plus, "我的歌单", -1);
        playlistMenu.addButtons(new String[] { "顺序播放" },
                new int[] { R.drawable.play }, new UserMusicToggleClickListener(this));
        addView(playlistMenu);

        viewFlipper.setTag("UserMusic");

        folderView = new FolderPanel(getContext());
        folderView.setTitle("文件夹");
        // A single button with an empty label that shows only the oper_6 icon.
        folderView.setButtons(new String[] { "" },
                new int[] { R.drawable.oper_6 });
        folderView.setItemClickListener(new UserMusicItemClickListener(this));
        addView(folderView);

        ensureAdvertBar();
    }

    // 初始化页
    @Override
    public final void showPage(int page) {
        // The superclass switches first, so the login screen opens after the page is already
        // shown.
        super.showPage(page);
        if (page == 1) {
            // 收藏
            if (MusicApplication.getInstance().getSessionKey().length() <= 0) {
                Intent intent = new Intent();
                intent.setClass(MusicApplication.getInstance().getCurrentActivity(),
                        LoginActivity.class);
                MusicApplication.getInstance().getCurrentActivity().startActivity(intent);
                return;
            } else {
                collectView.reloadFavourites();
            }
        }
        if (page == 4) {//文件夹
            folderView.setFolders(MusicApplication.getInstance().getExtraData().getSongs());
        }else if(page==2){//是否显示本次下载 没有显示空
        	 localList.finishedView.refresh();
        }
    }
}

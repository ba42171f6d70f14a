/*
 * Download screen built as a vertical stack: a title bar whose left button goes back, a two-item
 * tab bar labelled with waiting and finished counts, and a frame holding the downloading list and
 * the finished panel. Tab clicks reach selectTab through DownloadTabClickListener, which shows one
 * frame child and hides the other. refreshCounts rebuilds the labels from the DownloadManager
 * singleton, while the constructor reads the counts through downloadingView.getDownloadManager().
 */
package com.dj.module.view;

import com.dj.act.R;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.dj.act.app.MusicApplication;
import com.frame.download.SystemUtil;
import com.music.player.playlist.Playlist;

import java.util.List;

public final class DownloadTabView extends LinearLayout {

	 /**
	  * Index of the frame child last shown by selectTab; 0 is the downloading list because it is
	  * added to the frame first.
	  */
	 int currentTab = 0;
	 Context context;
	 private LinearBar tabBar;
	 private AdapterView.OnItemClickListener itemClickListener = new DownloadTabClickListener(this);
	 private FrameLayout container;
	 public TitleBar titleBar;
	 public Playlist playlist = new Playlist();
	 private com.download.view.DownloadListLayout downloadingView;
	 public com.download.view.DownloadPanel finishedView;
	
	public DownloadTabView(Context context) {
		super(context);
		this.context = context;
		setOrientation(LinearLayout.VERTICAL);
		titleBar = new TitleBar(this.getContext());
		titleBar.container.setBackgroundResource(R.drawable.title_bar_bg);
		titleBar.leftButton.setBackgroundColor(Color.TRANSPARENT);
		titleBar.rightButton.setBackgroundColor(Color.TRANSPARENT);
		titleBar.configure(R.drawable.title_back, "音乐下载",
				Color.WHITE);
		titleBar.leftButton.setOnClickListener(new DownloadBackClickListener(this));
		addView(titleBar);
		tabBar = new LinearBar(getContext());
		tabBar.setTint(Color.WHITE);
		tabBar.selectFirst();
		tabBar.setOnItemClickListener(itemClickListener);
		downloadingView = new com.download.view.DownloadListLayout(MusicApplication.getInstance().getCurrentActivity());
		downloadingView.taskView = this;
		int finishCount = 0;
		int tobe = 0;
		List tobeDownloadList = downloadingView.getDownloadManager()
				.getWaitingList();
		// A null list counts as zero; with 3 waiting and 5 finished tasks the two labels end in
		// (3) and (5).
		if (downloadingView.getDownloadManager().getFinishedList() == null) {
			finishCount = 0;
		} else {
			finishCount = downloadingView.getDownloadManager()
					.getFinishedList().size();
		}
		if (tobeDownloadList == null) {
			tobe = 0;
		} else {
			tobe = tobeDownloadList.size();
		}
		
		tabBar.setVisibility(View.VISIBLE);
		tabBar.setLayoutParams(new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,SystemUtil.dipToPx(getContext(), 30f)));
		tabBar.setItemsWithTitles(R.drawable.tab_bg,new String[]{"正在下载(" + tobe + ")","下载完成(" + finishCount + ")"});
		
		finishedView = new com.download.view.DownloadPanel(MusicApplication.getInstance().getCurrentActivity());
		finishedView.taskView = this;
		container = new FrameLayout(getContext());
		container.addView(downloadingView);
		container.addView(finishedView);
		addView(tabBar);
		addView(container);
		// The downloading list starts visible and the finished panel hidden, the same state
		// selectTab(0) produces.
		finishedView.setVisibility(View.GONE);
		downloadingView.setVisibility(View.VISIBLE);
	}
	
	public final void refreshCounts() {
		int finishCount = 0;
		int tobe = 0;
		com.download.DownloadManager manager = com.download.DownloadManager.getInstance();
		List tobeDownloadList = manager.getWaitingList();
		if (manager.getFinishedList() == null) {
			finishCount = 0;
		} else {
			finishCount = manager.getFinishedList().size();
		}
		if (tobeDownloadList == null) {
			tobe = 0;
		} else {
			tobe = tobeDownloadList.size();
		}
		tabBar.updateTexts(new String[]{"正在下载("+tobe+")","下载完成("+finishCount+")"});
	}
	
	/**
	 * A position at or past the child count is ignored; any other value is stored and only the
	 * matching child stays visible, so a negative one would hide both.
	 */
	public final void selectTab(int position){
		int len = container.getChildCount();
		if(position>=len){
			return;
		}
		currentTab = position;
		for(int i=0;i<len;i++){
			if(position==i){
				container.getChildAt(i).setVisibility(View.VISIBLE);
			}else{
				container.getChildAt(i).setVisibility(View.GONE);
			}
		}
	}



}

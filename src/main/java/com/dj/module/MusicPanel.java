/*
 * Builds the music screen as a vertical stack: a three-tab LinearBar above a FrameLayout that
 * holds three pages, namely the local playlist, the online page and an app list page. Pages are
 * switched by visibility, and showPage keeps currentPage in step. TabClickListener drives
 * switching through the static switchPage. Constructing a panel also records it in a static field.
 */
package com.dj.module;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.dj.act.MainActivity;
import com.dj.act.ad.AppListView;
import com.dj.act.app.MusicApplication;
import com.dj.config.AppFlags;
import com.dj.module.view.LinearBar;
import com.frame.download.SystemUtil;

public final class MusicPanel extends LinearLayout {
 
	public LinearBar tabBar;		// 标签条
	private FrameLayout pageContainer;			// 页容器

	PlaylistView localPage;	// 我的音乐
 
	private NetworkView networkPage;		// 在线舞曲
 
	private AppListView adPage;			// 精彩推荐
	/**
	 * Index of the visible page, 0 to 2. It stays unchanged when tab 2 is chosen outside debug
	 * mode, because that tab is handed to MainActivity.
	 */
	private int currentPage = 0;
	/**
	 * Set to the most recently constructed panel.
	 */
	private static MusicPanel instance;
	private Context context;
	// 标签条切换事件Listener
	private AdapterView.OnItemClickListener tabListener = new TabClickListener(this);

	public MusicPanel(Context context) {
		super(context);

		instance = this;
		this.context = context;

		this.setOrientation(LinearLayout.VERTICAL);

		// 添加导航条
		tabBar = new LinearBar(this.getContext());
		// The tab bar spans the full width at a fixed 38.7dp height.
		LayoutParams barLp = new LayoutParams(
				LayoutParams.FILL_PARENT, SystemUtil.dipToPx(this.getContext(), 38.7f));
		tabBar.setLayoutParams(barLp);
		tabBar.setVisibility(View.VISIBLE);
		tabBar.selectFirst();
		tabBar.setTint(Color.YELLOW);
		tabBar.setLargeText();
		// The third tab's title depends on AppFlags.debugMode, matching showPage. showPage shows
		// the app list page only in debug mode and otherwise routes index 2 to MainActivity.
		if(AppFlags.debugMode){
			tabBar.setIconTitles(new String[] {
					"我的音乐", "在线舞曲", "精彩推荐"
			});
		} else {
			tabBar.setIconTitles(new String[] {
					"我的音乐", "在线舞曲", "我的下载"
			});
		}
		
		tabBar.setOnItemClickListener(this.tabListener);

		this.addView(tabBar);

		// 添加内容页容器
		pageContainer = new FrameLayout(this.getContext());
		LayoutParams containerLp = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		pageContainer.setLayoutParams(containerLp);
		this.addView(pageContainer);
		
		// [我的音乐]页面
		localPage = new PlaylistView(context);
		localPage.setVisibility(View.VISIBLE);
		pageContainer.addView(localPage, 0);
		
		// [在线舞曲]页面
		networkPage = new NetworkView(
				MusicApplication.getInstance().getCurrentActivity());
		// The online page is built with the current activity rather than this panel's context. It
		// starts hidden so the local page is visible at first.
		networkPage.setVisibility(View.GONE);
		pageContainer.addView(networkPage, 1);
		// [广告]页面
		adPage = new AppListView(context);
		adPage.setVisibility(View.GONE);
		pageContainer.addView(adPage, 2);
		// The panel is built after MainActivity's first onResume, which found no page to register.
		adPage.register();

		// showPage(0) sets the visibilities and currentPage together, matching the tab bar's
		// selectFirst.
		showPage(0);
	}
	
	private void showPage(int index) {
		switch(index) {
		case 0:
			this.localPage.setVisibility(View.VISIBLE);
			this.networkPage.setVisibility(View.GONE);
			this.adPage.setVisibility(View.GONE);
			currentPage = 0;
			break;
		case 1:
			this.localPage.setVisibility(View.GONE);
			this.networkPage.setVisibility(View.VISIBLE);
			this.adPage.setVisibility(View.GONE);
			currentPage = 1;
			break;
		case 2:
			// Outside debug mode the third tab asks MainActivity to show its music panel at index
			// 2, and nothing happens if there is no current activity.
			if(AppFlags.debugMode){
				this.localPage.setVisibility(View.GONE);
				this.networkPage.setVisibility(View.GONE);
				this.adPage.setVisibility(View.VISIBLE);
				currentPage = 2;
			} else {
				MainActivity activity = (MainActivity)MusicApplication.getInstance().getCurrentActivity();
				if(activity != null) {
					activity.showMusicPanel(2);
				}
			}
			break;
		}
	}

	/**
	 * Static entry point so that TabClickListener, which holds only a panel reference, can reach
	 * the private showPage.
	 */
	static void switchPage(MusicPanel panel, int index) {
		panel.showPage(index);
	}
	
	public final int getCurrentPage() {
		return currentPage;
	}
	
	/**
	 * Installs the listener on the local playlist page only, not on the tab bar.
	 */
	public final void setTabListener(AdapterView.OnItemClickListener listener) {
		this.localPage.setOnItemClickListener(listener);
	}

	public final NetworkView getNetworkPage() {
		return networkPage;
	}

	public final PlaylistView getLocalPage() {
		return localPage;
	}

 
	public final AppListView getAdPage() {
		return adPage;
	}
	
	
	
}

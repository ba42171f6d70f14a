/*
 * Shows a tabbed, paged list of promoted apps and lets each row launch, download, pause or install
 * its app. Lists come from the shared AppListManager by tab type, and refreshApps swaps in the
 * list for tabType and redraws it through AppListAdapter. Between onResume and onPause the
 * activity is both the manager's handler target and the download listener, so load events and
 * download callbacks reach AdsActivityHandler, which updates the screen. A package-added receiver
 * is registered in onCreate, released in onDestroy, and passed along when an install starts.
 */
package com.dj.act.ad;

import com.dj.act.R;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dj.act.BaseActivity;
import com.dj.act.app.AppListManager;
import com.dj.ad.install.InstallHelper;
import com.dj.ad.install.InstallReceiver;
import com.dj.ad.download.DownloadConfig;
import com.dj.ad.download.DownloadDocument;
import com.dj.ad.download.DownloadListener;
import com.dj.ad.download.DownloadManager;
import com.dj.bean.AppInfo;
import com.dj.config.ApiEndpoints;
import com.dj.module.LoadingView;
import com.dj.module.view.LinearBar;
import com.dj.util.LogUtil;
import com.dj.util.MusicActions;
import com.dj.util.PlaylistHelper;
import com.frame.download.DrawableLoader;
import com.frame.download.SystemUtil;
import com.weijia.net.http.HttpClient2;

import java.util.ArrayList;

/** 应用推广 */
public class AdsActivity extends BaseActivity implements View.OnClickListener,
		DownloadListener {
	/** 当前标签 */
	int tabType = 2;
	private LinearBar tabBar;
	/**
	 * Translates tab positions into the list types passed to selectTab.
	 */
	private AdapterView.OnItemClickListener tabClickListener = new TabClickListener(this);
	/** 应用列表 */
	ListView listView;
	/** 错误提示 */
	TextView errorText;

	/**
	 * Non-null only while it is attached as the list footer; AdsActivityHandler adds or removes it
	 * and resets this field to match.
	 */
	LoadingView loadingView;
	AppListManager appManager = AppListManager.getInstance();
	/** 下载管理器 */
	private DownloadManager downloader = DownloadManager.getInstance();
	/** 更新UI */
	Handler handler = new AdsActivityHandler(this);
	/** 适配器 */
	AppListAdapter adapter;
	/** 应用列表 */
	ArrayList apps;
	/** 安装广播 */
	private InstallReceiver installReceiver;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Called before the layout is set, so the installed-package list that onClick and
		// AppListAdapter check can start filling as early as possible.
		appManager.startLoadPackages(this);
		setContentView(R.layout.ad_main);
		PlaylistHelper.setBackground(findViewById(R.id.body), this);
		// 顶部背景
		LinearLayout titleLayout = (LinearLayout) findViewById(R.id.title_layout);
		Drawable bg = DrawableLoader.toDrawable(DrawableLoader
				.decodeResource(R.drawable.app_bg));
		if (bg != null) {
			titleLayout.setBackgroundDrawable(bg);
		}

		// 创建标签
		tabBar = (LinearBar) findViewById(R.id.tab_bar);
		tabBar.setTint(Color.WHITE);
		tabBar.selectFirst();
		tabBar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				SystemUtil.dipToPx(this, 30.0F)));
		tabBar.setItemsWithTitles(R.drawable.app_indicator, new String[] {
				getResources().getString(R.string.top_apps),
				getResources().getString(R.string.mobile_apps),
				getResources().getString(R.string.news_apps) });
		tabBar.setOnItemClickListener(tabClickListener);
		listView = (ListView) findViewById(R.id.list_view);
		listView.setSelector(R.drawable.list_view_bg);
		listView.setDivider(getResources().getDrawable(R.drawable.list_view_divider));
		
		errorText = (TextView) findViewById(R.id.error_message);
		errorText.setOnClickListener(this);

		listView.setOnItemClickListener(new AppClickListener(this));
		listView.setOnScrollListener(new LoadMoreScrollListener(this));
		// Only list 0 decides whether a loading footer is needed, because selectTab(0) below shows
		// that list first.
		apps = appManager.getList(0);
		if (apps.size() == 0) {
			loadingView = new LoadingView(this);
			// The footer is added before setAdapter, which older ListView versions require for
			// footer views.
			listView.addFooterView(loadingView, null, false);
		}
		adapter = new AppListAdapter(this);
		listView.setAdapter(adapter);

		// Sets tabType to 0, overriding the field's initial 2, and loads list 0 into the adapter.
		selectTab(0);

		// With no network the retry prompt stays visible, and tapping it checks the network again
		// in onClick.
		if (!HttpClient2.isNetworkAvailable(this)) {
			errorText.setVisibility(View.VISIBLE);
		}
		// 安装
		installReceiver = new InstallReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
		intentFilter.addDataScheme("package");
		// Package-added broadcasts carry a package: data URI, so the filter needs this scheme to
		// match them.
		registerReceiver(installReceiver, intentFilter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (installReceiver != null) {
			unregisterReceiver(installReceiver);
		}
	}

	/** 执行页面刷新 */
	final void refreshApps() {
		// Replaces the list reference, so the adapter, which reads apps directly, shows the new
		// tab's items after notifyDataSetChanged.
		apps = appManager.getList(tabType);
		adapter.notifyDataSetChanged();
	}

	/** 选择标签 */
	void selectTab(int itemIndex) {
		// An index other than 0, 1 or 2 leaves tabType unchanged but still refreshes.
		switch (itemIndex) {
		case 0:
			tabType = 0;
			break;
		case 1:
			tabType = 1;
			break;
		case 2:
			tabType = 2;
			break;
		}
		refreshApps();
	}

	/** 下载完成 */
	@Override
	public final void onAlreadyDownloaded(DownloadDocument doc, String savePath) {
		// Records the finished download under the app's id before the UI update is posted.
		MusicActions.startDownload(this, doc.getId(), 2);
		// Every download callback posts message 2, so logging and the list refresh run on the
		// handler's thread rather than the caller's.
		handler.obtainMessage(2, savePath).sendToTarget();
	}

	@Override
	public final void onDownloadPaused(String message) {
		handler.obtainMessage(2, message).sendToTarget();
	}

	@Override
	public final void onWarning(String message) {
		handler.obtainMessage(2, message).sendToTarget();
	}

	@Override
	public final void onError(String message) {
		handler.obtainMessage(2, message).sendToTarget();
	}

	@Override
	public final void onInfo(String message) {
		handler.obtainMessage(2, message).sendToTarget();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// A tap anywhere in the row's action area is forwarded to that layout's first child.
		case R.id.item_layout:
			LinearLayout layout = (LinearLayout) v;
			layout.getChildAt(0).performClick();
			break;
		case R.id.image_view:
			// The adapter tags each button with its row's AppInfo, and a button without a tag is
			// ignored.
			if (v.getTag() == null) {
				return;
			}
			AppInfo app = (AppInfo) v.getTag();

			if (appManager.getInstalledPackageList() != null
					&& appManager.getInstalledPackageList().contains(
							app.getPackageName())) {
				// An installed app is launched instead of downloaded.
				InstallHelper.launchApp(app.getId(), this, app.getPackageName());
			} else {
				DownloadDocument doc = app.getDownloadDocument();
				// The first tap builds a document named after the app plus .apk, saved in the app
				// directory, with a reduced thread count.
				if (doc == null) {
					// 先建立下载配置实例
					DownloadConfig cfg = new DownloadConfig();
					// 极简配置
					cfg.reduceThreadCount();
					doc = new DownloadDocument(app.getName() + ".apk", app
							.getDownloadUrl(), ApiEndpoints.appDir(), cfg);
					doc.setId(app.getId());
				}
				// Only an initialized document is attached to the app and added to the manager.
				// The same button then installs a complete file, pauses a running download, or
				// starts the download in any other state.
				if (doc.isInitialized()) {
					app.setDownloadDocument(doc);
					DownloadManager.getInstance().addDocument(doc);
					try {
						if (doc.isComplete()) {
							InstallHelper.installApp(this, app, installReceiver);
						} else if (doc.isDownloading()) {
							DownloadManager.getInstance().pauseDocument(doc);
						} else {
							DownloadManager.getInstance().startDownload(doc);
						}
					} catch (Exception e) {
						LogUtil.log(this.getClass().getSimpleName(), "下载失败！");
						e.printStackTrace();
					}
				} else {
					LogUtil.log(this.getClass().getSimpleName(), "初始化失败！");
				}
			}
			break;
		case R.id.error_message:
			// The retry text is set first so the prompt reads correctly if it stays visible.
			errorText.setText("网络连接失败，点击重试！");
			if (HttpClient2.isNetworkAvailable(this)) {
				errorText.setVisibility(View.GONE);
				if (apps.size() == 0) {
					// Reloads only when the current list is empty; otherwise the prompt is just
					// hidden.
					appManager.loadPage(tabType);
				}
			} else {
				errorText.setVisibility(View.VISIBLE);
			}
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key closes this screen before the default key handling runs.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Detached while paused, so load events and download callbacks stop updating this screen.
		appManager.setHandler(null);
		downloader.setListener(null);
	}

	@Override
	protected void onResume() {
		super.onResume();
		appManager.setHandler(handler);
		// Redraws on return so download progress made while the screen was paused shows at once.
		adapter.notifyDataSetChanged();
		downloader.setListener(this);
	}
}

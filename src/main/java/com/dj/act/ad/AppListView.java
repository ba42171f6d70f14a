/*
 * Shows a tabbed list of apps for one ad type and drives each row's action button. Lists come from
 * AppListManager, and load progress comes back as codes to the AppListHandler held in handler.
 * Download callbacks are posted to that handler as code 2, which logs the text and reloads.
 * register() connects the manager's handler and the download listener, and detach() clears them.
 * unregister() removes the package-added receiver that the constructor registers, so it has to be
 * called before the view is dropped.
 */
package com.dj.act.ad;

import com.dj.act.R;

import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dj.act.app.AppListManager;
import com.dj.ad.download.DownloadConfig;
import com.dj.ad.download.DownloadDocument;
import com.dj.ad.download.DownloadListener;
import com.dj.ad.download.DownloadManager;
import com.dj.ad.install.InstallHelper;
import com.dj.ad.install.InstallReceiver;
import com.dj.bean.AppInfo;
import com.dj.config.ApiEndpoints;
import com.dj.module.LoadingView;
import com.dj.module.view.LinearBar;
import com.dj.util.LogUtil;
import com.dj.util.MusicActions;
import com.frame.download.SystemUtil;
import com.weijia.net.http.HttpClient2;

import java.util.ArrayList;

public final class AppListView extends LinearLayout implements View.OnClickListener, DownloadListener {
	private DownloadManager downloadManager;
	/**
	 * Replaced on every reloadApps call, and the adapter is notified right after each replacement.
	 */
	ArrayList apps;
	AppListViewAdapter adapter;
	/**
	 * Only selectTab changes this after construction, and it accepts just 0, 1 and 2.
	 */
	int adType;//当前显示的广告类型
	/**
	 * This is non-null only while the loading footer is attached; the constructor and the handler
	 * add it, and a code 0 message removes it.
	 */
	LoadingView loadingView;
	private InstallReceiver installReceiver;
	Context context;
	AppListManager appManager;
	private LinearBar tabBar;
	private AdapterView.OnItemClickListener itemClickListener = new AppListViewTabClickListener(this);
	ListView listView;
	Handler handler = new AppListHandler(this);
	TextView messageView;

	public AppListView(Context context) {
		super(context);
		adType = 2;
		appManager = AppListManager.getInstance();
		downloadManager = DownloadManager.getInstance();
		this.context = context;
		LayoutInflater inflater = LayoutInflater.from(context);
		LinearLayout rootView = (LinearLayout) inflater.inflate(R.layout.app_list, null);
		this.addView(rootView);
		//分类标签栏
		this.tabBar = (LinearBar) findViewById(R.id.tab_button_bar);
		this.tabBar.setTint(Color.WHITE);
		this.tabBar.selectFirst();
		LayoutParams barParams = new LayoutParams(LayoutParams.FILL_PARENT, SystemUtil.dipToPx(getContext(), 30));
		this.tabBar.setLayoutParams(barParams);
		this.tabBar.setItemsWithTitles(R.drawable.tab_button_layer, new String[] {
			getResources().getString(R.string.tab_recommended),
			getResources().getString(R.string.tab_popular),
			getResources().getString(R.string.tab_hot),
		});
		this.tabBar.setOnItemClickListener(this.itemClickListener);
		//APP列表
		listView = (ListView) findViewById(R.id.ad_list);
		listView.setSelector(R.drawable.ad_list_selector);
		listView.setDivider(getResources().getDrawable(R.drawable.ad_list_divider));
		messageView = (TextView) findViewById(R.id.message_view);
		messageView.setOnClickListener(this);
		listView.setOnItemClickListener(new AppItemClickListener(this));
		listView.setOnScrollListener(new AppListViewScrollListener(this));

		// The first list is type 0's. If it is empty, the footer goes in before setAdapter, so it
		// shows while the first page loads.
		apps = appManager.getList(0);
		if(apps.size()==0) {
			loadingView = new LoadingView(getContext());
			// Passing false makes the footer unselectable, so taps on it never reach
			// AppItemClickListener.
			listView.addFooterView(loadingView, null, false);
		}
		adapter = new AppListViewAdapter(this);
		if(apps != null) {
			listView.setAdapter(adapter);
		}
		// This sets adType to 0 and reloads, overriding the 2 set at the start of the constructor.
		selectTab(0);
		if(!HttpClient2.isNetworkAvailable(context)) {
			// The message view shows its layout text until the first tap replaces it with the
			// retry prompt.
			messageView.setVisibility(View.VISIBLE);
		}
		installReceiver = new InstallReceiver();
		IntentFilter iFilter = new IntentFilter();
		iFilter.addAction("android.intent.action.PACKAGE_ADDED");
		iFilter.addDataScheme("package");
		// The receiver stays registered on the passed context until unregister() is called.
		context.registerReceiver(installReceiver, iFilter);
	}

	/**
	 * String.valueOf turns a null name into "null.apk". Both slash kinds become underscores, so
	 * "a/b\c" gives "a_b_c.apk", a single file name inside the app directory.
	 */
	private static String apkFileName(String name) {
		return String.valueOf(name).replace('/', '_').replace('\\', '_') + ".apk";
	}

	/**
	 * An index outside 0 to 2 keeps the previous adType, but the list still reloads.
	 */
	void selectTab(int index) {
		switch (index) {
		case 0:
			adType = 0;
			break;
		case 1:
			adType = 1;
			break;
		case 2:
			adType = 2;
			break;
		}
		reloadApps();
	}

	final void reloadApps() {
		apps = appManager.getList(adType);
		adapter.notifyDataSetChanged();
	}
	public final void unregister() {
		if(installReceiver != null) {
			context.unregisterReceiver(installReceiver);
		}
	}

	@Override
	public final void onAlreadyDownloaded(DownloadDocument document, String message) {
		// Hands the finished document's id to MusicActions, then posts the text as code 2 so the
		// list reloads on the handler's thread.
		MusicActions.startDownload(context, document.getId(), 2);
		handler.obtainMessage(2, message).sendToTarget();
	}

	@Override
	public final void onInfo(String message) {
		handler.obtainMessage(2, message).sendToTarget();
	}

	/**
	 * The manager starts loading package data here, and the download listener is attached here;
	 * detach() undoes only the last two steps.
	 */
	public final void register() {
		appManager.startLoadPackages(context);
		appManager.setHandler(handler);
		adapter.notifyDataSetChanged();
		downloadManager.setListener(this);
	}

	@Override
	public final void onDownloadPaused(String message) {
		handler.obtainMessage(2, message).sendToTarget();
	}

	public final void detach() {
		appManager.setHandler((Handler) null);
		downloadManager.setListener((DownloadListener) null);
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
	public final Handler getHandler() {
		return this.handler;
	}
	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.message_view:
			// The text is set before the network check, so the retry prompt is seen only when the
			// view stays visible.
			messageView.setText("网络连接失败，点击重试！");
			if(HttpClient2.isNetworkAvailable(context)) {
				messageView.setVisibility(View.GONE);
				// A page is requested only when the current list is empty; otherwise the tap just
				// hides the message.
				if(apps.size()==0) {
					appManager.loadPage(adType);
				}
			} else {
				messageView.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.ad_item_action_button_container:
			((LinearLayout) v).getChildAt(0).performClick();
			break;
		case R.id.ad_item_action_button:
			if(v.getTag()!=null) {
				// The button's tag carries the row's AppInfo; an untagged button does nothing.
				AppInfo ainfo = (AppInfo) v.getTag();
				// An app whose package is already installed is launched instead of downloaded.
				if(appManager.getInstalledPackageList()!=null && appManager.getInstalledPackageList().contains(ainfo.getPackageName())) {
					InstallHelper.launchApp(((AppInfo)ainfo).getId(), this.getContext(), ((AppInfo)ainfo).getPackageName());
					return;
				}
				DownloadDocument docu = ainfo.getDownloadDocument();
				// The document is built only on the first tap, with a reduced thread count. It is
				// stored on the AppInfo below, so later taps reuse it.
				if (docu == null) {
					DownloadConfig config = new DownloadConfig();
					config.reduceThreadCount();
					docu = new DownloadDocument(apkFileName(ainfo.getName()), ainfo.getDownloadUrl(), ApiEndpoints.appDir(), config);
					docu.setId(ainfo.getId());
				}
				if(docu.isInitialized()) {
					ainfo.setDownloadDocument(docu);
					DownloadManager.getInstance().addDocument(docu);
					try {
						// The one button cycles through states: a complete file installs, an
						// active download pauses, and anything else starts or resumes.
						if (docu.isComplete()) {
							InstallHelper.installApp(context, ainfo, installReceiver);
						} else if (docu.isDownloading()) {
							DownloadManager.getInstance().pauseDocument(docu);
						} else {
							DownloadManager.getInstance().startDownload(docu);
						}
					} catch (Exception e) {
						LogUtil.log(getClass().getSimpleName(), "下载失败！");
						e.printStackTrace();
					}
				} else {
					LogUtil.log(getClass().getSimpleName(), "初始化失败！");
				}
				break;
			}
		}
	}
}

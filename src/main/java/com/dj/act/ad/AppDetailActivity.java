/*
 * Shows one promoted app's details with a single action button that launches, downloads, pauses or
 * installs it. onCreate looks the app up by the tab type and id in the intent and closes at once
 * if there is no match. Otherwise it fills the views, sets up the screenshot gallery and calls
 * sendRequest with DetailLoadCallback. While resumed, the screen is the download listener and
 * DetailHandler is the manager's handler, and each download callback posts message 3 to that
 * handler.
 */
package com.dj.act.ad;

import com.dj.act.R;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dj.act.BaseActivity;
import com.dj.act.app.AppListManager;
import com.dj.act.app.MusicApplication;
import com.dj.ad.install.InstallHelper;
import com.dj.ad.install.InstallReceiver;
import com.dj.ad.download.DownloadConfig;
import com.dj.ad.download.DownloadDocument;
import com.dj.ad.download.DownloadListener;
import com.dj.ad.download.DownloadManager;
import com.dj.ad.download.DownloadState;
import com.dj.ad.image.loader.BitmapLoader;
import com.dj.bean.AppInfo;
import com.dj.config.ApiEndpoints;
import com.dj.util.LogUtil;
import com.dj.util.MusicActions;
import com.dj.util.PlaylistHelper;
import com.frame.download.DrawableLoader;
import com.weijia.net.http.callback.AppStateListener;

public class AppDetailActivity extends BaseActivity implements View.OnClickListener,
		DownloadListener {
	/** 应用信息 */
	AppInfo appInfo;
	private AppListManager appManager = AppListManager.getInstance();
	/** 下载器 */
	private DownloadManager downloader = DownloadManager.getInstance();
	// 图标
	private ImageView iconView;
	// 评分
	private RatingBar ratingBar;
	// 名称
	private TextView titleText;
	// 容量
	private TextView sizeText;
	// 版本
	private TextView versionText;
	// 奖励
	private TextView rewardText;
	// 描述
	private TextView descriptionText;
	// 下载
	private ImageButton actionButton;
	// 文字
	private TextView actionText;
	private Gallery gallery;
	// 展示广告图片
	private DetailImageAdapter galleryAdapter;
	// 开发者
	private TextView developerText;
	/** 安装广播 */
	private InstallReceiver installReceiver;

	/** 更新UI */
	Handler handler = new DetailHandler(this);

	/**
	 * Callback handed to the list manager's sendRequest for this app in onCreate.
	 */
	AppStateListener downloadListener = new DetailLoadCallback(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ad_detail);
		PlaylistHelper.setBackground(findViewById(R.id.body), this);
		// 顶部背景
		LinearLayout titleLayout = (LinearLayout) findViewById(R.id.title_layout);
		Drawable bg = DrawableLoader.toDrawable(DrawableLoader
				.decodeResource(R.drawable.app_bg));
		if (bg != null) {
			titleLayout.setBackgroundDrawable(bg);
		}
		// Falls back to type 2 when the extra is missing; AppClickListener sets both extras.
		int adType = getIntent().getIntExtra("adtype", 2);
		String adId = getIntent().getStringExtra("adid");
		appInfo = AppListManager.getInstance().findApp(adType, adId);
		if (appInfo == null) {
			// Returning here leaves installReceiver null, which is why onDestroy checks it before
			// unregistering.
			finish();
			return;
		}
		developerText = (TextView) findViewById(R.id.developer);
		titleText = (TextView) findViewById(R.id.title);
		sizeText = (TextView) findViewById(R.id.app_size);
		versionText = (TextView) findViewById(R.id.app_version);
		rewardText = (TextView) findViewById(R.id.app_reward_text);
		descriptionText = (TextView) findViewById(R.id.description);

		iconView = (ImageView) findViewById(R.id.app_icon);
		ratingBar = (RatingBar) findViewById(R.id.app_rating);
		actionButton = (ImageButton) findViewById(R.id.primary_action_button);
		actionText = (TextView) findViewById(R.id.primary_action_button_text);
		actionButton.setOnClickListener(this);
		gallery = (Gallery) findViewById(R.id.image_gallery);

		galleryAdapter = new DetailImageAdapter(this);
		gallery.setAdapter(galleryAdapter);
		int i = 0;
		// With two or more images the gallery starts on index 1, otherwise on index 0.
		if (galleryAdapter.getCount() > 1) {
			i = 1;
		}
		gallery.setSelection(i);
		gallery.setOnItemClickListener(new GalleryOpenListener(this));
		
		// Shows what appInfo already holds right away, before sendRequest is issued.
		refreshDetails();
		AppListManager.getInstance().sendRequest(appInfo, downloadListener);
		// 安装
		installReceiver = new InstallReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
		intentFilter.addDataScheme("package");
		// The package scheme is needed for the filter to match package-added broadcasts.
		registerReceiver(installReceiver, intentFilter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (installReceiver != null) {
			unregisterReceiver(installReceiver);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.primary_action_button:
			// An installed app is launched; otherwise the button builds or reuses the download
			// document and then installs, pauses or starts it.
			if (appManager.getInstalledPackageList() != null
					&& appManager.getInstalledPackageList().contains(
							appInfo.getPackageName())) {
				InstallHelper.launchApp(appInfo.getId(), this, appInfo
						.getPackageName());
			} else {
				DownloadDocument doc = appInfo.getDownloadDocument();
				if (doc == null) {
					// 先建立下载配置实例
					DownloadConfig cfg = new DownloadConfig();
					// 极简配置
					cfg.reduceThreadCount();
					// A new document uses the app name plus .apk in the app directory, with a
					// reduced thread count.
					doc = new DownloadDocument(appInfo.getName() + ".apk",
							appInfo.getDownloadUrl(), ApiEndpoints
									.appDir(), cfg);
					doc.setId(appInfo.getId());
				}
				// The document is attached to appInfo only once initialized, so after a failed
				// setup the app has none and the next tap builds a new one.
				if (doc.isInitialized()) {
					appInfo.setDownloadDocument(doc);
					DownloadManager.getInstance().addDocument(doc);
					try {
						if (doc.isComplete()) {
							InstallHelper.installApp(this, appInfo,
									installReceiver);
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
		case R.id.item_manage:
			// Forwards to the action button so both views share one path.
			actionButton.performClick();
			break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		appManager.setHandler(null);
		downloader.setListener(null);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshed on every resume so the button reflects state that changed while the screen was
		// away.
		refreshActionButton();
		appManager.setHandler(handler);
		downloader.setListener(this);
	}

	/** 刷新操作按钮 */
	final void refreshActionButton() {
		// States are checked in the order installed, no document, complete, downloading, paused;
		// any other state leaves the button as it was.
		if (appManager.getInstalledPackageList() != null
				&& appManager.getInstalledPackageList().contains(
						appInfo.getPackageName())) {
			actionButton.setImageResource(R.drawable.download_success_icon);
			actionText.setText("启动");
		} else {
			DownloadDocument doc = appInfo.getDownloadDocument();
			if (doc == null) {
				actionButton.setImageResource(R.drawable.download_start_icon);
				actionText.setText("免费下载");
			} else if (doc.isComplete()) {
				actionButton.setImageResource(R.drawable.download_success_icon);
				actionText.setText("点击安装");
			} else if (doc.isDownloading()) {
				actionButton.setImageResource(R.drawable.download_stop_icon);
				// A total of zero or less means the size is not known yet, so a connecting label
				// is shown instead of dividing by it.
				if (doc.getTotalLength() <= 0) {
					actionText.setText("正在连接");
				} else {
					// The multiply runs in long arithmetic; for example, 512 of 2048 bytes gives
					// 51200 / 2048 = 25, shown as 25%.
					actionText.setText((long) doc.getLastLength() * 100
							/ doc.getTotalLength() + "%");
				}
			}else if(doc.getState()==DownloadState.PAUSED){
				actionButton.setImageResource(R.drawable.download_goon_icon);
			}
		}
	}

	/** 重置本页 */
	final void refreshDetails() {
		BitmapLoader.display(iconView, appInfo.getIconUrl());
		ratingBar.setNumStars(5);
		ratingBar.setRating(appInfo.getLevel());
		String developer = appInfo.getAuthor();
		// Each text field falls back to an empty string when the app's value is null.
		if (developer == null) {
			developer = "";
		}
		developerText.setText(developer + "");
		String title = appInfo.getName();
		if (title == null) {
			title = "";
		}
		titleText.setText(title);

		String appSize = appInfo.getSize();
		if (appSize == null) {
			appSize = "";
		}
		sizeText.setText("大小：" + appSize);
		String version = appInfo.getVersion();
		if (version == null) {
			version = "";
		}
		versionText.setText("版本：" + version);

		String firstReward = appInfo.getPrice() + "";
		String reward="";
		// The coin reward notice is built only for logged-in users; everyone else sees an empty
		// reward field.
		if (MusicApplication.getInstance().isLoggedIn()) {
			reward = "安装后通过“启动”打开，第一次可获得" + firstReward + "金币；"
					+ "\r\n24小时后再通过“启动”打开，奖励10金币；"
					+ "\r\n温馨提示：通过DJ猫的应用“启动”打开才能获得金币，安 装24小时后不“启动”，无法获得。";
		} 
		rewardText.setText(reward);
		
		String description = appInfo.getIntroduce();
		if (description == null) {
			description = "";
		}
		// Four leading spaces indent the first line of the description.
		descriptionText.setText("    " + description);
		galleryAdapter.notifyDataSetChanged();
	}

	/** 下载完成 */
	@Override
	public final void onAlreadyDownloaded(DownloadDocument doc, String savePath) {
		// This records the finished download under the document's id, then posts
		// message 3 like every other callback.
		MusicActions
				.startDownload(this, doc.getId(), 2);
		handler.obtainMessage(3, savePath).sendToTarget();
	}

	@Override
	public final void onDownloadPaused(String message) {
		// Every callback posts message 3 with its text to DetailHandler, so handling runs on that
		// handler's thread.
		handler.obtainMessage(3, message).sendToTarget();
	}

	@Override
	public final void onWarning(String message) {
		handler.obtainMessage(3, message).sendToTarget();
	}

	@Override
	public final void onError(String message) {
		handler.obtainMessage(3, message).sendToTarget();
	}

	@Override
	public final void onInfo(String message) {
		handler.obtainMessage(3, message).sendToTarget();
	}
}

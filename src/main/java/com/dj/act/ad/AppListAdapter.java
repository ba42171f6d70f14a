/*
 * Adapts AdsActivity's current app list into rows, reading activity.apps on every call so it shows
 * whichever list refreshApps last set. Each row shows the name, size, reward and icon, plus a
 * status button whose icon and label follow the app's install and download state. Taps on a row's
 * action area and button go to AdsActivity.onClick.
 */
package com.dj.act.ad;

import com.dj.act.R;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dj.ad.download.DownloadDocument;
import com.dj.ad.download.DownloadState;
import com.dj.ad.image.loader.BitmapLoader;
import com.dj.bean.AppInfo;

final class AppListAdapter extends BaseAdapter {
	final AdsActivity activity;

	AppListAdapter(AdsActivity act) {
		this.activity = act;
	}

	@Override
	public final int getCount() {
		// Reads the activity's list each time, so swapping the list and calling
		// notifyDataSetChanged is enough to change tabs.
		return activity.apps.size();
	}

	@Override
	public final Object getItem(int position) {
		return activity.apps.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return 0L;
	}

	@Override
	public final View getView(int position, View view, ViewGroup parent) {
		AppInfo app = (AppInfo) activity.apps.get(position);
		ViewHolder holder;
		// A new row is inflated only when there is no recycled view. A recycled view keeps its
		// holder in its tag, so each row view gets its listeners once.
		if (view == null) {
			holder = new ViewHolder(this);
			view = this.activity.getLayoutInflater().inflate(R.layout.ad_item,
					null);
			holder.actionLayout = (LinearLayout) view
					.findViewById(R.id.item_layout);
			holder.actionButton = (ImageView) view
					.findViewById(R.id.image_view);
			holder.iconView = (ImageView) view.findViewById(R.id.item_icon);
			holder.titleText = (TextView) view.findViewById(R.id.item_title);
			holder.subtitleText = (TextView) view
					.findViewById(R.id.item_subtitle);
			holder.statusText = (TextView) view.findViewById(R.id.item_manage);
			holder.rewardText = (TextView) view
					.findViewById(R.id.item_reward_text);
			holder.actionLayout.setOnClickListener(this.activity);
			holder.actionButton.setOnClickListener(this.activity);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// Re-tagged on every bind because recycled rows move between apps, and onClick reads this
		// tag to know which app was tapped.
		holder.actionButton.setTag(app);

		// Status is checked in this order: installed, no document, complete, downloading, paused.
		// A paused document, or one in any other state, shows the download icon and text.
		if (this.activity.appManager.getInstalledPackageList() != null
				&& this.activity.appManager.getInstalledPackageList().contains(
						app.getPackageName())) {
			holder.actionButton.setImageResource(R.drawable.download_success_icon);
			holder.statusText.setText("启动");
		} else {
			DownloadDocument doc = app.getDownloadDocument();
			if (doc == null) {
				holder.actionButton.setImageResource(R.drawable.download_goon_icon);
				holder.statusText.setText("下载");
			} else if (doc.isComplete()) {
				holder.actionButton.setImageResource(R.drawable.download_success_icon);
				holder.statusText.setText("安装");
			} else if (doc.isDownloading()) {
				holder.actionButton.setImageResource(R.drawable.download_stop_icon);
				if (doc.getTotalLength() <= 0) {
					holder.statusText.setText("连接中");
				} else {
					// The percentage uses long arithmetic; for example, 300 of 1200 bytes gives
					// 30000 / 1200 = 25%.
					holder.statusText.setText((long) doc.getLastLength() * 100
							/ doc.getTotalLength() + "%");
				}
			} else if (doc.getState()==DownloadState.PAUSED) {
				holder.actionButton.setImageResource(R.drawable.download_goon_icon);
				holder.statusText.setText("下载");
			} else {
				holder.actionButton.setImageResource(R.drawable.download_goon_icon);
				holder.statusText.setText("下载");
			}
		}
		String title = app.getName();
		holder.titleText.setText(title == null ? "" : title);
		String subtitle = app.getSize(); 
		holder.subtitleText.setText(subtitle == null ? "" : subtitle);
		holder.rewardText.setText("安装启动奖励" + app.getPrice() + "金币");
		// A null bitmap means the icon is not available yet, so the row shows the main colour as a
		// placeholder.
		Bitmap icon = BitmapLoader.load(this.activity.adapter, app
				.getIconUrl());
		if (icon != null) {
			holder.iconView.setImageBitmap(icon);
		} else {
			holder.iconView.setImageResource(R.color.main_color);
		}
		return view;
	}
}

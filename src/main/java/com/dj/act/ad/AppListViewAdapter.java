/*
 * Renders one row per advertised app of its AppListView. The owner's apps list supplies the data,
 * its appManager tells which packages are installed, and each app's download document chooses the
 * action icon and status text. Rows are recycled through an AppViewHolder stored as the view tag.
 * Both the action container and the button report clicks to the owner, which finds the app through
 * the button's tag.
 */
package com.dj.act.ad;

import com.dj.act.R;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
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

final class AppListViewAdapter extends BaseAdapter {
	final AppListView owner;

	AppListViewAdapter(AppListView appListview) {
		owner = appListview;
	}

	@Override
	public final int getCount() {
		// Reads the owner's list on each call, so a change to owner.apps shows once the adapter is
		// notified.
		return owner.apps.size();
	}

	@Override
	public final Object getItem(int index) {
		return owner.apps.get(index);
	}

	@Override
	public final long getItemId(int index) {
		// Every row reports id 0, so rows are told apart by position only.
		return 0;
	}

	@Override
	public final View getView(int index, View view, ViewGroup parent) {
		AppInfo ainfo = (AppInfo) owner.apps.get(index);
		AppViewHolder viewHolder;
		// A null view means there is no row to recycle: inflate one, look up its child views once
		// and keep them in a new holder. A recycled row reuses the holder kept in its tag.
		if(view == null) {
			viewHolder = new AppViewHolder(this);
			LayoutInflater inflater = LayoutInflater.from(owner.context);
			view = inflater.inflate(R.layout.app_list_item, null);
			viewHolder.actionContainer = (LinearLayout) view.findViewById(R.id.ad_item_action_button_container);
			viewHolder.actionButton = (ImageView) view.findViewById(R.id.ad_item_action_button);
			viewHolder.icon = (ImageView) view.findViewById(R.id.ad_item_thumb);
			viewHolder.titleText = (TextView) view.findViewById(R.id.ad_item_title);
			viewHolder.subtitleText = (TextView) view.findViewById(R.id.ad_item_subtitle);
			viewHolder.statusText = (TextView) view.findViewById(R.id.ad_item_action_status);
			viewHolder.sizeText = (TextView) view.findViewById(R.id.ad_item_file_size);
			viewHolder.actionContainer.setOnClickListener(owner);
			viewHolder.actionButton.setOnClickListener(owner);

			view.setTag(viewHolder);
		} else {
			viewHolder = (AppViewHolder) view.getTag();
		}

		// Set on every bind, since a recycled row's button would otherwise still carry the app it
		// showed before.
		viewHolder.actionButton.setTag(ainfo);
		//状态图标，下载/下载中/安装/已安装
		if(owner.appManager.getInstalledPackageList()!=null && owner.appManager.getInstalledPackageList().contains(ainfo.getPackageName())) {
			viewHolder.actionButton.setImageResource(R.drawable.app_install);
			viewHolder.statusText.setText("启动");
		} else {
			DownloadDocument docu = ainfo.getDownloadDocument();
			if (docu != null) {
				if (docu.isComplete()) {
					viewHolder.actionButton.setImageResource(R.drawable.app_install);
					viewHolder.statusText.setText("安装");
				} else if (docu.isDownloading()) {
					viewHolder.actionButton.setImageResource(R.drawable.app_download_pause);
					// A total of zero or less means the length is not known yet, so the row shows
					// 连接中 instead of dividing by it.
					if (docu.getTotalLength() <= 0) {
						viewHolder.statusText.setText("连接中");
					} else {
						// The multiplication is done in long, so lastLength times 100 cannot
						// overflow int; for example, 512 of 2048 gives 51200 / 2048 = 25%.
						int percent = (int) ((long) docu.getLastLength() * 100 / docu.getTotalLength());
						viewHolder.statusText.setText(percent+"%");
					}
				} else if (docu.getState() == DownloadState.PAUSED) {
					viewHolder.actionButton.setImageResource(R.drawable.app_download);
					viewHolder.statusText.setText("下载");
				} else {
					viewHolder.actionButton.setImageResource(R.drawable.app_download);
					viewHolder.statusText.setText("下载");
				}
			} else {
				viewHolder.actionButton.setImageResource(R.drawable.app_download);
				viewHolder.statusText.setText("下载");
			}
		}

		String title = ainfo.getName();
		viewHolder.titleText.setText(title == null ? "" : title);
		String subtitle = ainfo.getNote();
		viewHolder.subtitleText.setText(subtitle == null ? "" : subtitle);
		viewHolder.sizeText.setText(ainfo.getSize()+"");

		// BitmapLoader.load gets the owner's adapter along with the icon URL; when it returns null
		// the icon falls back to the main colour.
		Bitmap bm = BitmapLoader.load(owner.adapter, ainfo.getIconUrl());
		if(bm!=null) {
			viewHolder.icon.setImageBitmap(bm);
		} else {
			viewHolder.icon.setImageResource(R.color.main_color);
		}
		return view;
	}
}

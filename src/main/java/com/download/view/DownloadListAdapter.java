/*
 * Feeds the download list from the manager's waiting list. The list is read anew on each getCount
 * and getView, so rows follow its current size and order.
 */
package com.download.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.download.model.DownloadItem;

final class DownloadListAdapter extends BaseAdapter {
	Context context;
	final DownloadListLayout panel;

	public DownloadListAdapter(DownloadListLayout panel, Context context) {
		super();
		this.panel = panel;
		this.context = context;
	}

	public final int getCount() {
		return panel.downloadManager.getWaitingList().size();
	}

	public final Object getItem(int position) {
		return null;
	}

	public final long getItemId(int position) {
		return 0L;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		DownloadItemView itemView;
		// A recycled row is reused as it is and rebound, so what it shows depends on bind
		// rewriting each view.
		if (convertView == null) {
			itemView = new DownloadItemView(panel.activity);
		} else {
			itemView = (DownloadItemView) convertView;
		}
		itemView.bind((DownloadItem) panel.downloadManager.getWaitingList()
				.get(position), panel.deleteListener);

		return itemView;
	}
}

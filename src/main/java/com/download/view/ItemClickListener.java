/*
 * Starts or interrupts a download when its row is tapped, looking the item up by position in the
 * same waiting list the adapter shows.
 */
package com.download.view;

import android.view.View;
import android.widget.AdapterView;

import com.dj.view.window.MessageDialog;
import com.download.model.DownloadItem;

final class ItemClickListener implements AdapterView.OnItemClickListener {
	final DownloadListLayout panel;

	ItemClickListener(DownloadListLayout panel) {
		this.panel = panel;
	}

	@Override
	public void onItemClick(AdapterView parent, View view,
			int position, long id) {
		DownloadItem item = (DownloadItem) panel.downloadManager
				.getWaitingList().get(position);

		item.getFullPath();

		// State-1 items go to retry or the pause prompt. All other states are started with start.
		if (item.getState() == 1) {

			if (item.isRange()) {

				panel.downloadManager.retry(item);
			} else {

				// Items that do not support ranged download ask first, and the answer goes to
				// PauseConfirmListener.
				MessageDialog dialog = new MessageDialog(panel.activity);

				dialog.setTitleText("提示");
				dialog.addMessage("该资源不支持断点下载,若您点击暂停,那么下次只能重新下载!");
				dialog.setButtons(new String[] { "暂停", "取消" }, new PauseConfirmListener(this,
						dialog, item));
				dialog.show();

			}
		} else {
			panel.downloadManager.start(item,panel.getContext());
		}

		// The list redraws at once, before any dialog answer; PauseConfirmListener redraws again
		// on confirm.
		panel.adapter.notifyDataSetChanged();

	}

}

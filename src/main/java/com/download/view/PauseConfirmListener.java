/*
 * Completes the pause prompt from ItemClickListener. The dialog is always dismissed, and only the
 * first button calls retry on the item and redraws the list through the click listener's panel.
 */
package com.download.view;

import com.dj.view.window.DialogCallback;
import com.dj.view.window.MessageDialog;
import com.download.model.DownloadItem;

import java.util.ArrayList;

final class PauseConfirmListener implements DialogCallback {
	private final DownloadItem item;
	private final MessageDialog dialog;
	final ItemClickListener clickListener;

	PauseConfirmListener(ItemClickListener clickListener,
			MessageDialog dialog, DownloadItem item) {
		this.clickListener = clickListener;
		this.dialog = dialog;
		this.item = item;
	}

	@Override
	public void onDialogResult(ArrayList keys,
			ArrayList selections, ArrayList editTexts,
			int whichButton) {
		dialog.dismiss();
		if (whichButton == 0) {
			clickListener.panel.downloadManager.retry(item);
			clickListener.panel.adapter.notifyDataSetChanged();
		}
	}
}

/*
 * Carries out a delete once the dialog from DeleteClickListener returns, reaching the manager,
 * adapter and count view through the click listener's panel.
 */
package com.download.view;

import com.dj.view.window.DialogCallback;
import com.dj.view.window.MessageDialog;
import com.download.model.DownloadItem;

import java.io.File;
import java.util.ArrayList;

final class DeleteConfirmListener implements DialogCallback {
	private final DownloadItem item;
	private final MessageDialog dialog;
	final DeleteClickListener clickListener;

	DeleteConfirmListener(DeleteClickListener clickListener,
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
		// Button 0, the first button, confirms: retry is called on the item before remove, then
		// the list redraws.
		if (whichButton == 0) {
			clickListener.panel.downloadManager.retry(item);
			clickListener.panel.downloadManager.remove(item);
			clickListener.panel.adapter.notifyDataSetChanged();
			// The local file is deleted only when the dialog returns a first selection that is
			// true; an empty selection list keeps the file.
			if (selections.size() > 0)
				if ((Boolean) selections.get(0)) {
					try {
						File file = new File(item.getAbsPath());
						file.delete();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
		}
		// Counts refresh for every button, cancel included.
		clickListener.panel.taskView.refreshCounts();
	}
}

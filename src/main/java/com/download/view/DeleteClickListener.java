/*
 * Opens a confirm dialog when a row's action icon is clicked, and hands the answer to
 * DeleteConfirmListener together with the item.
 */
package com.download.view;

import android.view.View;

import com.dj.view.window.MessageDialog;
import com.download.model.DownloadItem;

final class DeleteClickListener implements View.OnClickListener {
	final DownloadListLayout panel;

	DeleteClickListener(final DownloadListLayout panel) {
		this.panel = panel;
	}

	@Override
	public final void onClick(final View view) {
		// The item comes from the tag that DownloadItemView.bind sets on the action icon; clicks
		// without a DownloadItem tag do nothing.
		if (view != null && view.getTag() != null
				&& (view.getTag() instanceof DownloadItem)) {
			final DownloadItem item = (DownloadItem) view.getTag();
			MessageDialog dialog = new MessageDialog(panel.activity);
			dialog.setTitleText("删除任务");
			dialog.addMessage("确定删除 <" + item.getFileName() + "> ?");
			dialog.setButtons(new String[] { "删除", "取消" }, new DeleteConfirmListener(this,
					dialog, item));
			dialog.show();
		}
	}
}

/*
 * Reloads the finished-downloads playlist whenever the manager reports a change; other events are
 * left to DownloadListenerAdapter.
 */
package com.download.view;

import com.download.DownloadListenerAdapter;

final class DownloadPanelCallback extends DownloadListenerAdapter {
	final DownloadPanel panel;

	DownloadPanelCallback(DownloadPanel panel) {
		super();
		this.panel = panel;
	}

	@Override
	public final void onChanged() {
		panel.loadTasks();
	}
}

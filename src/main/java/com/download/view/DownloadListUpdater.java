/*
 * Relays manager events to the download list. Every event except retry and update redraws the
 * rows, and start, pause and complete also refresh the task counts through the panel's taskView.
 */
package com.download.view;

import com.download.DownloadListener;
import com.download.model.DownloadItem;

final class DownloadListUpdater implements DownloadListener {
	final DownloadListLayout panel;

	DownloadListUpdater(DownloadListLayout panel) {
		this.panel = panel;
	}

	@Override
	public final void onChanged() {
		panel.adapter.notifyDataSetChanged();
	}

	@Override
	public void onStart(DownloadItem item) {
		panel.adapter.notifyDataSetChanged();

		panel.taskView.refreshCounts();
	}

	@Override
	public void onRetry(int code, DownloadItem item) {

	}

	@Override
	public void onProgress(float speed, DownloadItem item) {
		panel.adapter.notifyDataSetChanged();

	}

	@Override
	public void onPaused(int code, DownloadItem item) {
		panel.adapter.notifyDataSetChanged();

		panel.taskView.refreshCounts();
	}

	@Override
	public void onComplete(DownloadItem item) {
		panel.adapter.notifyDataSetChanged();
		panel.taskView.refreshCounts();

	}

	@Override
	public void onError(int code, DownloadItem item) {
		panel.adapter.notifyDataSetChanged();
		
	}

	@Override
	public void onUpdate(int code, DownloadItem item) {
		
	}
}

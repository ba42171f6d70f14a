/*
 * Base class with empty bodies for every DownloadListener callback. Subclasses can override only
 * onChanged, because the other seven methods are final and do nothing, so a listener built on it
 * and registered through addListener reacts only to list changes.
 */
package com.download;

import com.download.model.DownloadItem;

public abstract class DownloadListenerAdapter implements DownloadListener {

	@Override
	public void onChanged() {
	}

	@Override
	public final void onProgress(float speed, DownloadItem item) {
	}

	@Override
	public final void onPaused(int downType, DownloadItem item) {
	}

	@Override
	public final void onStart(DownloadItem item) {
	}

	@Override
	public final void onRetry(int coding, DownloadItem item) {
	}

	@Override
	public final void onComplete(DownloadItem item) {
	}

	@Override
	public final void onUpdate(int coding, DownloadItem item) {
	}

	@Override
	public final void onError(int coding, DownloadItem item) {
	}

}

/*
 * Mirrors the web view's load progress, from 0 to 100, into the activity's progress bar.
 */
package com.dj.act;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class ShareChromeClient extends WebChromeClient {
	final ShareAccountActivity activity;
	
	ShareChromeClient(ShareAccountActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public final void onProgressChanged(WebView view, int newProgress) {
		activity.progressBar.setProgress(newProgress);
	}
	
}

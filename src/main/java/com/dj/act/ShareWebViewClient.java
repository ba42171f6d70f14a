/*
 * Keeps all navigation inside the activity's web view, and closes the activity when a page load
 * starts on about:blank.
 */
package com.dj.act;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class ShareWebViewClient extends WebViewClient {
	
	final ShareAccountActivity activity;
	ShareWebViewClient(ShareAccountActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		if (url.equalsIgnoreCase("about:blank")) {
			activity.finish();
		} else if (!activity.loading) {
			if (url.startsWith("http://portal.example/waplogin/client.aspx"));
		} else
			return;

	}
	
	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Loading the URL into activity.webView and returning true stops the system from handing
		// it to another app.
		activity.webView.loadUrl(url);

		return true;
	}
}

/*
 * Displays one page, taken from the intent's "url" extra, in a full-screen WebView with JavaScript
 * on and a WebPageClient attached.
 */
package com.dj.act;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.RelativeLayout;

public class WebActivity extends Activity {
	String url;
	ProgressDialog loadingDialog;
	private WebView webView;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		RelativeLayout bg = new RelativeLayout(this);
		bg.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		webView = new WebView(this);
		webView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		bg.addView(webView);
		setContentView(bg);
		Intent intent = getIntent();
		url = intent.getStringExtra("url");
		// The client is set before any load, so it is already in place for the first page.
		webView.setWebViewClient(new WebPageClient(this));
		webView.getSettings().setJavaScriptEnabled(true);	//起动js
		// A missing or empty extra leaves the view blank; compareTo returns 0 only for an equal
		// string.
		if (url != null && url.compareTo("") != 0)
			webView.loadUrl(url);
	}

	public void onDestroy() {
		super.onDestroy();
	}

	public void onResume() {
		super.onResume();
	}
}

/*
 * Shows a third-party account authorization page inside a WebView whose window is as wide as the
 * shorter screen side. onCreate configures the window, progress bar and WebView and attaches the
 * chrome and page clients. It then reads WHICH_ACCOUNT_KEY from the intent and hands the matching
 * URL to loadPage: 0 or a missing extra picks sina, 1 renren, 2 qweibo and 3 kaixin, and any other
 * value loads nothing. onDestroy releases the WebView before the activity goes.
 */
package com.dj.act;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ProgressBar;

public class ShareAccountActivity extends BaseActivity {
	private int accountType;
	private String commonQuery = "from=client&vs=1";
	private final String loginUrl = "http://login.example/waplogin/client.aspx";
	/**
	 * These URLs are built during instance initialization, in declaration order, so commonQuery
	 * must stay declared above them. If it were declared below, it would still be null here and
	 * the text "null" would be appended.
	 */
	private final String renrenUrl = (new StringBuilder(
			"http://login.example/waplogin/renren/authorize.aspx?")).append(
			commonQuery).toString();
	private final String sinaUrl = (new StringBuilder(
			"http://login.example/waplogin/sina/authorize.aspx?")).append(
			commonQuery).toString();
	private final String qweiboUrl = (new StringBuilder(
			"http://login.example/waplogin/qweibo/authorize.aspx?")).append(
			commonQuery).toString();
	private final String kaixinUrl = (new StringBuilder(
			"http://login.example/waplogin/kaixin/authorize.aspx?")).append(
			commonQuery).toString();
	boolean loading;
	public static String WHICH_ACCOUNT_KEY = "KEY_WHICH_ACCOUNT";
	ProgressBar progressBar;
	WebView webView;

	public ShareAccountActivity() {
		loading = false;
	}

	private void loadPage(String url) {
		// Clearing the cache and the old page, then showing a zeroed progress bar, gives each load
		// a fresh start.
		webView.clearCache(true);
		webView.clearView();
		progressBar.setProgress(0);
		progressBar.setVisibility(View.VISIBLE);
		webView.loadUrl(url);
		webView.requestFocus();
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.account_login);
		WindowManager.LayoutParams layoutparams = getWindow()
				.getAttributes();
		// Width takes the shorter display side, e.g. 480 on a 480x800 screen in either
		// orientation.
		layoutparams.width = Math.min(getWindowManager().getDefaultDisplay()
				.getWidth(), getWindowManager().getDefaultDisplay().getHeight());
		getWindow().setAttributes(layoutparams);
		getWindow().setBackgroundDrawable(null);
		progressBar = (ProgressBar) findViewById(R.id.account_progress);
		progressBar.setProgressDrawable(getResources().getDrawable(
				R.drawable.progressbar_bg));
		webView = (WebView) findViewById(R.id.account_loginwebview);
		webView.getSettings().setAllowFileAccess(true);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setSavePassword(false);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.setWebChromeClient(new ShareChromeClient(this));
		webView.setWebViewClient(new ShareWebViewClient(this));
		accountType = getIntent().getIntExtra(WHICH_ACCOUNT_KEY, 0);
		switch (accountType) {
		case 0:
			loadPage(sinaUrl);
			break;
		case 1:
			loadPage(renrenUrl);
			break;
		case 2:
			loadPage(qweiboUrl);
			break;
		case 3:
			loadPage(kaixinUrl);
			break;
		}
	}

	protected void onDestroy() {
		webView.destroy();
		super.onDestroy();
	}

}

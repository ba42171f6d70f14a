/*
 * Shows one cancelable spinner dialog per page load in WebActivity and clears it when the page
 * finishes or fails. All link navigation stays in the same web view.
 */
package com.dj.act;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

public final class WebPageClient extends WebViewClient {
	final WebActivity activity;
	
    public WebPageClient(WebActivity activity) {
    	super();
    	this.activity = activity;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        // The dialog is nulled even if it was cancelled, so the next onPageStarted can build a
        // fresh one.
        if (activity.loadingDialog != null) {
        	if (activity.loadingDialog.isShowing()) {
        		activity.loadingDialog.dismiss();
        	}
        	activity.loadingDialog = null;
        }
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        // Creation depends on the field being null, so redirects that call onPageStarted again
        // reuse the dialog rather than stacking new ones.
        if (activity.loadingDialog == null) {
        	activity.loadingDialog = new ProgressDialog(activity);
        	activity.loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        	activity.loadingDialog.setTitle("加载中..");
        	activity.loadingDialog.setMessage("请稍等");
        	activity.loadingDialog.setCancelable(true);
        	activity.loadingDialog.show();
        }
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        Toast.makeText(activity, "加载错误"+description, Toast.LENGTH_SHORT).show();
        // The dialog is only nulled here while it is still showing. A cancelled dialog stays set
        // until onPageFinished clears it, and the second toast appears only in the showing case.
        if ((activity.loadingDialog != null) && activity.loadingDialog.isShowing()) {
        	activity.loadingDialog.dismiss();
        	activity.loadingDialog = null;
            Toast.makeText(activity, "加载错误", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true after loading in the same view keeps the URL from being handed to other
        // apps.
        view.loadUrl(url);
        return true;
    }
}

/*
 * Handles the overlay button with id cancel. It opens the url value from the LAST_AD preferences
 * in a browser, then removes the overlay and reports exit. It differs from DownloadClickListener
 * only in the order of the browser package checks and in reading url instead of download_url.
 */
package com.alvirel.plugin;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;

final class LinkClickListener implements View.OnClickListener {
	private final SharedPreferences preferences;
	private final View dialogView;

	LinkClickListener(ExitDialog dialog, SharedPreferences preferences2, View adView) {
		outer = dialog;
		preferences = preferences2;
		dialogView = adView;
	}

	@Override
	public final void onClick(View v) {
		Intent bintent = new Intent();
            // The first installed package in this chain receives the intent; if none is installed,
            // the system picks a handler for ACTION_VIEW.
            if (ExitDialog.isPackageInstalled(outer.context,
"com.tencent.mtt")) {
                bintent.setClassName("com.tencent.mtt",
                        "com.tencent.mtt.MainActivity");
            } else if (ExitDialog.isPackageInstalled(outer.context,
                    "com.tencent.padbrowser")) {
                bintent.setClassName("com.tencent.padbrowser",
                        "com.tencent.padbrowser.MainActivity");
            } else if (ExitDialog.isPackageInstalled(outer.context,
                    "com.UCMobile")) {
                bintent.setClassName("com.UCMobile",
                        "com.UCMobile.main.UCMobile");
            } else if (ExitDialog.isPackageInstalled(outer.context,
"com.qihoo.browser")) {
                bintent.setClassName("com.qihoo.browser",
                        "com.qihoo.browser.BrowserActivity");
            } else if (ExitDialog.isPackageInstalled(outer.context,
"com.baidu.browser.apps")) {
                bintent.setClassName("com.baidu.browser.apps",
                        "com.baidu.browser.apps.BrowserActivity");
            }
		bintent.setAction(Intent.ACTION_VIEW);
		// A missing url key gives an empty string and so an empty Uri.
		bintent.setData(Uri.parse(preferences.getString("url", "")));
		// NEW_TASK lets startActivity run from a non-Activity context, such as the one ExitDialog
		// may hold.
		bintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		outer.context.startActivity(bintent);
		// The overlay is removed and exit reported only after the launch call returns.
		outer.removeDialog(dialogView);
		outer.listener.onExit();
	}

	/**
	 * Owning dialog, used for the context, overlay removal and the exit listener.
	 */
	final ExitDialog outer;
}

package com.dj.util;

import android.app.Activity;
import android.content.Context;

import com.frame.download.SystemUtil;

/**
 * Run once the home screen is up. Until the shortcut question has been answered (ShortcutInstaller
 * then stores "EXTRA_SHORTCUT_NAME" in the "dj" preferences), it asks whether to add one.
 */
public final class LaunchHelper {

	public static void onLaunch(Activity activity) {
		if (activity.getSharedPreferences("dj", Context.MODE_PRIVATE).getString("EXTRA_SHORTCUT_NAME", "").length() == 0) {
			SystemUtil.createShortcut(activity);
		}
	}
}

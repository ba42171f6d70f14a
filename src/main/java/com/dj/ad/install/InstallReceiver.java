package com.dj.ad.install;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dj.act.app.AppListManager;
import com.dj.bean.AppInfo;

/**
 * Registered by the app-wall screens for PACKAGE_ADDED: the new package joins the installed list,
 * so its row shows 启动, and the app whose install this screen started is opened.
 */
public class InstallReceiver extends BroadcastReceiver {
	private AppInfo pendingApp;

	void setPendingApp(AppInfo app) {
		pendingApp = app;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (!Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction()) || intent.getData() == null) {
			return;
		}
		String packageName = intent.getData().getSchemeSpecificPart();
		AppListManager.getInstance().addInstalledPackage(packageName);
		AppInfo app = pendingApp;
		if (app != null && packageName.equals(app.getPackageName())) {
			pendingApp = null;
			InstallHelper.launchApp(app.getId(), context, packageName);
		}
	}
}

/*
 * On its own thread, merges the package names cached on disk with the packages installed now into
 * the manager's installedPackages, while installedPackageNames keeps only the current ones. Each
 * name is added once, even if it is both cached and installed.
 */
package com.dj.act.app;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.dj.config.ApiEndpoints;
import com.frame.download.ObjectStore;

import java.util.ArrayList;
import java.util.List;

final class PackageLoaderThread extends Thread {

    private final Context context;

	private final AppListManager owner;

	PackageLoaderThread(AppListManager ialistmanager, Context context) {
		this.owner = ialistmanager;
		this.context = context;
	}

	@Override
    public final void run() {
		this.owner.installedPackages = (ArrayList) ObjectStore.readObject(ApiEndpoints.appListPath());
		this.owner.installedPackageNames = new ArrayList();
		if (this.owner.installedPackages == null) {
			this.owner.installedPackages = new ArrayList();
		}
		final List<PackageInfo> packages = this.context.getApplicationContext().
		getPackageManager().getInstalledPackages(0);
		if (packages != null) {
			for (final PackageInfo info : packages) {
				this.owner.installedPackageNames.add(info.packageName);
				if (!this.owner.installedPackages
						.contains(info.packageName)) {
					this.owner.installedPackages.add(info.packageName);
				}
			}
		}
		// Released only after both lists are filled, so callers waiting in getInstalledPackageList
		// see complete lists; the handler then gets message 3.
		this.owner.loadLatch.countDown();
		if (this.owner.handler != null) {
			this.owner.handler.obtainMessage(3).sendToTarget();
		}
	}
}

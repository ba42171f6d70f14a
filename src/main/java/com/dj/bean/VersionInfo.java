/*
 * Serializable record of the latest version reported by the update check: version name, update
 * log, download URL and an update field as strings, the check time as a long, and a public success
 * flag. lastCheckTime and versionUpdate have setters only.
 */
package com.dj.bean;

import java.io.Serializable;

/** The latest app version the update check reported; stored with ObjectStore. */
public final class VersionInfo implements Serializable {
	/** Whether the last check answered "success". */
	public boolean checkSuccess;
	private long lastCheckTime;
	private String versionName;
	private String updateLog;
	private String downloadUrl;
	private String versionUpdate;

	public final void setLastCheckTime(long time) {
		lastCheckTime = time;
	}

	public final String getVersionName() {
		return versionName;
	}

	public final void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public final String getUpdateLog() {
		return updateLog;
	}

	public final void setUpdateLog(String updateLog) {
		this.updateLog = updateLog;
	}

	public final String getDownloadUrl() {
		return downloadUrl;
	}

	public final void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public final void setVersionUpdate(String versionUpdate) {
		this.versionUpdate = versionUpdate;
	}
}

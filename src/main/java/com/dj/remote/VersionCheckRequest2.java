/*
 * Checks for an app update and records the result in the shared user settings. checkVersion clears
 * checkSuccess before loading. A "msg" of "success", with case ignored, enables the rest: the
 * "data" tag stamps the last check time and opens the data section, where the version, change log,
 * download URL and update flag are stored. A msg other than success sets the update flag to "0".
 * Tags that arrive before a successful msg go to the base class.
 */
package com.dj.remote;

import android.app.Activity;

import com.dj.act.app.MusicApplication;
import com.dj.config.ApiEndpoints;
import com.frame.paging.PagedLoader;

import java.io.IOException;
import java.io.Serializable;

import org.xmlpull.v1.XmlPullParserException;

public final class VersionCheckRequest2 extends PagedLoader implements Serializable {
    /**
     * Neither flag is reset in checkVersion, so a reused instance keeps success and inData from a
     * previous reply.
     */
    private boolean inData = false;
    private boolean success = false;

    /**
     * 检查版本更新
     */
    public final VersionCheckRequest2 checkVersion(Activity activity) {
        // Cleared first, so a load that never reaches a "success" msg leaves the check marked as
        // failed.
        MusicApplication.getInstance().getUserSettings().checkSuccess = false;
        String requestUrl = ApiEndpoints.updateUrl();
        loadPage(activity, requestUrl, null, null);
        return this;
    }

    @Override
    public final void onEndTag() {
    }

    @Override
    public final void onStartTag() throws IOException, XmlPullParserException {
        if (tagEquals("msg")) {
            String s = readText();
            if ("success".equalsIgnoreCase(s)) {
                success = true;
                MusicApplication.getInstance().getUserSettings().checkSuccess = true;
            } else {
                MusicApplication.getInstance().getUserSettings().checkSuccess = false;
                // Writes "0" to the update flag, so a failed check never leaves an earlier update
                // flag set.
                MusicApplication.getInstance().getUserSettings().setVersionUpdate("0");
            }
        } else if (success && tagEquals("data")) {
            // The time is recorded when the data section opens, before any version field is read.
            long time = System.currentTimeMillis();
            MusicApplication.getInstance().getUserSettings().setLastCheckTime(time);
            inData = true;
        } else {
            if (success && inData) {
                if (tagEquals("version")) {
                    String version = readText();
                    MusicApplication.getInstance().getUserSettings().setVersionName(version);
                } else if (tagEquals("version_con")) {
                    String versionCon = readText();
                    MusicApplication.getInstance().getUserSettings().setUpdateLog(versionCon);
                } else if (tagEquals("version_url")) {
                    String versionUrl = readText();
                    MusicApplication.getInstance().getUserSettings().setDownloadUrl(versionUrl);
                } else if (tagEquals("version_update")) {
                    String versionUpdate = readText();
                    // The flag is stored as the raw text sent by the server.
                    MusicApplication.getInstance().getUserSettings().setVersionUpdate(versionUpdate);
                } else {
                    super.onStartTag();
                }
            } else {
                super.onStartTag();
            }
        }
    }

    @Override
    public int getPageSize() {
        return 0;
    }
}

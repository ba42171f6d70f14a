/*
 * Runs a version check off the main thread while a progress dialog stored on the owner is shown.
 * onPreExecute creates that dialog once and reuses it, the background step calls the remote check,
 * and onResult closes the dialog and may show a toast.
 */
package com.dj.module.view;

import com.dj.act.app.MusicApplication;
import com.dj.remote.VersionCheckRequest2;
import com.dj.util.AppVersionChecker;
import com.dj.view.window.ProgressDialog2;
import com.frame.task.BaseTask;

final class UpdateCheckTask extends BaseTask {

    UpdateCheckTask(SettingsView settingsview) {
        owner = settingsview;
    }

    @Override
    protected final String runInBackground(String... as) {
        (new VersionCheckRequest2()).checkVersion(owner.activity);
        return null;
    }

    @Override
    protected final void onResult(String s) {
        super.onResult(s);
        if (owner.window.isShowing()) {
            owner.window.dismiss();
        }
        // The toast appears only when checkForUpdate returns true. A check that got no answer
        // leaves checkSuccess false, so it shows nothing.
        if (MusicApplication.getInstance().getUserSettings().checkSuccess && AppVersionChecker.checkForUpdate()) {
            MusicApplication.getInstance().toast.setText("\u5DF2\u7ECF\u662F\u6700\u65B0\u7248\uFF01");
            MusicApplication.getInstance().toast.show();
        }
    }

    @Override
    protected final void onProgress(Integer... ainteger) {
        super.onProgress(ainteger);
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        // Stored on the owner, so later checks reuse the same dialog; one still showing from an
        // earlier run is dismissed and then shown again.
        if (owner.window == null) {
            owner.window = new ProgressDialog2(owner.activity);
        }
        if (owner.window.isShowing()) {
            owner.window.dismiss();
        }
        owner.window.show();
    }

    final SettingsView owner;
}

/*
 * On button 0, deletes each entry listed directly in the download cache directory and shows a
 * toast. Any other button only closes the dialog, which is dismissed first in every case.
 */
package com.dj.module.view;

import com.dj.act.app.MusicApplication;
import com.dj.view.window.DialogCallback;
import com.dj.view.window.MessageDialog;
import com.download.DownloadPaths;

import java.io.File;
import java.util.ArrayList;

final class ClearCacheCallback implements DialogCallback {
    ClearCacheCallback(SettingsView settingsview, MessageDialog messagedialog) {
        owner = settingsview;
        dialog = messagedialog;
    }

    @Override
    public final void onDialogResult(ArrayList arraylist, ArrayList arraylist1, ArrayList arraylist2, int i) {
        dialog.dismiss();
        if (i == 0) {
            // listFiles returns null when the directory is missing or unreadable, hence the check.
            // File.delete removes only files and empty folders, and its result is ignored.
            File[] cached = (new File(DownloadPaths.cacheDir)).listFiles();
            if (cached != null) {
                for (File file : cached) {
                    file.delete();
                }
            }
            MusicApplication.getInstance().toast.setText("\u7F13\u5B58\u5DF2\u7ECF\u6E05\u9664");
            MusicApplication.getInstance().toast.show();
        }
    }

    final SettingsView owner;
    private final MessageDialog dialog;
}

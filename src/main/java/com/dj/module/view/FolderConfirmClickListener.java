/*
 * Handles the download-folder picker's buttons, which are told apart by the Integer tag on the
 * clicked view. Tag 0 checks the folder being browsed in files[0], saves it with a trailing slash
 * to preferences and to DownloadPaths.loadDir, then closes the picker. Tag 1 opens the new-folder
 * dialog with the same arrays and keeps the picker open. Any other tag simply closes it.
 */
package com.dj.module.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.dj.act.app.MusicApplication;
import com.dj.view.window.ActionDialog;
import com.download.DownloadPaths;

import java.io.File;

final class FolderConfirmClickListener implements android.view.View.OnClickListener {
    FolderConfirmClickListener(SettingsView settingsview, File afile[], File file, ActionDialog actiondialog, File afile1[][]) {
        owner = settingsview;
        files = afile;
        rootDir = file;
        dialog = actiondialog;
        history = afile1;
    }

    @Override
    public final void onClick(View view) {
        int i = ((Integer) view.getTag()).intValue();
        if (i == 0) {
            // Choosing the storage root itself is refused with a toast, and the picker stays open.
            if (files[0].getAbsolutePath().equals(rootDir.getAbsolutePath())) {
                MusicApplication.getInstance().toast.setText("\u60A8\u4E0D\u80FD\u9009\u62E9SD\u5361\u6839\u76EE\u5F55");
                MusicApplication.getInstance().toast.show();
                return;
            }
            // The path plus a slash is compared both with cacheDir and with cacheDir after any
            // "/mnt" text is removed. For example, "/sdcard/x" matches a cacheDir of
            // "/mnt/sdcard/x/", and the picker stays open.
            if ((new StringBuilder(String.valueOf(files[0].getAbsolutePath()))).append("/").toString().equals(DownloadPaths.cacheDir) || (new StringBuilder(String.valueOf(files[0].getAbsolutePath()))).append("/").toString().equals(DownloadPaths.cacheDir.replace("/mnt", ""))) {
                MusicApplication.getInstance().toast.setText("\u60A8\u4E0D\u80FD\u9009\u62E9dj\u732B\u6B4C\u66F2\u7F13\u51B2\u6587\u4EF6\u5939");
                MusicApplication.getInstance().toast.show();
                return;
            }
            SharedPreferences.Editor editor = MusicApplication.getInstance().getSharedPreferences("dj", Context.MODE_PRIVATE).edit();
            // The saved preference and loadDir get the same trailing slash, so "/sdcard/Music" is
            // stored as "/sdcard/Music/". commit writes synchronously before the toast.
            editor.putString("down_load_path", (new StringBuilder(String.valueOf(files[0].getAbsolutePath()))).append("/").toString());
            editor.commit();
            DownloadPaths.loadDir = (new StringBuilder(String.valueOf(files[0].getAbsolutePath()))).append("/").toString();
            MusicApplication.getInstance().toast.setText((new StringBuilder("\u60A8\u8A2D\u7F6E\u7684\u4E0B\u8F7D\u8DEF\u5F84\u662F\uFF1A")).append(DownloadPaths.loadDir).toString());
            MusicApplication.getInstance().toast.show();
        } else
            if (i == 1) {
                SettingsView.showNewFolderDialog(owner, dialog, files, history);
                return;
            }
        dialog.dismiss();
    }

    final SettingsView owner;
    private final ActionDialog dialog;
    private final File files[];
    private final File history[][];
    private final File rootDir;
}

/*
 * Handles the result of the new-folder name dialog opened from the download-folder picker. It
 * works on two single-element arrays: currentFiles[0] is the folder being browsed, and history[0]
 * holds its sorted subfolders in list-row order after the back row. A valid new name creates the
 * folder, rebuilds the picker's items and writes history[0] in place, so any listener holding the
 * same array sees the new listing.
 */
package com.dj.module.view;

import com.dj.act.app.MusicApplication;
import com.dj.view.window.ActionDialog;
import com.dj.view.window.MessageDialog;
import com.dj.view.window.DialogCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

final class CreateFolderCallback implements DialogCallback {
    CreateFolderCallback(SettingsView settingsview, File afile[][], File afile1[], ActionDialog actiondialog, MessageDialog messagedialog) {
        owner = settingsview;
        history = afile;
        currentFiles = afile1;
        dialog = actiondialog;
        dialog2 = messagedialog;
    }

    @Override
    public final void onDialogResult(ArrayList arraylist, ArrayList arraylist1, ArrayList arraylist2, int i) {
        // Only button 0 with exactly one text field acts. Any other result goes straight to
        // dismissing the name dialog.
        if (arraylist.size() == 1 && i == 0) {
            String name = ((String) arraylist.get(0)).trim();
            if (name.length() > 0) {
                // Compares the trimmed name case-sensitively with each known subfolder name. On a
                // match the method returns early, so the name dialog stays open.
                if (history[0] != null) {
                    for (File existing : history[0]) {
                        if (existing.getName().equals(name)) {
                            MusicApplication.getInstance().toast.setText("\u8BE5\u6587\u4EF6\u5939\u5DF2\u5B58\u5728\uFF01");
                            MusicApplication.getInstance().toast.show();
                            return;
                        }
                    }
                }
                // mkdir fails if the folder already exists or the parent is not writable. The
                // early return again leaves the name dialog open.
                if (!(new File((new StringBuilder(String.valueOf(currentFiles[0].getAbsolutePath()))).append("/").append(name).toString())).mkdir()) {
                    MusicApplication.getInstance().toast.setText("创建文件夹失败！");
                    MusicApplication.getInstance().toast.show();
                    return;
                }
                // Re-lists only subfolders, sorted case-insensitively, after the fixed back row,
                // so list row n maps to history[0][n-1].
                File[] children = currentFiles[0].listFiles(new CreateFolderDirectoryFilter(this));
                ArrayList items = dialog.getItems();
                items.clear();
                items.add("\u8FD4\u56DE\u4E0A\u7EA7...");
                if (children != null) {
                    Arrays.sort(children, new FileNameComparator(owner));
                    for (File child : children) {
                        items.add(child.getName());
                    }
                }
                dialog.refresh();
                history[0] = children;
                MusicApplication.getInstance().toast.setText((new StringBuilder("\u5DF2\u7ECF\u5EFA\u7ACB\u6587\u4EF6\u5939\u3010")).append(name).append("\u3011").toString());
                MusicApplication.getInstance().toast.show();
            }
        }
        // Reached on success and on ignored results; the early returns above skip it.
        dialog2.dismiss();
    }

    final SettingsView owner;
    private final ActionDialog dialog;
    private final MessageDialog dialog2;
    private final File currentFiles[];
    private final File history[][];
}

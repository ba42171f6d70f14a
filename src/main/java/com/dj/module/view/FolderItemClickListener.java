/*
 * Moves through folders in the download-folder picker list. Row 0 is the back row and moves
 * files[0] up one level unless it is already rootDir. Any other row i opens history[0][i-1]. Both
 * cases show the new path as the dialog message, rebuild the items list from the sorted, filtered
 * children and store those children in history[0], which keeps row positions and history in step.
 */
package com.dj.module.view;

import android.view.View;
import android.widget.AdapterView;

import com.dj.view.window.ActionDialog;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;

final class FolderItemClickListener implements AdapterView.OnItemClickListener {
    FolderItemClickListener(SettingsView settingsview, File afile[], File file, ActionDialog actiondialog, FileFilter filefilter, ArrayList arraylist, File afile1[][]) {
        owner = settingsview;
        files = afile;
        rootDir = file;
        dialog = actiondialog;
        filter = filefilter;
        items = arraylist;
        history = afile1;
    }

    @Override
    public final void onItemClick(AdapterView adapterview, View view, int i, long l) {
        if (i == 0) {
            // At rootDir the back row does nothing, so browsing never goes above the root folder.
            if (files[0].getAbsolutePath().equals(rootDir.getAbsolutePath())) {
                return;
            }
            files[0] = files[0].getParentFile();
            dialog.setMessage(files[0].getAbsolutePath());
            File[] children = files[0].listFiles(filter);
            items.clear();
            items.add("\u8FD4\u56DE\u4E0A\u7EA7...");
            if (children != null) {
                Arrays.sort(children, new FileNameComparator(owner));
                for (File child : children) {
                    items.add(child.getName());
                }
            }
            dialog.refresh();
            // history[0] becomes null when listFiles fails; the list then holds only the back row,
            // so no row can index it.
            history[0] = children;
        } else {
            // Rows are offset by one because the back row sits at position 0. For example, row 3
            // opens history[0][2], the third sorted subfolder.
            files[0] = history[0][i - 1];
            dialog.setMessage(files[0].getAbsolutePath());
            File[] children = files[0].listFiles(filter);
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
        }
    }

    final SettingsView owner;
    private final ActionDialog dialog;
    private final File files[];
    private final FileFilter filter;
    private final File history[][];
    private final ArrayList items;
    private final File rootDir;
}

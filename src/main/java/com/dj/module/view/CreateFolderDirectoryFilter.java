/*
 * Accepts only directories, so folder listings in the picker leave out plain files. The stored
 * callback reference is not used by accept.
 */
package com.dj.module.view;

import java.io.File;
import java.io.FileFilter;

final class CreateFolderDirectoryFilter implements FileFilter {
    CreateFolderDirectoryFilter(CreateFolderCallback createfoldercallback) {
        owner = createfoldercallback;
    }

    @Override
    public final boolean accept(File file) {
        return file.isDirectory();
    }

    final CreateFolderCallback owner;
}

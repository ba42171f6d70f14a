/*
 * Filters a directory listing down to subdirectories, rejecting plain files, for the folder
 * picker's entries.
 */
package com.dj.module.view;

import java.io.File;
import java.io.FileFilter;

final class DirectoryFilter implements FileFilter {
   final SettingsView settingsView;

   DirectoryFilter(SettingsView settingsView) {
      this.settingsView = settingsView;
   }

   @Override
   public final boolean accept(File file) {
      return file.isDirectory();
   }
}

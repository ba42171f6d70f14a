/*
 * Orders files by their upper-cased names, so "music" and "Music" compare equal and "a.mp3" sorts
 * before "B".
 */
package com.dj.module.view;

import java.io.File;
import java.util.Comparator;

final class FileNameComparator implements Comparator {
    FileNameComparator(SettingsView settingsview) {
        owner = settingsview;
    }

    @Override
    public final int compare(Object obj, Object obj1) {
        obj = (File)obj;
        obj1 = (File)obj1;
        return ((File) (obj)).getName().toUpperCase().compareTo(((File) (obj1)).getName().toUpperCase());
    }

    final SettingsView owner;
}

/*
 * Lets a directory listing keep every subdirectory, so a recursive walk can descend, plus the
 * files whose names end with the given suffix.
 */
package com.alvirel;

import java.io.File;
import java.io.FileFilter;

public final class ExtensionFileFilter implements FileFilter {
	  public String extension;
	  public ExtensionFileFilter (String extension) {
	    this.extension = extension;
	  }
	  @Override
	  public final boolean accept (File file) {
	    if (file.isDirectory ()) {
	      return true;
	    }
	    else {
	       // The match is case-sensitive: with ".mp3", "song.MP3" is rejected.
	       return file.getName().endsWith (extension);
	    }
	  }
	}

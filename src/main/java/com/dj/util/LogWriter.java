/*
 * The writer opens in append mode, so lines from earlier runs are kept; each line is flushed at
 * once, and close ends the instance.
 */
package com.dj.util;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Appends time-stamped lines to the notification service's log file in the temp directory.
 */
public final class LogWriter {
	private final File file;
	private final FileWriter writer;

	public LogWriter() throws IOException {
		file = new File(System.getProperty("java.io.tmpdir"), "DjNotification.log");
		writer = new FileWriter(file, true);
	}

	public String getPath() {
		return file.getAbsolutePath();
	}

	/**
	 * Synchronized so lines from different threads never interleave; the stamp uses the device's
	 * default time zone.
	 */
	public synchronized void write(String message) throws IOException {
		writer.write(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()) + " " + message + "\n");
		writer.flush();
	}

	public synchronized void close() throws IOException {
		writer.close();
	}
}

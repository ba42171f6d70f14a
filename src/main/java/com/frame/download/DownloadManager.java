/*
 * Downloads a list of files one after another on its own thread and reports each index's outcome
 * through a Handler on the main looper. run walks urls and paths together, fetching only when both
 * are present, then posts whether a file now exists at that path. A file already there counts as
 * done even when no fetch ran or it failed. paths must be at least as long as urls.
 */
package com.frame.download;

import android.content.Context;
import android.os.Handler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches a batch of images on one worker thread: urls[i] is saved to paths[i]. Entries with no
 * URL are not fetched but still reported, so the listener hears of every index, in order, on the
 * UI thread.
 */
public final class DownloadManager extends Thread {

    private final Handler handler;
    private final String[] urls;
    private final String[] paths;
    private ProgressListener listener;

    public DownloadManager(Context context, String[] urls, String[] paths) {
        this.handler = new Handler(context.getMainLooper());
        this.urls = urls;
        this.paths = paths;
    }

    public void setListener(ProgressListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        for (int i = 0; i < urls.length; i++) {
            String path = paths[i];
            if (urls[i] != null && path != null) {
                fetch(urls[i], path);
            }
            // Copied into finals because the posted Runnable runs later on the UI thread, after i
            // has moved on.
            final int index = i;
            final boolean done = path != null && new File(path).isFile();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // The listener is read when each post runs, so one set after start still gets
                    // the remaining reports.
                    if (listener != null) {
                        listener.onProgress(index, done);
                    }
                }
            });
        }
    }

    /** Downloads into a temporary file that replaces path only once it is complete. */
    private static void fetch(String url, String path) {
        File file = FileUtils.getFile(path);
        File tmp = new File(path + ".tmp");
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10 * 1000);
            conn.setReadTimeout(30 * 1000);
            // A non-200 status returns before tmp is created, so any old file at path stays.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return;
            }
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(tmp);
            try {
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
                in.close();
            }
            // When the rename fails, the finished tmp is deleted and path keeps whatever it held
            // before.
            if (!tmp.renameTo(file)) {
                tmp.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A timeout or read error also drops the partial tmp file.
            tmp.delete();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}

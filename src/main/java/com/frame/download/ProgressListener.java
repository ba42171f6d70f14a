package com.frame.download;

/**
 * Told on the UI thread after DownloadManager has handled each index of its lists.
 */
public interface ProgressListener {

    /**
     * @param index the position in the url and path lists
     * @param done  whether the file at that path is now present
     */
    void onProgress(int index, boolean done);
}
